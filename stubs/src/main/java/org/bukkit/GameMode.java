// Stand-in for Paper's org.bukkit.GameMode: how a player plays.
package org.bukkit;

public enum GameMode {
    SURVIVAL, CREATIVE, ADVENTURE, SPECTATOR
}
