// Stand-in for Paper's org.bukkit.World: a name, the players in it and item drops.
package org.bukkit;

import java.util.List;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public interface World {
    String getName();

    List<Player> getPlayers();

    void dropItemNaturally(Location location, ItemStack item);
}
