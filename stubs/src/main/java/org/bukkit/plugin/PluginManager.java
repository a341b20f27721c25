// Stand-in for Paper's org.bukkit.plugin.PluginManager: registers listeners and fires events.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;

public class PluginManager {
    // Registers every @EventHandler method taking one event, under that event class.
    public void registerEvents(Listener listener, Plugin plugin) {
        for (Class<?> c = listener.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                EventHandler h = m.getAnnotation(EventHandler.class);
                if (h == null || m.isBridge() || m.getParameterCount() != 1 || !Event.class.isAssignableFrom(m.getParameterTypes()[0])) continue;
                HandlerList.of(m.getParameterTypes()[0]).register(new RegisteredListener(listener, plugin, h.priority(), m));
            }
        }
    }

    // Calls the matching handlers, LOWEST to MONITOR, over a snapshot taken first.
    public void callEvent(Event event) {
        for (RegisteredListener r : HandlerList.handlersFor(event.getClass())) {
            if (r.getPlugin().isEnabled()) r.callEvent(event);
        }
    }
}
