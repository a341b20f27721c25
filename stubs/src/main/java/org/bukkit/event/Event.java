// Stand-in for Paper's org.bukkit.event.Event: something that happened, passed to listeners.
package org.bukkit.event;

public abstract class Event {
    public String getEventName() {
        return getClass().getSimpleName();
    }
}
