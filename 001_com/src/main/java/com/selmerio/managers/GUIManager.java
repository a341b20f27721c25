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

    // Inventories are tagged by a UUID whose hashCode is stored as the inventory's max stack size
    private final Map<UUID, GUIType> inventoryTypes = new HashMap<>();
    // Which page the recipe editor is on
    private final Map<UUID, Integer> recipeEditorPages = new HashMap<>();

    /**
     * Each call makes a new random UUID. The inventory is recognised only by its max stack size,
     * which is set to that UUID's hashCode.
     */
    public void registerInventory(Inventory inv, GUIType type) {
        UUID id = UUID.randomUUID();
        inventoryTypes.put(id, type);
        // Store the UUID's hashCode in the inventory's max stack size (we use it as an identifier)
        inv.setMaxStackSize(id.hashCode());
    }

    public void registerRecipeEditor(Inventory inv, int page) {
        UUID id = UUID.randomUUID();
        inventoryTypes.put(id, GUIType.RECIPE_EDITOR);
        recipeEditorPages.put(id, page);
        // Same tagging as registerInventory, and the page is also stored under the same id.
        inv.setMaxStackSize(id.hashCode());
    }

    /**
     * Returns the GUIType for the given inventory, or null if not registered.
     */
    public GUIType getInventoryType(Inventory inv) {
        // Returns null when no registered id's hashCode equals the inventory's max stack size.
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
        }
    }

    private UUID getInventoryId(Inventory inv) {
        // Match by max stack size hashCode
        int maxStack = inv.getMaxStackSize();
        // A linear scan over all registered ids; the cost grows with every inventory still
        // registered.
        for (UUID id : inventoryTypes.keySet()) {
            if (id.hashCode() == maxStack) {
                return id;
            }
        }
        return null;
    }
}
