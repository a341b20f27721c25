package com.selmerio.listeners;

import com.selmerio.SelmeRio;
import com.selmerio.gui.ReviveBookGUI;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;

public class ReviveBookListener implements Listener {

    private final SelmeRio plugin;

    public ReviveBookListener(SelmeRio plugin) {
        this.plugin = plugin;
    }

    /**
     * Right-clicking with a Revive Book opens the banned-player menu; the menu takes the book
     * when a head is clicked.
     */
    @EventHandler
    public void onPlayerInteract(PlayerInteractEvent event) {
        ItemStack item = event.getItem();
        if (!event.getAction().isRightClick() || !plugin.getReviveBookManager().isReviveBook(item)) {
            return;
        }

        event.setCancelled(true);
        new ReviveBookGUI(plugin, event.getPlayer()).open();
    }
}
