package com.selmerio.managers;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.inventory.Inventory;

/**
 * Tracks open plugin-owned GUI inventories so that the plugin listeners
 * only intercept their own inventories (not other plugins' or vanilla inventories).
 */
public class GUIManager {

    public enum GUIType {
        RECIPE_EDITOR,
        REVIVE_BOOK
    }

    // Inventories are tagged by a UUID, kept beside the inventory itself
    private final Map<UUID, GUIType> inventoryTypes = new HashMap<>();
    private final Map<Inventory, UUID> inventoryIds = new HashMap<>();
    // Which page the recipe editor is on
    private final Map<UUID, Integer> recipeEditorPages = new HashMap<>();

    /**
     * Each call makes a new random UUID, under which the inventory is recognised.
     */
    public void registerInventory(Inventory inv, GUIType type) {
        UUID id = UUID.randomUUID();
        inventoryTypes.put(id, type);
        inventoryIds.put(inv, id);
    }

    public void registerRecipeEditor(Inventory inv, int page) {
        UUID id = UUID.randomUUID();
        inventoryTypes.put(id, GUIType.RECIPE_EDITOR);
        recipeEditorPages.put(id, page);
        // Same tagging as registerInventory, and the page is also stored under the same id.
        inventoryIds.put(inv, id);
    }

    /**
     * Returns the GUIType for the given inventory, or null if not registered.
     */
    public GUIType getInventoryType(Inventory inv) {
        // Returns null when the inventory has no registered id.
        UUID id = getInventoryId(inv);
        return id != null ? inventoryTypes.get(id) : null;
    }

    /**
     * Returns the current page of a recipe editor inventory.
     */
    public Integer getRecipeEditorPage(Inventory inv) {
        UUID id = getInventoryId(inv);
        return id != null ? recipeEditorPages.get(id) : null;
    }

    /**
     * Removes the type and any page entry. Does nothing for inventories that were never
     * registered.
     */
    public void unregisterInventory(Inventory inv) {
        UUID id = getInventoryId(inv);
        if (id != null) {
            inventoryTypes.remove(id);
            recipeEditorPages.remove(id);
            inventoryIds.remove(inv);
        }
    }

    private UUID getInventoryId(Inventory inv) {
        return inventoryIds.get(inv);
    }
}
