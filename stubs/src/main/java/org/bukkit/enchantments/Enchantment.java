// Stand-in for Paper's org.bukkit.enchantments.Enchantment: the enchantments the plugin names.
package org.bukkit.enchantments;

import org.bukkit.Keyed;
import org.bukkit.NamespacedKey;

/**
 * Only UNBREAKING is defined in this stub, unlike Bukkit, which defines every vanilla enchantment.
 */
public class Enchantment implements Keyed {
    public static final Enchantment UNBREAKING = new Enchantment("unbreaking", "DURABILITY");

    private final NamespacedKey key;
    private final String name;

    private Enchantment(String key, String name) {
        this.key = NamespacedKey.minecraft(key);
        this.name = name;
    }

    @Override
    public NamespacedKey getKey() {
        return key;
    }

    // The legacy name.
    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return key.toString();
    }
}
