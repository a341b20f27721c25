// Stand-in for Paper's org.bukkit.event.player.PlayerQuitEvent: a player is leaving.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;

public class PlayerQuitEvent extends PlayerEvent {
    public PlayerQuitEvent(Player who) {
        super(who);
    }

    public static HandlerList getHandlerList() {
        return HandlerList.of(PlayerQuitEvent.class);
    }
}
