/*
 * Shows a player a 54-slot menu of banned players' heads and revives the player whose head they
 * click, using up one of the revival item passed in. Each instance is its own listener. The
 * constructor fills the menu and registers it, open shows it, and the click handler acts only on
 * that exact inventory. Closing the menu unregisters it. A revival unbans the target, sets their
 * lives to the revival count, lowers the item's amount by one and announces the result.
 */
package com.selmerio.gui;

import com.selmerio.SelmeRio;
import com.selmerio.managers.BannedPlayerManager;
import com.selmerio.managers.LivesManager;
import com.selmerio.utils.ColorUtils;

import java.util.Arrays;
import java.util.List;

import net.kyori.adventure.text.Component;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

public class RevivalGUI implements Listener {

    private final SelmeRio plugin;
    private final Player player;
    private final ItemStack revivalItem;
    private final Inventory inventory;
    private final BannedPlayerManager bannedPlayerManager;
    private final LivesManager livesManager;

    public RevivalGUI(SelmeRio plugin, Player player, ItemStack revivalItem) {
        this.plugin = plugin;
        this.player = player;
        this.revivalItem = revivalItem;
        this.bannedPlayerManager = plugin.getBannedPlayerManager();
        this.livesManager = plugin.getLivesManager();
        
        // Create inventory
        this.inventory = Bukkit.createInventory(null, 54, Component.text("§6Player Revival"));
        
        // Setup GUI
        setupGUI();
        
        // Register events
        plugin.getServer().getPluginManager().registerEvents(this, plugin);
    }

    private void setupGUI() {
        List<OfflinePlayer> bannedPlayers = bannedPlayerManager.getBannedPlayers();
        
        // With no banned players, a single barrier sits at slot 22; it is not a head, so clicking
        // it does nothing.
        if (bannedPlayers.isEmpty()) {
            // Create a barrier item to indicate no players
            ItemStack noPlayers = new ItemStack(Material.BARRIER);
            ItemMeta meta = noPlayers.getItemMeta();
            meta.displayName(Component.text("§cNo banned players"));
            meta.lore(Arrays.asList(
                Component.text("§7There are currently no"),
                Component.text("§7banned players to revive.")
            ));
            noPlayers.setItemMeta(meta);
            inventory.setItem(22, noPlayers);
            return;
        }
        
        // Add player heads for banned players
        int slot = 0;
        for (OfflinePlayer bannedPlayer : bannedPlayers) {
            // Heads fill slots from 0 in list order, so only the first 54 banned players are
            // shown.
            if (slot >= inventory.getSize()) break;
            
            ItemStack playerHead = new ItemStack(Material.PLAYER_HEAD);
            SkullMeta skullMeta = (SkullMeta) playerHead.getItemMeta();
            
            // A head without meta is still placed but has no owner, so the click handler ignores
            // it.
            if (skullMeta != null) {
                skullMeta.setOwningPlayer(bannedPlayer);
                skullMeta.displayName(Component.text("§e" + bannedPlayer.getName()));
                skullMeta.lore(Arrays.asList(
                    Component.text("§7Click to revive this player"),
                    Component.text("§7They will start with " + livesManager.getRevivalLives() + " lives"),
                    Component.text("§c⚠ This will consume the revival item!")
                ));
                playerHead.setItemMeta(skullMeta);
            }
            
            inventory.setItem(slot, playerHead);
            slot++;
        }
    }

    public void open() {
        player.openInventory(inventory);
    }

    @EventHandler
    public void onInventoryClick(InventoryClickEvent event) {
        if (!event.getInventory().equals(inventory)) return;
        
        // Cancelled before any other check, so no item moves while this menu is open, even on a
        // click in the player's own inventory.
        event.setCancelled(true);
        
        if (!(event.getWhoClicked() instanceof Player clicker)) return;
        
        if (!clicker.equals(player)) return;
        // Only the heads in this menu revive; a head in the player's own inventory below does not.
        if (event.getRawSlot() >= inventory.getSize()) return;
        
        ItemStack clickedItem = event.getCurrentItem();
        if (clickedItem == null || clickedItem.getType() != Material.PLAYER_HEAD) return;
        
        SkullMeta skullMeta = (SkullMeta) clickedItem.getItemMeta();
        if (skullMeta == null || skullMeta.getOwningPlayer() == null) return;
        
        // After the revival the menu is closed, which fires the close handler and unregisters this
        // listener, so one menu revives at most one player.
        OfflinePlayer targetPlayer = skullMeta.getOwningPlayer();
        
        // Revive the player
        revivePlayer(targetPlayer);
        
        // Close inventory
        clicker.closeInventory();
    }

    @EventHandler
    public void onInventoryClose(InventoryCloseEvent event) {
        // Removes both handlers of this instance, so a closed menu no longer reacts to clicks.
        if (event.getInventory().equals(inventory)) {
            // Clean up when inventory is closed
            HandlerList.unregisterAll(this);
        }
    }

    /**
     * The item's amount drops by one, e.g. from 3 to 2. The reviver gets revival-success with
     * {player} filled in. The target gets player-revived with {lives} only when online, and the
     * broadcast reaches everyone.
     */
    private void revivePlayer(OfflinePlayer targetPlayer) {
        // Remove from banned players
        bannedPlayerManager.unbanPlayer(targetPlayer.getUniqueId());
        
        // Set their lives to the revival amount
        livesManager.setLives(targetPlayer.getUniqueId(), livesManager.getRevivalLives());
        
        // Consume the revival item
        revivalItem.setAmount(revivalItem.getAmount() - 1);
        
        // Send messages
        String message = plugin.getConfigUtils().getMessage("revival-success")
            .replace("{player}", targetPlayer.getName());
        player.sendMessage(Component.text(ColorUtils.colorize(message)));
        
        if (targetPlayer.isOnline()) {
            String reviveMessage = plugin.getConfigUtils().getMessage("player-revived")
                .replace("{lives}", String.valueOf(livesManager.getRevivalLives()));
            targetPlayer.getPlayer().sendMessage(Component.text(ColorUtils.colorize(reviveMessage)));
        }
        
        // Broadcast revival message
        plugin.getServer().broadcast(Component.text("§a" + targetPlayer.getName() + " has been revived by " + player.getName() + "!"));
    }
}
