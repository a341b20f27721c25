/*
 * Shows one viewer a 27-slot chest with a head for each banned player and revives the player whose
 * head they click. Each instance creates its own inventory and registers it with the GUI manager
 * as REVIVE_BOOK. It also registers itself as an event listener, so every open instance sees every
 * click and close and filters by its own inventory. A click by the viewer on a head in the chest
 * uses up one revive book from the main hand or else the off hand, then asks the lives manager to
 * revive that player by name. Closing the chest unregisters the inventory and both handlers.
 */
package com.selmerio.gui;

import com.selmerio.SelmeRio;
import com.selmerio.managers.GUIManager;

import java.util.ArrayList;
import java.util.List;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.TextDecoration;
import net.kyori.adventure.text.serializer.legacy.LegacyComponentSerializer;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

public class ReviveBookGUI implements Listener {
    private final SelmeRio plugin;
    private final Player viewer;
    private final Inventory inventory;

    public ReviveBookGUI(SelmeRio plugin, Player viewer) {
        this.plugin = plugin;
        this.viewer = viewer;
        String title = plugin.getMessageManager().getMessage("gui.revive-book.title");
        this.inventory = Bukkit.createInventory(null, 27, 
            LegacyComponentSerializer.legacyAmpersand().deserialize(title));
        
        // The handlers registered next stay active until onClose removes them for this inventory.
        plugin.getGUIManager().registerInventory(this.inventory, GUIManager.GUIType.REVIVE_BOOK);
        plugin.getServer().getPluginManager().registerEvents(this, plugin);

        populateInventory();
    }

    private void populateInventory() {
        List<OfflinePlayer> bannedPlayers = new ArrayList<>();
        // Copies the banned set into a list so emptiness can be tested and it can be walked in
        // order.
        Bukkit.getBannedPlayers().forEach(bannedPlayers::add);

        // Slot 13 is the centre of the three-row chest.
        if (bannedPlayers.isEmpty()) {
            ItemStack noPlayers = new ItemStack(Material.BARRIER);
            ItemMeta meta = noPlayers.getItemMeta();
            meta.displayName(plugin.getMessageManager().getComponent("gui.revive-book.no-players").decoration(TextDecoration.ITALIC, false));
            noPlayers.setItemMeta(meta);
            inventory.setItem(13, noPlayers);
            return;
        }

        int slot = 0;
        for (OfflinePlayer player : bannedPlayers) {
            // Heads fill slots 0 to 26 in the set's order, and any further banned players are not
            // shown.
            if (slot >= inventory.getSize()) break;

            ItemStack head = new ItemStack(Material.PLAYER_HEAD);
            SkullMeta meta = (SkullMeta) head.getItemMeta();
            
            // Fall back to "Unknown" when the player's name is not known
            String playerName = player.getName() != null ? player.getName() : "Unknown";
            // The owning player is what onClick reads back to get the name to revive.
            meta.setOwningPlayer(player);
            meta.setOwnerProfile(player.getPlayerProfile());
            meta.displayName(LegacyComponentSerializer.legacyAmpersand().deserialize("&e" + playerName).decoration(TextDecoration.ITALIC, false));
            
            List<Component> lore = new ArrayList<>();
            lore.add(plugin.getMessageManager().getComponent("gui.revive-book.click-to-revive").decoration(TextDecoration.ITALIC, false));
            meta.lore(lore);
            
            head.setItemMeta(meta);
            inventory.setItem(slot++, head);
        }
    }

    public void open() {
        viewer.openInventory(inventory);
    }

    @EventHandler
    public void onClick(InventoryClickEvent event) {
        // Every instance receives every click, so it first checks that the click is in this
        // instance's own inventory.
        if (!event.getInventory().equals(inventory)) return;
        if (plugin.getGUIManager().getInventoryType(event.getInventory()) != GUIManager.GUIType.REVIVE_BOOK) return;
        
        // Cancels before the viewer and slot checks, so no click takes or moves an item while this
        // view is open.
        event.setCancelled(true);
        if (!(event.getWhoClicked() instanceof Player player)) return;
        if (!player.equals(viewer)) return;
        // Only the heads in this view revive; a head in the viewer's own inventory does not.
        if (event.getRawSlot() >= inventory.getSize()) return;

        ItemStack clicked = event.getCurrentItem();
        if (clicked == null || clicked.getType() != Material.PLAYER_HEAD) return;

        SkullMeta meta = (SkullMeta) clicked.getItemMeta();
        if (meta.getOwningPlayer() == null) return;
        
        String bannedPlayerName = meta.getOwningPlayer().getName();
        
        ItemStack mainHand = player.getInventory().getItemInMainHand();
        // The main hand is checked first, so if both hands hold a book only the main-hand one is
        // used. A stack of one drops to zero.
        if (plugin.getReviveBookManager().isReviveBook(mainHand)) {
            mainHand.setAmount(mainHand.getAmount() - 1);
        } else {
            ItemStack offHand = player.getInventory().getItemInOffHand();
            if (plugin.getReviveBookManager().isReviveBook(offHand)) {
                offHand.setAmount(offHand.getAmount() - 1);
            } else {
                // Without a book in either hand, the chest closes and nobody is revived.
                player.closeInventory();
                return;
            }
        }
        
        plugin.getLivesManager().revivePlayer(bannedPlayerName, player);
        player.closeInventory();
    }

    @EventHandler
    public void onClose(InventoryCloseEvent event) {
        // Only this instance's click and close handlers are removed; other open instances keep
        // theirs.
        if (event.getInventory().equals(inventory)) {
            plugin.getGUIManager().unregisterInventory(inventory);
            InventoryClickEvent.getHandlerList().unregister(this);
            InventoryCloseEvent.getHandlerList().unregister(this);
        }
    }
}
