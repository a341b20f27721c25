// Stand-in for FoliaLib's FoliaLib (relocated as the plugin imports it): one scheduler for a plugin.
package org.caldedex.libs._57a2ca11.com.tcoded.folialib;

import org.bukkit.plugin.java.JavaPlugin;
import org.caldedex.libs._57a2ca11.com.tcoded.folialib.impl.PlatformScheduler;

public class FoliaLib {
    private final PlatformScheduler scheduler;

    public FoliaLib(JavaPlugin plugin) {
        scheduler = new PlatformScheduler(plugin);
    }

    public PlatformScheduler getScheduler() {
        return scheduler;
    }
}
