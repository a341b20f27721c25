// Stand-in for Paper's org.bukkit.inventory.Recipe: something that crafts a result.
package org.bukkit.inventory;

public interface Recipe {
    ItemStack getResult();
}
