/*
 * Shows the respawn action bar with the player's current life count, scheduled one tick after the
 * respawn event on the player's entity scheduler.
 */
package com.selmerio.listeners;

import com.selmerio.SelmeRio;

import net.kyori.adventure.text.Component;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerRespawnEvent;

public class PlayerRespawnListener implements Listener {
    private final SelmeRio plugin;

    public PlayerRespawnListener(SelmeRio plugin) {
        this.plugin = plugin;
    }

    /**
     * MONITOR runs after every other priority; this handler only reads state and schedules a
     * message, never changing the event.
     */
    @EventHandler(priority = EventPriority.MONITOR)
    public void onPlayerRespawn(PlayerRespawnEvent event) {
        Player player = event.getPlayer();
        String rawMsg = plugin.getMessageManager().getMessage("actionbar.respawn");
        // A missing or empty actionbar.respawn message disables the feature, so nothing is
        // scheduled.
        if (rawMsg == null || rawMsg.isEmpty()) {
            return;
        }

        int lives = plugin.getLivesManager().getLives(player.getUniqueId());
        Component actionBarMsg = plugin.getMessageManager().getComponent(
                "actionbar.respawn",
                "%lives%", String.valueOf(lives));

        // Schedule on the player's entity scheduler one tick later
        plugin.getFoliaLib().getScheduler().runAtEntityLater(player, task -> {
            if (player.isOnline()) {
                player.sendActionBar(actionBarMsg);
            }
        }, 1L);
    }
}
