// Stand-in for Paper's org.bukkit.inventory.ItemStack: a type, an amount and optional meta.
// An amount of 0 or less makes the stack empty.
package org.bukkit.inventory;

import java.util.Objects;
import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

public class ItemStack implements Cloneable {
    private final Material type;
    private int amount;
    private ItemMeta meta; // null while the meta is blank

    public ItemStack(Material type) {
        this(type, 1);
    }

    public ItemStack(Material type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    public Material getType() {
        return type;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public boolean isEmpty() {
        return type.isAir() || amount <= 0;
    }

    /**
     * Only player heads get a special meta here; Bukkit picks a meta class for each kind of item.
     */
    private ItemMeta blank() {
        return type == Material.PLAYER_HEAD ? new SkullMeta() : new ItemMeta();
    }

    public boolean hasItemMeta() {
        return meta != null;
    }

    // A copy; null for AIR.
    public ItemMeta getItemMeta() {
        return type.isAir() ? null : meta != null ? meta.clone() : blank();
    }

    /**
     * Always returns true here, unlike Bukkit, which returns false when the meta does not suit the
     * item's type.
     */
    public boolean setItemMeta(ItemMeta itemMeta) {
        meta = itemMeta == null || itemMeta.equals(blank()) ? null : itemMeta.clone();
        return true;
    }

    // Same type and meta; the amount is ignored.
    public boolean isSimilar(ItemStack other) {
        return other != null && type == other.type && Objects.equals(meta, other.meta);
    }

    @Override
    public ItemStack clone() {
        try {
            ItemStack s = (ItemStack) super.clone();
            s.meta = meta == null ? null : meta.clone();
            return s;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ItemStack s && amount == s.amount && isSimilar(s);
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, amount, meta);
    }

    @Override
    public String toString() {
        return "ItemStack{" + type + " x " + amount + (meta == null ? "" : ", " + meta) + "}";
    }
}
