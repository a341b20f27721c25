/*
 * Builds the chest menus for lives administration and refreshes player name colours. open shows a
 * 27-slot menu of current life settings and buttons, openRecipes shows the configured ingredient
 * for each recipe symbol, and openColors lays out the configured colour scale as dyes. Each menu
 * reads the plugin config when it is opened, so it shows the values from that moment. Every item
 * gets its name and lore through withMeta, and no click handling is attached here.
 * updateAllDisplays applies the lives-based name colour to every online player's chat and tab
 * names.
 */
package com.selmerio.gui;

import com.selmerio.SelmeRio;
import com.selmerio.utils.ColorUtils;

import java.util.Arrays;
import java.util.List;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class AdminMenu {

    /**
     * The menus are created with a null holder, so these distinct titles are the only per-menu
     * label the three inventories carry.
     */
    private static final String MAIN_TITLE = "Lives Admin";
    private static final String RECIPES_TITLE = "Lives Admin - Recipes";
    private static final String COLORS_TITLE = "Lives Admin - Colors";

    public static void open(SelmeRio plugin, Player player) {
        // 27 slots make three rows of nine: 0-8, 9-17 and 18-26. The settings sit in the middle
        // row at 10, 12 and 14, and the buttons in the bottom row at 20, 22 and 26.
        Inventory inv = Bukkit.createInventory(null, 27, Component.text(MAIN_TITLE));
        // The numbers passed after each key are used only when the key is absent: 5 for starting
        // and maximum lives and 3 for revival lives. A menu can therefore show a value that was
        // never written to the config.
        FileConfiguration cfg = plugin.getConfig();

        // Row 1
        inv.setItem(10, withMeta(new ItemStack(Material.PAPER),
                Component.text("Starting Lives", NamedTextColor.GOLD),
                Arrays.asList(
                        Component.text("Left/Right: +/-1", NamedTextColor.GRAY),
                        Component.text("Shift+Click: +/-5", NamedTextColor.GRAY),
                        Component.text("Current: " + cfg.getInt("lives.starting-lives", 5), NamedTextColor.WHITE)
                )));

        inv.setItem(12, withMeta(new ItemStack(Material.BOOK),
                Component.text("Maximum Lives", NamedTextColor.GOLD),
                Arrays.asList(
                        Component.text("Left/Right: +/-1", NamedTextColor.GRAY),
                        Component.text("Shift+Click: +/-5", NamedTextColor.GRAY),
                        Component.text("Current: " + cfg.getInt("lives.maximum-lives", 5), NamedTextColor.WHITE)
                )));

        inv.setItem(14, withMeta(new ItemStack(Material.TOTEM_OF_UNDYING),
                Component.text("Revival Lives", NamedTextColor.GOLD),
                Arrays.asList(
                        Component.text("Left/Right: +/-1", NamedTextColor.GRAY),
                        Component.text("Shift+Click: +/-5", NamedTextColor.GRAY),
                        Component.text("Current: " + cfg.getInt("lives.revival-lives", 3), NamedTextColor.WHITE)
                )));

        // Row 2 buttons
        inv.setItem(20, withMeta(new ItemStack(Material.CRAFTING_TABLE),
                Component.text("Edit Recipes", NamedTextColor.AQUA),
                List.of(Component.text("Click to configure Life & Revive ingredients", NamedTextColor.GRAY))));

        inv.setItem(22, withMeta(new ItemStack(Material.ORANGE_DYE),
                Component.text("Edit Name Colors", NamedTextColor.AQUA),
                List.of(Component.text("Click to configure color scale", NamedTextColor.GRAY))));

        inv.setItem(26, withMeta(new ItemStack(Material.REDSTONE_BLOCK),
                Component.text("Reload Plugin", NamedTextColor.RED),
                List.of(Component.text("Reload config and recipes, refresh displays", NamedTextColor.GRAY))));

        player.openInventory(inv);
    }

    /**
     * Four life symbols go in slots 10-13 and three revive symbols in 15-17, leaving slot 14 empty
     * between the groups.
     */
    public static void openRecipes(SelmeRio plugin, Player player) {
        Inventory inv = Bukkit.createInventory(null, 27, Component.text(RECIPES_TITLE));
        FileConfiguration cfg = plugin.getConfig();

        // Row 1: Life ingredients
        inv.setItem(10, symbolItem("life", 'D', cfg, Material.DIAMOND_BLOCK));
        inv.setItem(11, symbolItem("life", 'C', cfg, Material.COPPER_BLOCK));
        inv.setItem(12, symbolItem("life", 'N', cfg, Material.NETHERITE_BLOCK));
        inv.setItem(13, symbolItem("life", 'S', cfg, Material.NETHER_STAR));

        // Row 1: Revive ingredients
        inv.setItem(15, symbolItem("revive", 'D', cfg, Material.DIAMOND_BLOCK));
        inv.setItem(16, symbolItem("revive", 'N', cfg, Material.NETHERITE_BLOCK));
        inv.setItem(17, symbolItem("revive", 'S', cfg, Material.NETHER_STAR));

        // Back is at 22 in this menu but at 26 in the colours menu, where 22 holds the chat
        // button.
        inv.setItem(22, withMeta(new ItemStack(Material.ARROW),
                Component.text("Back", NamedTextColor.YELLOW),
                List.of(Component.text("Return to main menu", NamedTextColor.GRAY))));

        player.openInventory(inv);
    }

    public static void openColors(SelmeRio plugin, Player player) {
        Inventory inv = Bukkit.createInventory(null, 27, Component.text(COLORS_TITLE));
        FileConfiguration cfg = plugin.getConfig();
        // The five-colour fallback covers both a missing key and an explicitly empty list.
        List<String> scale = cfg.getStringList("colors.scale");
        if (scale == null || scale.isEmpty()) {
            scale = Arrays.asList("BLUE", "GREEN", "YELLOW", "GOLD", "RED");
        }

        // Slots start at 10, the second column of row two. Each time the next slot lands in column
        // 8, two slots are skipped to reach column 1 of the next row. For example, 10..16 are
        // filled, then 17 jumps to 19. Slot 22 is left to the chat button; a scale longer than
        // the thirteen free slots before the back button shows only its first thirteen colours.
        int slot = 10;
        for (String name : scale) {
            if (slot == 22) slot++;
            // When slot 25 has been filled, slot becomes 26, which is in column 8, so the skip
            // raises it to 28. On the next pass this check ends the loop, which keeps 26 free for
            // the back button.
            if (slot > 25) break;
            Material dye = dyeFor(name);
            inv.setItem(slot++, withMeta(new ItemStack(dye),
                    Component.text(name, NamedTextColor.WHITE),
                    List.of(Component.text("In scale", NamedTextColor.GRAY))));
            if (slot % 9 == 8) slot += 2; // skip to the second column of the next row
        }

        inv.setItem(22, withMeta(new ItemStack(Material.NAME_TAG),
                Component.text("Set Scale via Chat", NamedTextColor.AQUA),
                Arrays.asList(
                        Component.text("Type colors separated by commas or spaces", NamedTextColor.GRAY),
                        Component.text("e.g. BLUE, GREEN, YELLOW, GOLD, RED", NamedTextColor.GRAY)
                )));

        inv.setItem(26, withMeta(new ItemStack(Material.ARROW),
                Component.text("Back", NamedTextColor.YELLOW),
                List.of(Component.text("Return to main menu", NamedTextColor.GRAY))));

        player.openInventory(inv);
    }

    /**
     * Looks up a key such as recipes.life.ingredients.D and upper-cases the value before matching
     * it to a material. When the key is absent or matches no material, the given default is shown
     * instead. The lore then names the material actually displayed, not the raw config text.
     */
    private static ItemStack symbolItem(String which, char symbol, FileConfiguration cfg, Material def) {
        String matName = cfg.getString("recipes." + which + ".ingredients." + symbol);
        Material mat = null;
        if (matName != null) {
            try {
                mat = Material.matchMaterial(matName.toUpperCase());
            } catch (Throwable ignored) {}
        }
        if (mat == null) mat = def;
        return withMeta(new ItemStack(mat),
                Component.text(which.toUpperCase() + " - " + symbol, NamedTextColor.GOLD),
                Arrays.asList(
                        Component.text("Left-click: set to item in main hand", NamedTextColor.GRAY),
                        Component.text("Current: " + mat.name(), NamedTextColor.WHITE)
                ));
    }

    /**
     * Sets the name and lore in place and returns the same stack, so calls can be nested inside
     * setItem. A stack without meta comes back without a name or lore.
     */
    private static ItemStack withMeta(ItemStack stack, Component name, List<Component> lore) {
        ItemMeta meta = stack.getItemMeta();
        if (meta != null) {
            meta.displayName(name);
            meta.lore(lore);
            stack.setItemMeta(meta);
        }
        return stack;
    }

    /**
     * Builds each online player's name from their current lives through ColorUtils. It is applied
     * to the chat name and the tab name separately, each behind its own flag that defaults to on.
     */
    public static void updateAllDisplays(SelmeRio plugin) {
        for (Player p : Bukkit.getOnlinePlayers()) {
            int lives = plugin.getLivesManager().getLives(p);
            Component displayName = ColorUtils.getPlayerDisplayName(plugin, p.getName(), lives);
            if (plugin.getConfig().getBoolean("features.enable-nametag-colors", true)) {
                p.displayName(displayName);
            }
            if (plugin.getConfig().getBoolean("features.enable-tab-colors", true)) {
                p.playerListName(displayName);
            }
        }
    }

    /**
     * Substring checks run in a fixed order and the first match wins, so DARK_RED gives red dye,
     * DARK_AQUA cyan and DARK_GREEN lime. GRAY and any unknown name fall through to gray dye.
     * Matching ignores case because the name is upper-cased first.
     */
    private static Material dyeFor(String name) {
        String n = name.toUpperCase();
        if (n.contains("RED")) return Material.RED_DYE;
        if (n.contains("BLUE")) return Material.BLUE_DYE;
        if (n.contains("GREEN")) return Material.LIME_DYE;
        if (n.contains("YELLOW")) return Material.YELLOW_DYE;
        if (n.contains("GOLD") || n.contains("ORANGE")) return Material.ORANGE_DYE;
        if (n.contains("PURPLE") || n.contains("LIGHT_PURPLE")) return Material.MAGENTA_DYE;
        if (n.contains("AQUA") || n.contains("CYAN")) return Material.CYAN_DYE;
        if (n.contains("WHITE")) return Material.WHITE_DYE;
        if (n.contains("BLACK")) return Material.BLACK_DYE;
        return Material.GRAY_DYE;
    }
}
