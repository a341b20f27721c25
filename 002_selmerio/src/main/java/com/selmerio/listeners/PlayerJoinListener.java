package com.selmerio.listeners;

import com.selmerio.SelmeRio;
import com.selmerio.managers.PlayerLifeManager;
import com.selmerio.utils.ColorUtils;

import net.kyori.adventure.text.Component;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class PlayerJoinListener implements Listener {
    
    private final SelmeRio plugin;
    private final PlayerLifeManager lifeManager;
    
    public PlayerJoinListener(SelmeRio plugin) {
        this.plugin = plugin;
        this.lifeManager = plugin.getLifeManager();
    }
    
    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent event) {
        Player player = event.getPlayer();
        
        // Initialize player lives if they are new
        lifeManager.initializePlayer(player);
        
        // Update player display (name and tab colors)
        updatePlayerDisplay(player);
        
        // Send welcome message with current lives
        int lives = lifeManager.getLives(player);
        String welcomeMessage = "§aWelcome! You have §f" + lives + " §alives remaining.";
        player.sendMessage(Component.text(welcomeMessage));
    }
    
    private void updatePlayerDisplay(Player player) {
        int lives = lifeManager.getLives(player);
        Component displayName = ColorUtils.getPlayerDisplayName(plugin, player.getName(), lives);
        
        if (plugin.getConfig().getBoolean("features.enable-nametag-colors", true)) {
            player.displayName(displayName);
        }
        
        if (plugin.getConfig().getBoolean("features.enable-tab-colors", true)) {
            player.playerListName(displayName);
        }
    }
}
