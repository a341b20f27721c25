// Stand-in for Paper's org.bukkit.inventory.CraftingInventory: slot 0 the result, 1-9 the 3x3 matrix.
package org.bukkit.inventory;

import org.bukkit.event.inventory.InventoryType;

public class CraftingInventory extends Inventory {
    public CraftingInventory(InventoryHolder holder) {
        super(holder, InventoryType.WORKBENCH, 10);
    }

    public ItemStack getResult() {
        return getItem(0);
    }

    public void setResult(ItemStack result) {
        setItem(0, result);
    }

    // Row by row, null for empty cells.
    public ItemStack[] getMatrix() {
        ItemStack[] m = new ItemStack[9];
        for (int i = 0; i < 9; i++) m[i] = getItem(i + 1);
        return m;
    }

    public void setMatrix(ItemStack[] matrix) {
        for (int i = 0; i < 9; i++) setItem(i + 1, i < matrix.length ? matrix[i] : null);
    }
}
