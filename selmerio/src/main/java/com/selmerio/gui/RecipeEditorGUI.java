/*
 * Builds a 54-slot chest that lets a player edit one of two crafting recipes, where a recipeType
 * of 0 means the life star and any other value means the revive book. open fills the chest with
 * glass panes and clears a 3x3 grid. It then loads the configured recipe into that grid and adds
 * the save, reset and switch buttons and a preview of the result. saveRecipe reads the same nine
 * slots back into a three-row shape with letter keys, writes it to the plugin config, saves and
 * reloads. resetRecipe writes a fixed default recipe the same way.
 */
package com.selmerio.gui;

import com.selmerio.SelmeRio;
import com.selmerio.listeners.RecipeEditorListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.TextDecoration;
import net.kyori.adventure.text.serializer.legacy.LegacyComponentSerializer;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class RecipeEditorGUI {
    private final SelmeRio plugin;

    public RecipeEditorGUI(SelmeRio plugin) {
        this.plugin = plugin;
    }

    public void open(Player player, int recipeType) {
        open(player, recipeType, null);
    }

    public void open(Player player, int recipeType, RecipeEditorListener listener) {
        // A recipeType of 0 picks the life star and any other value picks the revive book, the
        // same test every method here uses.
        String titleKey = recipeType == 0 ? "gui.recipe-editor.title-life-star" : "gui.recipe-editor.title-revive-book";
        String title = plugin.getMessageManager().getMessage(titleKey);
        Inventory inv = Bukkit.createInventory(null, 54, 
            LegacyComponentSerializer.legacyAmpersand().deserialize(title)
                .decoration(TextDecoration.ITALIC, false));
        // Records the recipe type for this inventory in the GUI manager before the player sees it.
        plugin.getGUIManager().registerRecipeEditor(inv, recipeType);

        // Fill with filler items
        ItemStack filler = new ItemStack(Material.GRAY_STAINED_GLASS_PANE);
        ItemMeta meta = filler.getItemMeta();
        // A single-space name keeps the panes from showing a visible name on hover.
        meta.displayName(Component.text(" "));
        filler.setItemMeta(meta);

        for (int i = 0; i < inv.getSize(); i++) {
            inv.setItem(i, filler);
        }

        // A chest row holds 9 slots, so these are rows 1 to 3, columns 1 to 3. Shape position
        // row*3+col picks the slot: row 1, col 2 gives index 5, which is slot 21. saveRecipe uses
        // the same array and must stay in step with it.
        int[] craftingGrid = {10, 11, 12, 19, 20, 21, 28, 29, 30};
        for (int slot : craftingGrid) {
            inv.setItem(slot, null);
        }

        // Runs after the grid is cleared, so positions the recipe does not fill stay empty.
        loadCurrentRecipe(inv, recipeType, craftingGrid);

        // Save button
        ItemStack saveButton = new ItemStack(Material.LIME_CONCRETE);
        ItemMeta saveMeta = saveButton.getItemMeta();
        saveMeta.displayName(plugin.getMessageManager().getComponent("gui.recipe-editor.save-button").decoration(TextDecoration.ITALIC, false));
        List<Component> saveLore = new ArrayList<>();
        saveLore.add(plugin.getMessageManager().getComponent("gui.recipe-editor.save-lore").decoration(TextDecoration.ITALIC, false));
        saveMeta.lore(saveLore);
        saveButton.setItemMeta(saveMeta);
        inv.setItem(48, saveButton);

        // Reset button
        ItemStack resetButton = new ItemStack(Material.RED_CONCRETE);
        ItemMeta resetMeta = resetButton.getItemMeta();
        resetMeta.displayName(plugin.getMessageManager().getComponent("gui.recipe-editor.reset-button").decoration(TextDecoration.ITALIC, false));
        List<Component> resetLore = new ArrayList<>();
        resetLore.add(plugin.getMessageManager().getComponent("gui.recipe-editor.reset-lore").decoration(TextDecoration.ITALIC, false));
        resetMeta.lore(resetLore);
        resetButton.setItemMeta(resetMeta);
        inv.setItem(49, resetButton);

        // Switch recipe button
        ItemStack switchButton = new ItemStack(Material.ARROW);
        ItemMeta switchMeta = switchButton.getItemMeta();
        String switchKey = recipeType == 0 ? "gui.recipe-editor.switch-to-revive" : "gui.recipe-editor.switch-to-life";
        switchMeta.displayName(plugin.getMessageManager().getComponent(switchKey).decoration(TextDecoration.ITALIC, false));
        List<Component> switchLore = new ArrayList<>();
        switchLore.add(plugin.getMessageManager().getComponent("gui.recipe-editor.switch-lore").decoration(TextDecoration.ITALIC, false));
        switchMeta.lore(switchLore);
        switchButton.setItemMeta(switchMeta);
        inv.setItem(50, switchButton);

        // Result display
        inv.setItem(24, recipeType == 0 ? plugin.getLifeStarManager().createLifeStar() : plugin.getReviveBookManager().createReviveBook());

        player.openInventory(inv);
    }

    /**
     * Maps each shape letter through the ingredients section and places the item at its grid slot.
     * If the shape is not exactly three rows or the section is missing, it returns and leaves the
     * grid empty.
     */
    private void loadCurrentRecipe(Inventory inv, int recipeType, int[] craftingGrid) {
        String recipePath = recipeType == 0 ? "life-star.recipe" : "revive-book.recipe";
        List<String> shape = plugin.getConfig().getStringList(recipePath + ".shape");
        ConfigurationSection ingredients = plugin.getConfig().getConfigurationSection(recipePath + ".ingredients");

        if (shape.size() != 3 || ingredients == null) return;

        for (int row = 0; row < 3; row++) {
            String shapeRow = shape.get(row);
            for (int col = 0; col < 3; col++) {
                // Rows shorter than three characters are allowed; a row "AB" leaves column 2
                // empty.
                if (col >= shapeRow.length()) continue;
                char ingredientChar = shapeRow.charAt(col);
                if (ingredientChar == ' ') continue;

                String ingredientName = ingredients.getString(String.valueOf(ingredientChar));
                // A letter with no ingredient entry leaves its slot empty instead of failing.
                if (ingredientName == null) continue;

                // LIFE_STAR is placed as a real life star item, so isLifeStar recognises it again
                // when saveRecipe runs.
                if (ingredientName.equals("LIFE_STAR")) {
                    ItemStack lifeStar = plugin.getLifeStarManager().createLifeStar();
                    inv.setItem(craftingGrid[row * 3 + col], lifeStar);
                } else {
                    try {
                        // valueOf needs the exact enum constant name, case included. Any other
                        // name throws IllegalArgumentException, which is swallowed, and that slot
                        // stays empty.
                        Material mat = Material.valueOf(ingredientName);
                        inv.setItem(craftingGrid[row * 3 + col], new ItemStack(mat));
                    } catch (IllegalArgumentException ignored) {}
                }
            }
        }
    }

    public void saveRecipe(Player player, Inventory inv, int recipeType) {
        // Must match the slot array in open, or saving reads different slots than the ones loaded.
        int[] craftingGrid = {10, 11, 12, 19, 20, 21, 28, 29, 30};
        String recipePath = recipeType == 0 ? "life-star.recipe" : "revive-book.recipe";

        List<String> shape = new ArrayList<>();
        shape.add("   ");
        shape.add("   ");
        shape.add("   ");

        // Letters are handed out in order of first appearance, left to right and top to bottom,
        // and a repeated ingredient reuses its letter. A grid of diamond block, netherite, diamond
        // block over netherite, nether star, netherite gives rows "ABA" and "BCB". Nine slots use
        // at most the letters A to I.
        char nextKey = 'A';
        Map<String, Character> charMap = new HashMap<>();

        for (int row = 0; row < 3; row++) {
            StringBuilder shapeRow = new StringBuilder(shape.get(row));
            for (int col = 0; col < 3; col++) {
                ItemStack item = inv.getItem(craftingGrid[row * 3 + col]);
                if (item != null && item.getType() != Material.AIR) {
                    String key;
                    // Life stars are checked first so they are stored as LIFE_STAR, not by their
                    // material. For every other item only the material is kept; amount, name and
                    // other meta are not saved.
                    if (plugin.getLifeStarManager().isLifeStar(item)) {
                        key = "LIFE_STAR";
                    } else {
                        key = item.getType().name();
                    }

                    if (!charMap.containsKey(key)) {
                        charMap.put(key, nextKey++);
                    }
                    shapeRow.setCharAt(col, charMap.get(key));
                } else {
                    // Empty or air slots become spaces, so each row is always three characters
                    // long.
                    shapeRow.setCharAt(col, ' ');
                }
            }
            shape.set(row, shapeRow.toString());
        }

        plugin.getConfig().set(recipePath + ".shape", shape);
        // Clears the old ingredients section first, so letters from the previous recipe do not
        // stay behind.
        plugin.getConfig().set(recipePath + ".ingredients", null);
        for (Map.Entry<String, Character> entry : charMap.entrySet()) {
            plugin.getConfig().set(recipePath + ".ingredients." + entry.getValue(), entry.getKey());
        }

        // Saves first, then reloads, so the reload reads the recipe just written.
        plugin.saveConfig();
        plugin.reload();

        String successKey = recipeType == 0 ? "gui.recipe-editor.life-star-saved" : "gui.recipe-editor.revive-book-saved";
        player.sendMessage(plugin.getMessageManager().getComponent(successKey));
        player.closeInventory();
    }

    /**
     * Both defaults use the shape ABA/BCB/ABA. The revive book's centre ingredient is LIFE_STAR,
     * so its default recipe needs a crafted life star.
     */
    public void resetRecipe(Player player, int recipeType) {
        String recipePath = recipeType == 0 ? "life-star.recipe" : "revive-book.recipe";
        // Removes every existing letter before the three defaults are written.
        plugin.getConfig().set(recipePath + ".ingredients", null);
        if (recipeType == 0) {
            List<String> shape = List.of("ABA", "BCB", "ABA");
            plugin.getConfig().set(recipePath + ".shape", shape);
            plugin.getConfig().set(recipePath + ".ingredients.A", "DIAMOND_BLOCK");
            plugin.getConfig().set(recipePath + ".ingredients.B", "NETHERITE_INGOT");
            plugin.getConfig().set(recipePath + ".ingredients.C", "NETHER_STAR");
        } else {
            List<String> shape = List.of("ABA", "BCB", "ABA");
            plugin.getConfig().set(recipePath + ".shape", shape);
            plugin.getConfig().set(recipePath + ".ingredients.A", "TOTEM_OF_UNDYING");
            plugin.getConfig().set(recipePath + ".ingredients.B", "NETHERITE_INGOT");
            plugin.getConfig().set(recipePath + ".ingredients.C", "LIFE_STAR");
        }

        plugin.saveConfig();
        plugin.reload();
        player.closeInventory();
        String resetKey = recipeType == 0 ? "gui.recipe-editor.life-star-reset" : "gui.recipe-editor.revive-book-reset";
        player.sendMessage(plugin.getMessageManager().getComponent(resetKey));
    }
}
