// Stand-in for Paper's org.bukkit.inventory.meta.SkullMeta: a player head's owner.
package org.bukkit.inventory.meta;

import java.util.Objects;
import java.util.UUID;
import org.bukkit.OfflinePlayer;
import org.bukkit.profile.PlayerProfile;

public class SkullMeta extends ItemMeta {
    private OfflinePlayer owner;
    private PlayerProfile profile;

    public OfflinePlayer getOwningPlayer() {
        return owner;
    }

    public boolean setOwningPlayer(OfflinePlayer player) {
        owner = player;
        return true;
    }

    // Keeps the owning player.
    public void setOwnerProfile(PlayerProfile profile) {
        // The profile is kept apart from the owner here, so getOwningPlayer and ownerId stay as
        // they were. In Paper the owning player is read from the profile, so setting one replaces
        // the other.
        this.profile = profile;
    }

    @Override
    public SkullMeta clone() {
        return (SkullMeta) super.clone();
    }

    @Override
    public boolean equals(Object o) {
        return super.equals(o) && Objects.equals(ownerId(), ((SkullMeta) o).ownerId())
                && Objects.equals(profile, ((SkullMeta) o).profile);
    }

    @Override
    public int hashCode() {
        return super.hashCode() * 31 + Objects.hash(ownerId(), profile);
    }

    private UUID ownerId() {
        return owner == null ? null : owner.getUniqueId();
    }

    @Override
    public String toString() {
        return super.toString() + ", owner=" + (owner == null ? null : owner.getName());
    }
}
