/*
 * Turns interaction with the plugin's crafted items into effects: an extra-life nether star adds
 * one life and is used up, and a revival beacon opens the revival GUI. An item counts only when
 * its type, its display-name text and a byte tag under the matching recipe key all agree. After a
 * life is gained, the player's display and tab-list names are rebuilt from the new count, each
 * behind its own config switch.
 */
package com.selmerio.listeners;

import com.selmerio.SelmeRio;
import com.selmerio.gui.RevivalGUI;
import com.selmerio.managers.LivesManager;
import com.selmerio.utils.ColorUtils;

import net.kyori.adventure.text.Component;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;

public class ItemUseListener implements Listener {
    
    private final SelmeRio plugin;
    private final LivesManager livesManager;
    
    public ItemUseListener(SelmeRio plugin) {
        this.plugin = plugin;
        this.livesManager = plugin.getLivesManager();
    }
    
    @EventHandler
    public void onPlayerInteract(PlayerInteractEvent event) {
        Player player = event.getPlayer();
        ItemStack item = event.getItem();
        
        // Items without meta cannot carry a name or tag, so they are dropped before any lookup.
        if (item == null || !item.hasItemMeta()) {
            return;
        }
        
        ItemMeta meta = item.getItemMeta();
        if (meta == null || !meta.hasDisplayName()) {
            return;
        }
        
        String displayName = meta.getDisplayName();
        // The recipe's tag tells the plugin's items from ones a player renamed
        PersistentDataContainer data = meta.getPersistentDataContainer();
        
        // Check if it's an "Extra Life" item (Nether Star)
        if (item.getType() == Material.NETHER_STAR && displayName.contains("Extra Life")
                && data.has(plugin.getCustomRecipes().getLifeKey(), PersistentDataType.BYTE)) {
            // Cancelling stops the interaction's normal effect, such as placing the beacon as a
            // block.
            event.setCancelled(true);
            useLifeItem(player, item);
        }
        // Check if it's a "Player Revival" item (Beacon)
        else if (item.getType() == Material.BEACON && displayName.contains("Player Revival")
                && data.has(plugin.getCustomRecipes().getReviveKey(), PersistentDataType.BYTE)) {
            event.setCancelled(true);
            useRevivalItem(player, item);
        }
    }
    
    private void useLifeItem(Player player, ItemStack item) {
        // At the cap the item is kept and only the max-lives message is sent.
        if (!livesManager.canAddLife(player)) {
            String message = plugin.getConfigUtils().getMessage("max-lives");
            player.sendMessage(Component.text(ColorUtils.colorize(message)));
            return;
        }
        
        // Runs only after the cap check, so the item is used up only when a life is actually
        // added.
        livesManager.addLives(player.getUniqueId(), 1);
        // Read back from the manager rather than computed, so the {lives} placeholder shows the
        // stored value.
        int newLives = livesManager.getLives(player);
        
        // Remove one item from stack
        item.setAmount(item.getAmount() - 1);
        
        // Send message
        String message = plugin.getConfigUtils().getMessage("life-gained")
                .replace("{lives}", String.valueOf(newLives));
        player.sendMessage(Component.text(ColorUtils.colorize(message)));
        
        // Update visuals
        updatePlayerDisplay(player);
    }
    
    private void useRevivalItem(Player player, ItemStack item) {
        // The permission is checked at use time; this method does not use up the beacon, which is
        // passed to RevivalGUI together with the player.
        if (!player.hasPermission("selmerio.craft.revive")) {
            player.sendMessage(Component.text("§cYou don't have permission to use revival items!"));
            return;
        }
        
        // Open revival GUI
        new RevivalGUI(plugin, player, item).open();
    }
    
    /**
     * Builds one name component from the current life count and applies it to the display name and
     * the tab-list name, each switch defaulting to on when absent from config.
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
