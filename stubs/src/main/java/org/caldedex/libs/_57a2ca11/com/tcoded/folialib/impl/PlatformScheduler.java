// Stand-in for FoliaLib's PlatformScheduler: global and entity tasks, all on the server's tick
// scheduler (one thread, as on a non-Folia server). Delays are in ticks.
package org.caldedex.libs._57a2ca11.com.tcoded.folialib.impl;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;
import org.bukkit.Bukkit;
import org.bukkit.entity.Entity;
import org.bukkit.plugin.Plugin;
import org.caldedex.libs._57a2ca11.com.tcoded.folialib.wrapper.task.WrappedTask;

public class PlatformScheduler {
    private final Plugin plugin;

    public PlatformScheduler(Plugin plugin) {
        this.plugin = plugin;
    }

    public WrappedTask runLater(Runnable task, long delay) {
        return new WrappedTask(Bukkit.getScheduler().runTaskLater(plugin, task, delay));
    }

    public WrappedTask runTimer(Runnable task, long delay, long period) {
        return new WrappedTask(Bukkit.getScheduler().runTaskTimer(plugin, task, delay, period));
    }

    // Runs the consumer with its own task after the delay.
    public void runAtEntityLater(Entity entity, Consumer<WrappedTask> task, long delay) {
        AtomicReference<WrappedTask> self = new AtomicReference<>();
        self.set(new WrappedTask(Bukkit.getScheduler().runTaskLater(plugin, () -> task.accept(self.get()), delay)));
    }

    // Cancels every task of the plugin.
    public void cancelAllTasks() {
        Bukkit.getScheduler().cancelTasks(plugin);
    }
}
