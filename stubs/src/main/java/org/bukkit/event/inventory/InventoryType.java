// Stand-in for Paper's org.bukkit.event.inventory.InventoryType: kinds of inventory.
package org.bukkit.event.inventory;

public enum InventoryType {
    CHEST(27), PLAYER(41), WORKBENCH(10), CRAFTING(5), BEACON(1);

    private final int size;

    InventoryType(int size) {
        this.size = size;
    }

    public int getDefaultSize() {
        return size;
    }
}
