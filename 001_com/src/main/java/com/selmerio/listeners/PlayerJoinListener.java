package com.selmerio.listeners;

import com.selmerio.SelmeRio;

import net.kyori.adventure.text.Component;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class PlayerJoinListener implements Listener {
    private final SelmeRio plugin;

    public PlayerJoinListener(SelmeRio plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent event) {
        Player player = event.getPlayer();
        // Refreshes the tab display as soon as the player joins.
        plugin.getTabDisplayManager().updatePlayer(player);

        int lives = plugin.getLivesManager().getLives(player.getUniqueId());
        // Lives are read once at join, and all ten sends reuse this text even if lives change
        // meanwhile.
        Component actionBarMsg = plugin.getMessageManager().getComponent("actionbar.join", "%lives%", String.valueOf(lives));
        
        // Ten sends at ticks 0, 20 … 180 keep the action bar showing for about ten seconds, since
        // one send fades quickly.
        for (int i = 0; i < 10; i++) {
            plugin.getFoliaLib().getScheduler().runAtEntityLater(player, task -> {
                if (player.isOnline()) {
                    player.sendActionBar(actionBarMsg);
                }
            }, i * 20L);
        }

        // Re-discover recipes after a delay
        plugin.getFoliaLib().getScheduler().runAtEntityLater(player, task -> {
            // Runs 40 ticks (2 seconds) after join. Recipes are unlocked only for a player still
            // online and only for features enabled in config.
            if (!player.isOnline()) return;
            if (plugin.getConfig().getBoolean("revive-book.enabled")) {
                player.discoverRecipe(plugin.getReviveBookManager().getRecipeKey());
            }
            if (plugin.getConfig().getBoolean("life-star.enabled")) {
                player.discoverRecipe(plugin.getLifeStarManager().getRecipeKey());
            }
        }, 40L);
    }
}
