/*
 * Prepares each joining player in order: stores starting lives if they have none cached, colours
 * their name and tab entry by life count, and greets them with that count. It then repeats a join
 * action bar for about ten seconds. After 40 ticks it unlocks the revive book and Life Star
 * recipes, both through FoliaLib's per-player scheduler.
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

public class PlayerJoinListener implements Listener {
    private final SelmeRio plugin;
    private final LivesManager livesManager;

    public PlayerJoinListener(SelmeRio plugin) {
        this.plugin = plugin;
        this.livesManager = plugin.getLivesManager();
    }

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent event) {
        Player player = event.getPlayer();
        
        // Initialize player lives if they are new
        livesManager.initializePlayer(player);
        
        // Update player display (name and tab colors)
        updatePlayerDisplay(player);
        
        // Send welcome message with current lives
        int lives = livesManager.getLives(player);
        player.sendMessage(Component.text("§aWelcome! You have §f" + lives + " §alives remaining."));

        plugin.getTabDisplayManager().updatePlayer(player);

        // The message is built once from the lives read at join, so every repeat shows that same
        // count.
        Component actionBarMsg = plugin.getMessageManager().getComponent("actionbar.join", "%lives%", String.valueOf(lives));
        
        // Ten sends at 0, 20, …, 180 ticks keep the action bar visible for roughly ten seconds at
        // the standard 20 ticks per second.
        for (int i = 0; i < 10; i++) {
            plugin.getFoliaLib().getScheduler().runAtEntityLater(player, task -> {
                if (player.isOnline()) {
                    player.sendActionBar(actionBarMsg);
                }
            }, i * 20L);
        }

        // Re-discover recipes after a delay
        plugin.getFoliaLib().getScheduler().runAtEntityLater(player, task -> {
            // Skipped if the player left during the 40-tick wait.
            if (!player.isOnline()) return;
            // Only recipes whose feature is enabled in config are discovered.
            if (plugin.getConfig().getBoolean("revive-book.enabled")) {
                player.discoverRecipe(plugin.getReviveBookManager().getRecipeKey());
            }
            if (plugin.getConfig().getBoolean("life-star.enabled")) {
                player.discoverRecipe(plugin.getLifeStarManager().getRecipeKey());
            }
        }, 40L);
    }
    
    private void updatePlayerDisplay(Player player) {
        int lives = livesManager.getLives(player);
        Component displayName = ColorUtils.getPlayerDisplayName(plugin, player.getName(), lives);
        
        // Both toggles default to true when absent from the config.
        if (plugin.getConfig().getBoolean("features.enable-nametag-colors", true)) {
            player.displayName(displayName);
        }
        
        if (plugin.getConfig().getBoolean("features.enable-tab-colors", true)) {
            player.playerListName(displayName);
        }
    }
}
