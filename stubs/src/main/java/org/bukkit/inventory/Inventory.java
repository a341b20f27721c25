// Stand-in for Paper's org.bukkit.inventory.Inventory: numbered slots holding item stacks.
// Slots keep the stacks they are given, so changing a stack's amount changes the inventory.
package org.bukkit.inventory;

import java.util.Arrays;
import java.util.HashMap;
import org.bukkit.event.inventory.InventoryType;

public class Inventory {
    private final InventoryHolder holder;
    private final InventoryType type;
    private final ItemStack[] slots;
    private int maxStackSize = 64; // stored as given; stacking follows the material instead

    public Inventory(InventoryHolder holder, InventoryType type, int size) {
        this.holder = holder;
        this.type = type;
        this.slots = new ItemStack[size];
    }

    public int getSize() {
        return slots.length;
    }

    public InventoryType getType() {
        return type;
    }

    public InventoryHolder getHolder() {
        return holder;
    }

    public int getMaxStackSize() {
        return maxStackSize;
    }

    public void setMaxStackSize(int size) {
        maxStackSize = size;
    }

    // Null when the slot is empty or holds an empty stack.
    public ItemStack getItem(int index) {
        ItemStack s = slots[index];
        return s == null || s.isEmpty() ? null : s;
    }

    public void setItem(int index, ItemStack item) {
        slots[index] = item;
    }

    // The slots addItem fills, from 0.
    protected int storageSize() {
        return slots.length;
    }

    // Tops up similar stacks, then fills empty slots, with copies; returns what did not fit,
    // keyed by argument index.
    public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
        HashMap<Integer, ItemStack> left = new HashMap<>();
        for (int i = 0; i < items.length; i++) {
            ItemStack item = items[i];
            if (item == null || item.isEmpty()) continue;
            int n = item.getAmount();
            int max = item.getType().getMaxStackSize();
            for (int pass = 0; pass < 2; pass++) {
                for (int s = 0; s < storageSize() && n > 0; s++) {
                    ItemStack cur = getItem(s);
                    if (pass == 0 && cur != null && cur.isSimilar(item) && cur.getAmount() < max) {
                        int move = Math.min(n, max - cur.getAmount());
                        cur.setAmount(cur.getAmount() + move);
                        n -= move;
                    } else if (pass == 1 && cur == null) {
                        ItemStack put = item.clone();
                        put.setAmount(Math.min(n, max));
                        slots[s] = put;
                        n -= put.getAmount();
                    }
                }
            }
            if (n > 0) {
                ItemStack rest = item.clone();
                rest.setAmount(n);
                left.put(i, rest);
            }
        }
        return left;
    }

    // Empties every slot holding this very stack or an equal one.
    public void remove(ItemStack item) {
        for (int s = 0; s < slots.length; s++) {
            if (slots[s] != null && (slots[s] == item || slots[s].equals(item))) slots[s] = null;
        }
    }

    public void clear() {
        Arrays.fill(slots, null);
    }

    // The stacks by slot, null for empty slots.
    public ItemStack[] getContents() {
        ItemStack[] out = new ItemStack[slots.length];
        for (int s = 0; s < slots.length; s++) out[s] = getItem(s);
        return out;
    }
}
