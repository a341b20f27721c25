// Stand-in for Paper's org.bukkit.event.player.PlayerTeleportEvent: a player about to teleport.
package org.bukkit.event.player;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.HandlerList;

public class PlayerTeleportEvent extends PlayerEvent implements Cancellable {
    /**
     * Only SPECTATE is defined here; Bukkit's enum has many causes.
     */
    public enum TeleportCause {
        // Through the spectator menu.
        SPECTATE
    }

    private final Location from;
    /**
     * No setter here, unlike Bukkit, where setTo changes the destination.
     */
    private final Location to;
    private final TeleportCause cause;
    private boolean cancelled;

    public PlayerTeleportEvent(Player who, Location from, Location to, TeleportCause cause) {
        super(who);
        this.from = from;
        this.to = to;
        this.cause = cause;
    }

    public Location getFrom() {
        return from;
    }

    public Location getTo() {
        return to;
    }

    public TeleportCause getCause() {
        return cause;
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void setCancelled(boolean cancel) {
        cancelled = cancel;
    }

    public static HandlerList getHandlerList() {
        return HandlerList.of(PlayerTeleportEvent.class);
    }
}
