/*
 * Writes every cached life count to the lives data file whenever anyone quits, not only the
 * leaving player's.
 */
package com.selmerio.listeners;

import com.selmerio.SelmeRio;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

public class PlayerQuitListener implements Listener {
    private final SelmeRio plugin;

    public PlayerQuitListener(SelmeRio plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onPlayerQuit(PlayerQuitEvent event) {
        plugin.getLivesManager().saveAllData();
    }
}
