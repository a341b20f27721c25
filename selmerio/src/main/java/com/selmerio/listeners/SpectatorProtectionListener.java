/*
 * Cancels a teleport only when its cause is the spectator menu and the lives manager counts the
 * player as an eliminated spectator; teleports with any other cause, and spectators not so
 * counted, go through.
 */
package com.selmerio.listeners;

import com.selmerio.SelmeRio;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerTeleportEvent;

public class SpectatorProtectionListener implements Listener {

    private final SelmeRio plugin;

    public SpectatorProtectionListener(SelmeRio plugin) {
        this.plugin = plugin;
    }

    /**
     * An eliminated player left in spectator mode cannot teleport through the spectator menu.
     */
    @EventHandler
    public void onSpectatorTeleport(PlayerTeleportEvent event) {
        // The cause is tested first, so the lives lookup runs only for SPECTATE teleports.
        if (event.getCause() == PlayerTeleportEvent.TeleportCause.SPECTATE
                && plugin.getLivesManager().isEliminatedSpectator(event.getPlayer().getUniqueId())) {
            event.setCancelled(true);
        }
    }
}
