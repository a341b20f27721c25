// Stand-in for Paper's org.bukkit.plugin.Plugin: what the server and libraries ask of a plugin.
package org.bukkit.plugin;

import java.io.File;
import java.io.InputStream;
import java.util.logging.Logger;
import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;

public interface Plugin {
    File getDataFolder();

    PluginDescriptionFile getDescription();

    FileConfiguration getConfig();

    InputStream getResource(String filename);

    void saveConfig();

    void saveDefaultConfig();

    void reloadConfig();

    Server getServer();

    boolean isEnabled();

    void onEnable();

    void onDisable();

    Logger getLogger();

    String getName();
}
