// Stand-in for Paper's org.bukkit.event.Cancellable: an event whose outcome listeners can stop.
package org.bukkit.event;

public interface Cancellable {
    boolean isCancelled();

    void setCancelled(boolean cancel);
}
