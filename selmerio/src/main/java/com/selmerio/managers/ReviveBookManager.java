/*
 * Builds a shaped crafting recipe from the plugin config whose result is an enchanted book
 * carrying a persistent-data marker, and later recognizes such books by that marker alone.
 * registerRecipe gets its result from createReviveBook, reads the shape and ingredient map, then
 * replaces any recipe already under the same key, so it can run again on reload. isReviveBook
 * checks only the marker, so the configured name and lore play no part in detection.
 */
package com.selmerio.managers;

import com.selmerio.SelmeRio;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.TextDecoration;
import net.kyori.adventure.text.serializer.legacy.LegacyComponentSerializer;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.RecipeChoice;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;

public class ReviveBookManager {

    private final SelmeRio plugin;
    /**
     * Recipe identity, used both to remove an earlier registration and to add the new one;
     * reviveBookKey tags the item itself instead.
     */
    private final NamespacedKey recipeKey;
    private final NamespacedKey reviveBookKey;

    public ReviveBookManager(SelmeRio plugin) {
        this.plugin = plugin;
        this.recipeKey = new NamespacedKey(plugin, "revive_book");
        this.reviveBookKey = new NamespacedKey(plugin, "revive_book_item");
    }

    public void registerRecipe() {
        try {
            ItemStack reviveBook = createReviveBook();

            ShapedRecipe recipe = new ShapedRecipe(recipeKey, reviveBook);

            // Get shape from config
            List<String> shapeList = plugin.getConfig().getStringList("revive-book.recipe.shape");
            // This exit comes before the old recipe is removed, so a bad shape leaves whatever
            // recipe was already registered in place.
            if (shapeList.size() != 3) {
                plugin.getLogger().warning("Revive Book recipe shape must have exactly 3 rows. Recipe not registered.");
                return;
            }

            // Shape (exactly 3 elements from config)
            recipe.shape(shapeList.get(0), shapeList.get(1), shapeList.get(2));

            // Collect unique characters from shape (excluding spaces)
            Set<Character> uniqueChars = new HashSet<>();
            // These symbols decide which config keys are used, because the recipe rejects an
            // ingredient for a letter absent from the shape; with rows like "LSL" the set holds L
            // and S.
            for (String row : shapeList) {
                for (char c : row.toCharArray()) {
                    if (c != ' ') {
                        uniqueChars.add(c);
                    }
                }
            }

            // Get ingredients from config
            ConfigurationSection ingredients = plugin.getConfig().getConfigurationSection("revive-book.recipe.ingredients");
            if (ingredients == null) {
                plugin.getLogger().warning("Revive Book recipe ingredients section not found. Recipe not registered.");
                return;
            }

            // Set ingredients - only for characters that exist in the shape
            for (String key : ingredients.getKeys(false)) {
                // Only the first character of each key counts, so a key "Lx" maps to symbol L.
                char symbol = key.charAt(0);

                // Only set ingredient if the symbol exists in a shape
                if (!uniqueChars.contains(symbol)) {
                    continue;
                }

                String materialName = ingredients.getString(key);
                try {
                    // Check if this is a custom Life Star item
                    if (materialName.equals("LIFE_STAR")) {
                        // Get Life Star item
                        ItemStack lifeStar = plugin.getLifeStarManager().createLifeStar();
                        // Use ExactChoice for custom item
                        recipe.setIngredient(symbol, new RecipeChoice.ExactChoice(lifeStar));
                    } else {
                        // Use MaterialChoice for regular materials
                        Material material = Material.valueOf(materialName);
                        // valueOf needs the exact enum name, so "diamond" throws
                        // IllegalArgumentException; that is logged below and the loop goes on,
                        // leaving that symbol without an ingredient while the recipe is still
                        // registered.
                        recipe.setIngredient(symbol, new RecipeChoice.MaterialChoice(material));
                    }
                } catch (IllegalArgumentException e) {
                    plugin.getLogger().warning("Invalid material '" + materialName +
                            "' for Revive Book recipe ingredient '" + key + "'");
                }
            }

            // Groups this recipe with others of the same group in the recipe book.
            recipe.setGroup("selmerio");

            // Remove old recipe if exists to avoid conflicts during reload
            try {
                // Removing first lets a reload register the same key again without a duplicate
                // clash.
                Bukkit.removeRecipe(recipeKey);
            } catch (Exception ignored) {
                // Recipe doesn't exist, that's fine
            }

            // Add the recipe
            Bukkit.addRecipe(recipe);
        } catch (Exception e) {
            // Any other failure lands here, and the recipe built in this call is not added.
            plugin.getLogger().severe("Failed to register Revive Book recipe: " + e.getMessage());
            e.printStackTrace();
        }
    }

    public void unregisterRecipe() {
        Bukkit.removeRecipe(recipeKey);
    }

    /**
     * Makes a fresh stack on each call and reads name and lore from config every time, so config
     * changes show on books made afterwards.
     */
    public ItemStack createReviveBook() {
        ItemStack book = new ItemStack(Material.ENCHANTED_BOOK);
        ItemMeta meta = book.getItemMeta();

        // Name from config with color codes
        String itemName = plugin.getConfig().getString("revive-book.item.name", "&6Revive Book");
        // Legacy & codes are parsed, and italics are switched off because custom names and lore
        // otherwise render italic.
        meta.displayName(
                LegacyComponentSerializer.legacyAmpersand()
                        .deserialize(itemName)
                        .decoration(TextDecoration.ITALIC, false)
        );

        // Lore from config with color codes
        List<Component> lore = new ArrayList<>();
        for (String line : plugin.getConfig().getStringList("revive-book.item.lore")) {
            lore.add(
                    LegacyComponentSerializer.legacyAmpersand()
                            .deserialize(line)
                            .decoration(TextDecoration.ITALIC, false)
            );
        }
        meta.lore(lore);

        // Add persistent data to identify this as a Revive Book
        meta.getPersistentDataContainer().set(
                reviveBookKey,
                PersistentDataType.BYTE,
                (byte) 1
        );

        // getItemMeta hands out a copy, so the edits only reach the stack once the meta is written
        // back.
        book.setItemMeta(meta);
        return book;
    }

    /**
     * True when the marker key is present as a byte, whatever its value, material, name or lore;
     * null items and items without meta give false.
     */
    public boolean isReviveBook(ItemStack item) {
        if (item == null || !item.hasItemMeta()) {
            return false;
        }

        return item.getItemMeta().getPersistentDataContainer().has(
                reviveBookKey,
                PersistentDataType.BYTE
        );
    }

    public NamespacedKey getRecipeKey() {
        return recipeKey;
    }
}
