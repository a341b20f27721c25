// Stand-in for Paper's org.bukkit.event.inventory.InventoryCloseEvent: a view is being closed.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.HandlerList;
import org.bukkit.inventory.InventoryView;

/**
 * Lacks Paper's getReason, which says why it closed.
 */
public class InventoryCloseEvent extends InventoryEvent {
    public InventoryCloseEvent(InventoryView view) {
        super(view);
    }

    public HumanEntity getPlayer() {
        return view.getPlayer();
    }

    public static HandlerList getHandlerList() {
        return HandlerList.of(InventoryCloseEvent.class);
    }
}
