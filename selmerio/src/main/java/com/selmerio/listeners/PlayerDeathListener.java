/*
 * On each player death, takes a life through LivesManager, passing the killer, then reads the
 * remaining count. At zero or below the player is banned through BannedPlayerManager with the
 * configured reason, kicked, and optionally announced to the whole server; otherwise they get the
 * life-lost message with their count. Display and tab names are refreshed last in both cases.
 */
package com.selmerio.listeners;

import com.selmerio.SelmeRio;
import com.selmerio.managers.BannedPlayerManager;
import com.selmerio.managers.LivesManager;
import com.selmerio.utils.ColorUtils;

import net.kyori.adventure.text.Component;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;

public class PlayerDeathListener implements Listener {
    
    private final SelmeRio plugin;
    private final LivesManager livesManager;
    private final BannedPlayerManager bannedPlayerManager;
    
    public PlayerDeathListener(SelmeRio plugin) {
        this.plugin = plugin;
        this.livesManager = plugin.getLivesManager();
        this.bannedPlayerManager = plugin.getBannedPlayerManager();
    }
    
    @EventHandler
    public void onPlayerDeath(PlayerDeathEvent event) {
        Player player = event.getEntity();
        
        // Remove one life; at zero the player is eliminated, and the killer is rewarded
        livesManager.handleDeath(player, player.getKiller());
        // Read after handleDeath so it reflects the life just removed.
        int remainingLives = livesManager.getLives(player);
        
        // Check if player should be banned
        if (remainingLives <= 0) {
            String banReason = plugin.getConfigUtils().getMessage("player-banned");
            bannedPlayerManager.banPlayer(player.getUniqueId(), banReason);
            
            // The same configured reason text is used for the ban record and the kick screen.
            player.kick(Component.text(banReason));
            
            // Broadcast ban message
            if (plugin.getConfig().getBoolean("features.enable-death-messages", true)) {
                // Unlike the ban reason, this broadcast text is fixed here rather than read from
                // config.
                plugin.getServer().broadcast(Component.text("§c" + player.getName() + " has been banned for having 0 lives!"));
            }
        } else {
            // Send message
            String message = plugin.getConfigUtils().getMessage("life-lost")
                    .replace("{lives}", String.valueOf(remainingLives));
            player.sendMessage(Component.text(ColorUtils.colorize(message)));
        }
        
        // Update visuals
        updatePlayerDisplay(player);
    }
    
    /**
     * Same steps as ItemUseListener.updatePlayerDisplay: one component from the current count,
     * applied per enabled switch.
     */
    private void updatePlayerDisplay(Player player) {
        int lives = livesManager.getLives(player);
        Component displayName = ColorUtils.getPlayerDisplayName(plugin, player.getName(), lives);
        
        if (plugin.getConfig().getBoolean("features.enable-nametag-colors", true)) {
            player.displayName(displayName);
        }
        
        if (plugin.getConfig().getBoolean("features.enable-tab-colors", true)) {
            player.playerListName(displayName);
        }
    }
}
