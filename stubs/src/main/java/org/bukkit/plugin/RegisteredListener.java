// Stand-in for Paper's org.bukkit.plugin.RegisteredListener: one @EventHandler method of a listener.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.atomic.AtomicLong;
import java.util.logging.Level;
import org.bukkit.event.Event;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;

public class RegisteredListener {
    private static final AtomicLong COUNT = new AtomicLong();
    private final Listener listener;
    private final Plugin plugin;
    private final EventPriority priority;
    private final Method method;
    private final long order = COUNT.incrementAndGet();

    public RegisteredListener(Listener listener, Plugin plugin, EventPriority priority, Method method) {
        this.listener = listener;
        this.plugin = plugin;
        this.priority = priority;
        this.method = method;
        method.setAccessible(true);
    }

    public Listener getListener() {
        return listener;
    }

    public Plugin getPlugin() {
        return plugin;
    }

    public EventPriority getPriority() {
        return priority;
    }

    // Registration order, for handlers of equal priority.
    public long getOrder() {
        return order;
    }

    // Calls the method; a handler's exception is logged, not passed on.
    public void callEvent(Event event) {
        try {
            // The method runs even for a cancelled event. Bukkit skips a handler whose
            // @EventHandler sets ignoreCancelled once the event is cancelled.
            method.invoke(listener, event);
        } catch (InvocationTargetException e) {
            plugin.getLogger().log(Level.SEVERE, "Could not pass event " + event.getEventName() + " to " + plugin.getName(), e.getCause());
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
