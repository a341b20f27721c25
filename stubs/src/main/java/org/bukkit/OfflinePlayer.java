// Stand-in for Paper's org.bukkit.OfflinePlayer: a player known by name, online or not.
package org.bukkit;

import java.util.UUID;
import org.bukkit.entity.Player;
import org.bukkit.profile.PlayerProfile;

public interface OfflinePlayer {
    UUID getUniqueId();

    String getName();

    boolean isOnline();

    Player getPlayer();

    PlayerProfile getPlayerProfile();
}
