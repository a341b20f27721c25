// Stand-in for Paper's org.bukkit.event.player.PlayerRespawnEvent: a dead player comes back.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;

public class PlayerRespawnEvent extends PlayerEvent {
    public PlayerRespawnEvent(Player who) {
        super(who);
    }

    public static HandlerList getHandlerList() {
        return HandlerList.of(PlayerRespawnEvent.class);
    }
}
