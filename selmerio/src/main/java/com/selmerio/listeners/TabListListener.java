/*
 * Keeps every online player's tab-list name colored by their life count. It refreshes on
 * construction, then every 600 ticks (30 seconds at 20 ticks per second), plus one extra pass 20
 * ticks after any player joins. Nothing is changed while the tab-colors switch is off.
 */
package com.selmerio.listeners;

import com.selmerio.SelmeRio;
import com.selmerio.managers.LivesManager;
import com.selmerio.utils.ColorUtils;

import net.kyori.adventure.text.Component;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.scheduler.BukkitRunnable;

public class TabListListener implements Listener {
    
    private final SelmeRio plugin;
    private final LivesManager livesManager;
    
    public TabListListener(SelmeRio plugin) {
        this.plugin = plugin;
        this.livesManager = plugin.getLivesManager();
        
        // Schedule periodic updates of tab list
        new BukkitRunnable() {
            @Override
            public void run() {
                updateAllPlayersTabList();
            }
        }.runTaskTimer(plugin, 0L, 600L); // Update every 30 seconds
    }
    
    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent event) {
        // The delayed pass refreshes all online players, not only the one who joined.
        new BukkitRunnable() {
            @Override
            public void run() {
                updateAllPlayersTabList();
            }
        }.runTaskLater(plugin, 20L); // Update after 1 second
    }
    
    private void updateAllPlayersTabList() {
        // Checked on each pass, so turning the switch off in config stops further updates without
        // a restart; display names are never touched here.
        if (!plugin.getConfig().getBoolean("features.enable-tab-colors", true)) {
            return;
        }
        
        for (Player player : plugin.getServer().getOnlinePlayers()) {
            int lives = livesManager.getLives(player);
            Component displayName = ColorUtils.getPlayerDisplayName(plugin, player.getName(), lives);
            player.playerListName(displayName);
        }
    }
}
