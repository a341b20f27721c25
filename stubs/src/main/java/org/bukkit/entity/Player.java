// Stand-in for Paper's org.bukkit.entity.Player: a connected player.
package org.bukkit.entity;

import net.kyori.adventure.text.Component;
import org.bukkit.Location;
import org.bukkit.NamespacedKey;
import org.bukkit.OfflinePlayer;
import org.bukkit.Sound;

public interface Player extends HumanEntity, OfflinePlayer {
    void sendActionBar(Component message);

    Component displayName();

    void displayName(Component name);

    Component playerListName();

    // Null resets it to the name.
    void playerListName(Component name);

    // Shows the reason, fires PlayerQuitEvent and ends the session.
    void kick(Component reason);

    // False when already known.
    boolean discoverRecipe(NamespacedKey recipe);

    void playSound(Location location, Sound sound, float volume, float pitch);

    // A sound by its key, for sounds not in Registry.SOUNDS.
    void playSound(Location location, String sound, float volume, float pitch);
}
