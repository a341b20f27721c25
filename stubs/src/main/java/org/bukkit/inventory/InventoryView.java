// Stand-in for Paper's org.bukkit.inventory.InventoryView: a menu as one player sees it, a top
// inventory over their own. Raw slots count the top first, then the player's slots 9-35, then 0-8.
package org.bukkit.inventory;

import net.kyori.adventure.text.Component;
import org.bukkit.entity.HumanEntity;

public class InventoryView {
    private final Inventory top;
    private final PlayerInventory bottom;
    private final HumanEntity player;
    private final Component title;

    public InventoryView(Inventory top, PlayerInventory bottom, HumanEntity player, Component title) {
        this.top = top;
        this.bottom = bottom;
        this.player = player;
        this.title = title;
    }

    public Component title() {
        return title;
    }

    public Inventory getTopInventory() {
        return top;
    }

    public PlayerInventory getBottomInventory() {
        return bottom;
    }

    public HumanEntity getPlayer() {
        return player;
    }

    // Top and player slots together.
    public int countSlots() {
        return top.getSize() + 36;
    }

    // The inventory holding a raw slot, or null outside the view.
    public Inventory getInventory(int rawSlot) {
        return rawSlot < 0 || rawSlot >= countSlots() ? null : rawSlot < top.getSize() ? top : bottom;
    }

    // The slot within getInventory(rawSlot).
    public int convertSlot(int rawSlot) {
        int s = rawSlot - top.getSize();
        return s < 0 ? rawSlot : s < 27 ? s + 9 : s - 27;
    }

    public ItemStack getItem(int rawSlot) {
        Inventory inv = getInventory(rawSlot);
        return inv == null ? null : inv.getItem(convertSlot(rawSlot));
    }

    public void setItem(int rawSlot, ItemStack item) {
        Inventory inv = getInventory(rawSlot);
        if (inv != null) inv.setItem(convertSlot(rawSlot), item);
    }
}
