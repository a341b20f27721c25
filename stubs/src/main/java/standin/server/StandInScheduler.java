// Stand-in for Paper's scheduler: tasks run on tick(), in the order they were scheduled.
package standin.server;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

public class StandInScheduler implements BukkitScheduler {
    private final List<Task> tasks = new ArrayList<>();
    private long currentTick;
    private int nextId = 1;

    private final class Task implements BukkitTask {
        final int id = nextId++;
        final Plugin owner;
        final Runnable body;
        final long period;
        long due;
        boolean cancelled;

        Task(Plugin owner, Runnable body, long delay, long period) {
            this.owner = owner;
            this.body = body;
            this.due = currentTick + Math.max(1, delay);
            this.period = period;
        }

        @Override
        public int getTaskId() {
            return id;
        }

        @Override
        public void cancel() {
            cancelled = true;
        }
    }

    // Advances one tick and runs the tasks due; a task's exception is logged.
    public void tick() {
        currentTick++;
        for (Task t : new ArrayList<>(tasks)) {
            if (t.cancelled || t.due > currentTick) continue;
            if (t.period > 0) t.due += t.period;
            else t.cancelled = true;
            try {
                t.body.run();
            } catch (Throwable e) {
                t.owner.getLogger().log(Level.WARNING, "Task #" + t.id + " for " + t.owner.getName() + " generated an exception", e);
            }
        }
        tasks.removeIf(t -> t.cancelled);
    }

    @Override
    public BukkitTask runTask(Plugin plugin, Runnable task) {
        return runTaskTimer(plugin, task, 0, -1);
    }

    @Override
    public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) {
        return runTaskTimer(plugin, task, delay, -1);
    }

    // A period of 0 means every tick, below 0 once.
    @Override
    public BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period) {
        // This throws IllegalStateException, whereas Bukkit throws IllegalPluginAccessException, a
        // RuntimeException that is not an IllegalStateException. Code that catches one of them
        // will not catch the other.
        if (!plugin.isEnabled()) throw new IllegalStateException("Plugin attempted to register task while disabled");
        Task t = new Task(plugin, task, delay, period == 0 ? 1 : period);
        tasks.add(t);
        return t;
    }

    @Override
    public void cancelTasks(Plugin plugin) {
        tasks.forEach(t -> t.cancelled |= t.owner == plugin);
    }
}
