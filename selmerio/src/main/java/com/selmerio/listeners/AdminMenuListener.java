/*
 * Handles clicks in three admin inventory screens and a follow-up chat step for editing the color
 * scale. The screens are recognised only by their exact plain-text titles. Main-screen clicks
 * nudge the life-count settings in the plugin config, save them and reopen the menu so it shows
 * the new values; other slots switch screens or reload config and recipes. Recipe-screen clicks
 * write the material in the player's main hand into one recipe ingredient. The color screen flags
 * the player in AdminInputManager, and that player's next chat message is parsed, checked, saved
 * on the main thread and the flag cleared.
 */
package com.selmerio.listeners;

import com.selmerio.SelmeRio;
import com.selmerio.gui.AdminMenu;
import com.selmerio.managers.AdminInputManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.inventory.ItemStack;

public class AdminMenuListener implements Listener {
    private final SelmeRio plugin;
    private final AdminInputManager inputManager;

    public AdminMenuListener(SelmeRio plugin, AdminInputManager inputManager) {
        this.plugin = plugin;
        this.inputManager = inputManager;
    }

    private boolean isTitle(HumanEntity viewer, String title) {
        Component comp = viewer.getOpenInventory().title();
        return comp != null && Component.text(title).equals(comp);
    }

    @EventHandler
    public void onInventoryClick(InventoryClickEvent event) {
        if (!(event.getWhoClicked() instanceof Player player)) return;

        Component titleComp = event.getView().title();
        if (titleComp == null) return;
        // Titles are compared as whole components, so a title with any color or decoration added
        // would not match and the click would pass through uncancelled.
        boolean isMain = titleComp.equals(Component.text("Lives Admin"));
        boolean isRecipes = titleComp.equals(Component.text("Lives Admin - Recipes"));
        boolean isColors = titleComp.equals(Component.text("Lives Admin - Colors"));
        if (!isMain && !isRecipes && !isColors) return;
        // Cancelling stops items from being taken or moved anywhere in these views, since the
        // match is on the whole open view rather than on the slot clicked.
        event.setCancelled(true);

        FileConfiguration cfg = plugin.getConfig();
        if (isMain) {
            int slot = event.getRawSlot();
            ClickType click = event.getClick();
            // Left gives +1, right gives -1 and other click types such as middle give 0; shift
            // multiplies by five. Example: starting lives 98 with shift-left gives 98 + 5 = 103,
            // clamped to 100 below.
            int delta = click.isLeftClick() ? 1 : click.isRightClick() ? -1 : 0;
            if (click.isShiftClick()) delta *= 5;

            // Start lives
            if (slot == 10) {
                int current = cfg.getInt("lives.starting-lives", 5);
                // Clamped to 1..100; a click with a delta of 0 still saves and reopens the menu
                // unchanged.
                int val = Math.max(1, Math.min(100, current + delta));
                cfg.set("lives.starting-lives", val);
                plugin.saveConfig();
                AdminMenu.open(plugin, player);
            }
            // Max lives
            else if (slot == 12) {
                int current = cfg.getInt("lives.maximum-lives", 5);
                int val = Math.max(1, Math.min(100, current + delta));
                cfg.set("lives.maximum-lives", val);
                plugin.saveConfig();
                // Update tab/nametags immediately
                AdminMenu.updateAllDisplays(plugin);
                AdminMenu.open(plugin, player);
            }
            // Revival lives
            else if (slot == 14) {
                int current = cfg.getInt("lives.revival-lives", 3);
                int val = Math.max(1, Math.min(100, current + delta));
                cfg.set("lives.revival-lives", val);
                plugin.saveConfig();
                AdminMenu.open(plugin, player);
            }
            // Recipes
            else if (slot == 20) {
                AdminMenu.openRecipes(plugin, player);
            }
            // Colors
            else if (slot == 22) {
                AdminMenu.openColors(plugin, player);
            }
            // Reload
            else if (slot == 26) {
                // Reload replaces the in-memory config with the file; the settings edited through
                // this menu were saved when changed, so they survive it.
                plugin.reloadConfig();
                plugin.getCustomRecipes().reloadRecipes();
                AdminMenu.updateAllDisplays(plugin);
                player.sendMessage(Component.text("§aReloaded configuration and recipes."));
                AdminMenu.open(plugin, player);
            }
            return;
        }

        if (isRecipes) {
            int slot = event.getRawSlot();
            // Back
            if (slot == 22) {
                AdminMenu.open(plugin, player);
                return;
            }
            // Checked after Back, so Back works with an empty hand, while any other slot, even one
            // with no mapping, gets the hold-material message when the hand is empty.
            ItemStack hand = player.getInventory().getItemInMainHand();
            if (hand == null || hand.getType() == Material.AIR) {
                player.sendMessage(Component.text("§cHold the desired material in your main hand and click the symbol."));
                return;
            }
            // Map slot -> recipe/symbol
            // Life/Craft row
            Material mat = hand.getType();
            // Slots not listed, such as 14, match nothing and fall through to the return with no
            // change.
            if (slot == 10) setRecipe("life", 'D', mat, player);
            if (slot == 11) setRecipe("life", 'C', mat, player);
            if (slot == 12) setRecipe("life", 'N', mat, player);
            if (slot == 13) setRecipe("life", 'S', mat, player);
            // Revive row
            if (slot == 15) setRecipe("revive", 'D', mat, player);
            if (slot == 16) setRecipe("revive", 'N', mat, player);
            if (slot == 17) setRecipe("revive", 'S', mat, player);
            return;
        }

        if (isColors) {
            int slot = event.getRawSlot();
            if (slot == 22) {
                // Prompt for chat-based color edit
                inputManager.awaitColorScale(player.getUniqueId());
                // Closing the inventory frees the player to type; the next message is then caught
                // by onChat.
                player.closeInventory();
                player.sendMessage(Component.text("§eType the new color scale in chat (comma or space separated)."));
                player.sendMessage(Component.text("§7Example: BLUE, GREEN, YELLOW, GOLD, RED"));
            } else if (slot == 26) {
                AdminMenu.open(plugin, player);
            }
        }
    }

