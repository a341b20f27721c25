// Stand-in for Paper's org.bukkit.event.inventory.PrepareItemCraftEvent: a crafting grid changed;
// listeners may change the result shown.
package org.bukkit.event.inventory;

import org.bukkit.event.HandlerList;
import org.bukkit.inventory.CraftingInventory;
import org.bukkit.inventory.InventoryView;

public class PrepareItemCraftEvent extends InventoryEvent {
    public PrepareItemCraftEvent(InventoryView view) {
        super(view);
    }

    @Override
    public CraftingInventory getInventory() {
        return (CraftingInventory) view.getTopInventory();
    }

    public static HandlerList getHandlerList() {
        return HandlerList.of(PrepareItemCraftEvent.class);
    }
}
