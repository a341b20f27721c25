package com.selmerio.managers;

import com.selmerio.SelmeRio;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.legacy.LegacyComponentSerializer;

import org.bukkit.entity.Player;

/**
 * Handles showing player lives in the tab list
 */
public class TabDisplayManager {

    private final SelmeRio plugin;

    public TabDisplayManager(SelmeRio plugin) {
        this.plugin = plugin;
    }

    /**
     * Update a single player's name in the tab list
     */
    public void updatePlayer(Player player) {
        // Check if tab display is enabled
        if (!plugin.getConfig().getBoolean("tab-display.enabled")) {
            // If disabled, remove custom name
            clearPlayer(player);
            return;
        }

        int lives = plugin.getLivesManager().getLives(player.getUniqueId());
        // Read each time so a config reload takes effect on the next update.
        int maxLives = plugin.getConfig().getInt("lives.maximum-lives");

        // Determine color based on lives
        String color = getColorForLives(lives, maxLives);

        // Get format from config
        String format = plugin.getConfig().getString("tab-display.format");

        // Replace placeholders
        format = format.replace("%player%", player.getName());
        format = format.replace("%lives%", String.valueOf(lives));
        // %color% is substituted last, so a colour code can also appear inside a player name or
        // the lives count without being replaced twice.
        format = format.replace("%color%", color);

        // Set the player's display name in tab list
        Component displayName = LegacyComponentSerializer.legacyAmpersand().deserialize(format);
        // The format is parsed with '&' codes, so the substituted colour value must also use '&'.
        player.playerListName(displayName);
    }

    /**
     * Remove custom tab display name from a player
     */
    public void clearPlayer(Player player) {
        // Null restores the default list name.
        player.playerListName(null);
    }

    /**
     * Get color code based on lives percentage
     */
    private String getColorForLives(int lives, int maxLives) {
        // Full lives (100%)
        if (lives >= maxLives) {
            // lives at or above max, including when maxLives is 0 or negative, always counts as
            // full, which keeps the division below from running with a zero divisor.
            return plugin.getConfig().getString("tab-display.colors.full", "&a");
        }

        // Calculate percentage
        double percentage = (double) lives / maxLives;

        // High (67-99%)
        if (percentage >= 0.67) {
            return plugin.getConfig().getString("tab-display.colors.high", "&a");
        }

        // Medium (34-66%)
        if (percentage >= 0.34) {
            return plugin.getConfig().getString("tab-display.colors.medium", "&e");
        }

        // Low (0-33%)
        return plugin.getConfig().getString("tab-display.colors.low", "&c");
    }

    /**
     * Update all online players in tab list
     */
    public void updateAllPlayers() {
        // If disabled, clear all players
        if (!plugin.getConfig().getBoolean("tab-display.enabled")) {
            clearAllPlayers();
            return;
        }

        // Update each online player
        for (Player player : plugin.getServer().getOnlinePlayers()) {
            updatePlayer(player);
        }
    }

    /**
     * Clear custom names from all online players
     */
    public void clearAllPlayers() {
        for (Player player : plugin.getServer().getOnlinePlayers()) {
            clearPlayer(player);
        }
    }
}
