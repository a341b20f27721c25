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
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.RecipeChoice;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;

/**
 * Manages the Life Star custom item, its persistent identification,
 * crafting recipe registration, and unregistration.
 */
public class LifeStarManager {

    private final SelmeRio plugin;
    private final NamespacedKey recipeKey;
    private final NamespacedKey lifeStarKey;

    public LifeStarManager(SelmeRio plugin) {
        this.plugin = plugin;
        // Two separate keys: one names the recipe, the other tags the item. isLifeStar depends
        // only on lifeStarKey.
        this.recipeKey = new NamespacedKey(plugin, "life_star");
        this.lifeStarKey = new NamespacedKey(plugin, "life_star_item");
    }

    /**
     * Registers the Life Star shaped crafting recipe using the config's shape and ingredients.
     */
    public void registerRecipe() {
        // Any config or registration error is logged here and never propagates to the caller.
        try {
            ItemStack result = createLifeStar();
            ShapedRecipe recipe = new ShapedRecipe(recipeKey, result);

            // Read shape
            List<String> shapeList = plugin.getConfig().getStringList("life-star.recipe.shape");
            // Exactly three rows are required. shape() also throws on uneven or overlong rows, and
            // the outer catch logs that.
            if (shapeList.size() != 3) {
                plugin.getLogger().warning("Life Star recipe shape must have exactly 3 rows. Recipe not registered.");
                return;
            }
            recipe.shape(
                    shapeList.get(0),
                    shapeList.get(1),
                    shapeList.get(2)
            );

            // Collect which characters are used in the shape
            Set<Character> usedChars = new HashSet<>();
            // Spaces mark empty cells; every other character in the shape needs an ingredient.
            for (String row : shapeList) {
                for (char c : row.toCharArray()) {
                    if (c != ' ') {
                        usedChars.add(c);
                    }
                }
            }

            // Read ingredients from config and set only used ones
            ConfigurationSection ingredientsSection = plugin.getConfig().getConfigurationSection("life-star.recipe.ingredients");
            if (ingredientsSection == null) {
                plugin.getLogger().warning("Life Star recipe ingredients section not found. Recipe not registered.");
                return;
            }
            // Only the first character of each key is used, so key "AB" maps to 'A'. Letters not
            // in the shape are skipped because setIngredient rejects symbols absent from the
            // shape.
            for (String key : ingredientsSection.getKeys(false)) {
                char c = key.charAt(0);
                if (!usedChars.contains(c)) {
                    continue;
                }
                String matName = ingredientsSection.getString(key);
                try {
                    // Needs the exact enum name, for example "DIAMOND". An invalid name only logs,
                    // leaving that letter with no ingredient.
                    Material mat = Material.valueOf(matName);
                    recipe.setIngredient(c, new RecipeChoice.MaterialChoice(mat));
                } catch (IllegalArgumentException e) {
                    plugin.getLogger().warning("Invalid material '" + matName + "' for Life Star recipe ingredient '" + key + "'");
                }
            }

            recipe.setGroup("selmerio");

            // Remove existing recipe first so it can be re-registered
            try {
                // addRecipe does not accept a key that is already registered, so removing it first
                // lets a reload replace the recipe.
                Bukkit.removeRecipe(recipeKey);
            } catch (Exception ignored) {
                // Ignored if the recipe could not be removed
            }

            Bukkit.addRecipe(recipe);
        } catch (Exception e) {
            plugin.getLogger().severe("Failed to register Life Star recipe: " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Unregisters the Life Star crafting recipe.
     */
    public void unregisterRecipe() {
        Bukkit.removeRecipe(recipeKey);
    }

    /**
     * Creates a new Life Star ItemStack with all metadata and persistent data applied.
     */
    public ItemStack createLifeStar() {
        ItemStack item = new ItemStack(Material.NETHER_STAR);
        ItemMeta meta = item.getItemMeta();

        String name = plugin.getConfig().getString("life-star.item.name");
        // legacyAmpersand parses & colour codes. Italic is turned off because item names and lore
        // are italic by default.
        meta.displayName(LegacyComponentSerializer.legacyAmpersand().deserialize(name)
                .decoration(TextDecoration.ITALIC, false));

        List<Component> lore = new ArrayList<>();
        for (String l : plugin.getConfig().getStringList("life-star.item.lore")) {
            lore.add(LegacyComponentSerializer.legacyAmpersand().deserialize(l)
                    .decoration(TextDecoration.ITALIC, false));
        }
        meta.lore(lore);

        // Unbreaking 1, with the level check ignored, plus hidden enchants gives the glint without
        // showing any enchantment text.
        meta.addEnchant(Enchantment.UNBREAKING, 1, true);
        meta.addItemFlags(ItemFlag.HIDE_ENCHANTS);

        // This tag alone marks a Life Star; renaming the item or changing its lore does not stop
        // it being recognised.
        meta.getPersistentDataContainer().set(lifeStarKey, PersistentDataType.BYTE, (byte) 1);

        item.setItemMeta(meta);
        return item;
    }

    /**
     * Checks if an ItemStack is a Life Star by looking for the persistent data tag.
     *
     * @param item the item to check
     * @return true if the item is a Life Star
     */
    public boolean isLifeStar(ItemStack item) {
        // Items without meta cannot carry the tag.
        if (item == null || !item.hasItemMeta()) {
            return false;
        }
        return item.getItemMeta().getPersistentDataContainer()
                .has(lifeStarKey, PersistentDataType.BYTE);
    }

    public NamespacedKey getRecipeKey() {
        return recipeKey;
    }
}
