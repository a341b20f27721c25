// Stand-in for Paper's org.bukkit.entity.LivingEntity: an entity with eyes that can be killed.
package org.bukkit.entity;

import org.bukkit.Location;

public interface LivingEntity extends Entity {
    Location getEyeLocation();

    // The player who killed it last, or null.
    Player getKiller();
}
