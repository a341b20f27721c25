// Stand-in for Paper's org.bukkit.event.entity.PlayerDeathEvent: a player has died.
package org.bukkit.event.entity;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class PlayerDeathEvent extends Event {
    private final Player player;

    public PlayerDeathEvent(Player player) {
        this.player = player;
    }

    // The dead player; getKiller() names who killed them.
    public Player getEntity() {
        return player;
    }

    public static HandlerList getHandlerList() {
        return HandlerList.of(PlayerDeathEvent.class);
    }
}
