// Stand-in for Paper's org.bukkit.profile.PlayerProfile: a player's id and name.
package org.bukkit.profile;

import java.util.Objects;
import java.util.UUID;

public class PlayerProfile {
    private final UUID id;
    private final String name;

    /**
     * A profile with both a null id and a null name is accepted here. Bukkit rejects a profile
     * that has neither a unique id nor a non-blank name.
     */
    public PlayerProfile(UUID id, String name) {
        this.id = id;
        this.name = name;
    }

    public UUID getUniqueId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof PlayerProfile p && Objects.equals(id, p.id) && Objects.equals(name, p.name);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, name);
    }
}
