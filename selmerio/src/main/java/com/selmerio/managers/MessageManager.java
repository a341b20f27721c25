package com.selmerio.managers;

import com.selmerio.SelmeRio;

import java.io.File;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.legacy.LegacyComponentSerializer;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Reads the player-facing texts from messages.yml in the data folder, written from the jar on the
 * first start. Texts use '&' colour codes and %name% placeholders.
 */
public class MessageManager {

    private final SelmeRio plugin;
    private final File messagesFile;
    private FileConfiguration messages;

    public MessageManager(SelmeRio plugin) {
        this.plugin = plugin;
        this.messagesFile = new File(plugin.getDataFolder(), "messages.yml");
        reload();
    }

    public void reload() {
        if (!messagesFile.exists()) {
            plugin.saveResource("messages.yml", false);
        }
        messages = YamlConfiguration.loadConfiguration(messagesFile);
    }

    /**
     * The raw '&'-coded text, or null when the key is absent.
     */
    public String getMessage(String key) {
        return messages.getString(key);
    }

    /**
     * The text with each placeholder replaced by the value after it; an absent key shows itself.
     */
    public Component getComponent(String key, String... placeholders) {
        String text = getMessage(key);
        if (text == null) {
            text = key;
        }
        for (int i = 0; i + 1 < placeholders.length; i += 2) {
            text = text.replace(placeholders[i], placeholders[i + 1]);
        }
        return LegacyComponentSerializer.legacyAmpersand().deserialize(text);
    }
}
