// Stand-in for Paper's org.bukkit.event.player.PlayerJoinEvent: a player has joined.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;

public class PlayerJoinEvent extends PlayerEvent {
    public PlayerJoinEvent(Player who) {
        super(who);
    }

    public static HandlerList getHandlerList() {
        return HandlerList.of(PlayerJoinEvent.class);
    }
}
