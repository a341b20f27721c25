// Stand-in for Paper's org.bukkit.inventory.PlayerInventory: 41 slots (0-8 hotbar, 9-35 main,
// 36-39 armour, 40 off hand) and the held hotbar slot.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.event.inventory.InventoryType;

public class PlayerInventory extends Inventory {
    private int heldSlot;

    public PlayerInventory(InventoryHolder holder) {
        super(holder, InventoryType.PLAYER, 41);
    }

    // addItem fills the hotbar and main slots only.
    @Override
    protected int storageSize() {
        return 36;
    }

    public int getHeldItemSlot() {
        return heldSlot;
    }

    public void setHeldItemSlot(int slot) {
        if (slot < 0 || slot > 8) throw new IllegalArgumentException("Slot is not between 0 and 8 inclusive");
        heldSlot = slot;
    }

    // The slot's own stack, or a new AIR stack when empty.
    private ItemStack hand(int slot) {
        ItemStack s = getItem(slot);
        return s != null ? s : new ItemStack(Material.AIR);
    }

    public ItemStack getItemInMainHand() {
        return hand(heldSlot);
    }

    public ItemStack getItemInOffHand() {
        return hand(40);
    }
}
