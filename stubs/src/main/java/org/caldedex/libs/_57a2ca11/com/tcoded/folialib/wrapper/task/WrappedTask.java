// Stand-in for FoliaLib's WrappedTask: a scheduled task that can be cancelled.
package org.caldedex.libs._57a2ca11.com.tcoded.folialib.wrapper.task;

import org.bukkit.scheduler.BukkitTask;

public class WrappedTask {
    private final BukkitTask task;

    public WrappedTask(BukkitTask task) {
        this.task = task;
    }

    public void cancel() {
        task.cancel();
    }
}