    /**
     * Stores the material's enum name at recipes.<which>.ingredients.<symbol>, e.g. life, 'D' and
     * DIAMOND give recipes.life.ingredients.D = DIAMOND, then saves, rebuilds the recipes from
     * config and reopens the recipe screen.
     */
    private void setRecipe(String which, char symbol, Material mat, Player player) {
        String path = "recipes." + which + ".ingredients." + symbol;
        plugin.getConfig().set(path, mat.name());
        plugin.saveConfig();
        plugin.getCustomRecipes().reloadRecipes();
        player.sendMessage(Component.text("§aUpdated " + which + " recipe: " + symbol + " = " + mat.name()));
        AdminMenu.openRecipes(plugin, player);
    }

    @EventHandler
    public void onChat(AsyncPlayerChatEvent event) {
        Player player = event.getPlayer();
        // Only players flagged from the color screen are handled; everyone else's chat passes
        // untouched.
        if (!inputManager.isAwaitingColorScale(player.getUniqueId())) return;

        // Cancelled so the typed color list is not shown as an ordinary chat message.
        event.setCancelled(true);
        String msg = event.getMessage();
        // Commas take priority: "BLUE, GREEN" splits on commas and is trimmed, "BLUE GREEN" splits
        // on whitespace, but "BLUE GREEN, RED" yields the token "BLUE GREEN", which then fails the
        // name check.
        List<String> parts = msg.contains(",") ? Arrays.asList(msg.split(",")) : Arrays.asList(msg.split("\\s+"));
        List<String> cleaned = new ArrayList<>();
        for (String p : parts) {
            String name = p.trim();
            if (name.isEmpty()) continue;
            // Validate color name via Adventure
            try {
                // The lookup returns null for names that are not named colors
                if (NamedTextColor.NAMES.value(name.toLowerCase()) == null) {
                    player.sendMessage(Component.text("§cUnknown color: " + name + ". Try again."));
                    // Returning here skips the clear at the end, so the flag stays set and the
                    // player's next message is tried again.
                    return;
                }
                // Stored upper-case whatever the typed case, e.g. "gold" becomes GOLD.
                cleaned.add(name.toUpperCase());
            } catch (Exception e) {
                player.sendMessage(Component.text("§cUnknown color: " + name + ". Try again."));
                return;
            }
        }

        // Reached when the message holds only separators or spaces; the flag also stays set here.
        if (cleaned.isEmpty()) {
            player.sendMessage(Component.text("§cPlease provide at least one valid color."));
            return;
        }

        // Save the scale, update displays on main thread and reopen menu
        Bukkit.getScheduler().runTask(plugin, () -> {
            // The list is saved in the order typed, replacing the whole previous scale.
            plugin.getConfig().set("colors.scale", cleaned);
            plugin.saveConfig();
            AdminMenu.updateAllDisplays(plugin);
            player.sendMessage(Component.text("§aUpdated color scale to: §f" + String.join(", ", cleaned)));
            AdminMenu.openColors(plugin, player);
        });

        // Runs on the chat thread straight after scheduling, usually before the task itself has
        // run, so later messages are no longer captured.
        inputManager.clear(player.getUniqueId());
    }
}
