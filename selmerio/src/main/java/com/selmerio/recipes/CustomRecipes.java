/*
 * Builds and registers two shaped crafting recipes whose results are a tagged nether star and a
 * tagged beacon, with ingredients read from config and falling back to fixed block defaults. Each
 * namespaced key serves twice: as the recipe key and as a byte marker in the result item's
 * persistent data, and getLifeKey and getReviveKey expose both keys. reloadRecipes removes both
 * keys and then runs registerRecipes again, which honours the enable-recipes flag.
 */
package com.selmerio.recipes;

import com.selmerio.SelmeRio;

import java.util.Arrays;
import java.util.Locale;

import net.kyori.adventure.text.Component;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;

public class CustomRecipes {
    private final SelmeRio plugin;
    private final NamespacedKey lifeKey;
    private final NamespacedKey reviveKey;

    public CustomRecipes(SelmeRio plugin) {
        this.plugin = plugin;
        this.lifeKey = new NamespacedKey(plugin, "extra_life");
        this.reviveKey = new NamespacedKey(plugin, "player_revival");
    }

    public void registerRecipes() {
        if (!plugin.getConfig().getBoolean("features.enable-recipes", true)) return;

        registerLifeRecipe();
        registerReviveRecipe();
    }

    /**
     * If the feature flag has since been turned off, this leaves both recipes removed and
     * registers none.
     */
    public void reloadRecipes() {
        // Remove existing recipes
        try {
            // Removing before adding keeps the new registration from colliding with one already
            // held under the same key; failures are ignored so a missing recipe does not stop the
            // reload.
            Bukkit.removeRecipe(lifeKey);
        } catch (Exception ignored) {}

        try {
            Bukkit.removeRecipe(reviveKey);
        } catch (Exception ignored) {}

        // Register again
        registerRecipes();
    }

    private void registerLifeRecipe() {
        // Create the life item (for crafting result)
        ItemStack lifeItem = new ItemStack(Material.NETHER_STAR);
        ItemMeta lifeMeta = lifeItem.getItemMeta();
        if (lifeMeta != null) {
            // The lore is fixed at registration, so it shows the max-lives value read at that
            // moment until recipes are reloaded.
            int maxLives = plugin.getLivesManager().getMaxLives();
            lifeMeta.displayName(Component.text("§6Extra Life"));
            lifeMeta.lore(Arrays.asList(
                Component.text("§7Right-click to gain one life"),
                Component.text("§7Maximum lives: " + maxLives),
                Component.text("§c⚠ Cannot be used at max lives!")
            ));
            // The marker value 1 under lifeKey is what distinguishes this star from an ordinary
            // nether star.
            lifeMeta.getPersistentDataContainer().set(lifeKey, PersistentDataType.BYTE, (byte) 1);
            lifeItem.setItemMeta(lifeMeta);
        }

        ShapedRecipe lifeRecipe = new ShapedRecipe(lifeKey, lifeItem);
        // Four D in the corners, C above and below the centre, N left and right of it, and S in
        // the centre.
        lifeRecipe.shape("DCD", "NSN", "DCD");

        lifeRecipe.setIngredient('D', matFromConfig("recipes.life.ingredients.D", Material.DIAMOND_BLOCK));
        lifeRecipe.setIngredient('C', matFromConfig("recipes.life.ingredients.C", Material.COPPER_BLOCK));
        lifeRecipe.setIngredient('N', matFromConfig("recipes.life.ingredients.N", Material.NETHERITE_BLOCK));
        lifeRecipe.setIngredient('S', matFromConfig("recipes.life.ingredients.S", Material.NETHER_STAR));

        Bukkit.addRecipe(lifeRecipe);
        plugin.getLogger().info("Registered Extra Life recipe");
    }

    private void registerReviveRecipe() {
        // Create the revive item (for crafting result)
        ItemStack reviveItem = new ItemStack(Material.BEACON);
        ItemMeta reviveMeta = reviveItem.getItemMeta();
        if (reviveMeta != null) {
            int revivalLives = plugin.getLivesManager().getRevivalLives();
            reviveMeta.displayName(Component.text("§6Player Revival"));
            reviveMeta.lore(Arrays.asList(
                Component.text("§7Right-click to open revival GUI"),
                Component.text("§7Select a banned player to revive them"),
                Component.text("§7Revived players start with " + revivalLives + " lives"),
                Component.text("§c⚠ This item will be consumed on use!")
            ));
            reviveMeta.getPersistentDataContainer().set(reviveKey, PersistentDataType.BYTE, (byte) 1);
            reviveItem.setItemMeta(reviveMeta);
        }

        ShapedRecipe reviveRecipe = new ShapedRecipe(reviveKey, reviveItem);
        // Same layout as the life recipe but with N in all four edge slots, so no C ingredient is
        // read.
        reviveRecipe.shape("DND", "NSN", "DND");

        reviveRecipe.setIngredient('D', matFromConfig("recipes.revive.ingredients.D", Material.DIAMOND_BLOCK));
        reviveRecipe.setIngredient('N', matFromConfig("recipes.revive.ingredients.N", Material.NETHERITE_BLOCK));
        reviveRecipe.setIngredient('S', matFromConfig("recipes.revive.ingredients.S", Material.NETHER_STAR));

        Bukkit.addRecipe(reviveRecipe);
        plugin.getLogger().info("Registered Player Revival recipe");
    }

    public NamespacedKey getLifeKey() {
        return lifeKey;
    }

    public NamespacedKey getReviveKey() {
        return reviveKey;
    }

    private Material matFromConfig(String path, Material def) {
        // Example: a configured value of gold_block is upper-cased to GOLD_BLOCK and matched; an
        // absent path yields the default's own name; an unknown name makes matchMaterial return
        // null, so the default is used.
        String name = plugin.getConfig().getString(path, def.name());
        if (name == null) return def;
        Material m = Material.matchMaterial(name.toUpperCase(Locale.ROOT));
        return m != null ? m : def;
    }
}
