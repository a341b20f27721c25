// Stand-in for Paper's org.bukkit.event.HandlerList: the handlers registered for one event class.
package org.bukkit.event;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.RegisteredListener;

public class HandlerList {
    private static final Map<Class<?>, HandlerList> LISTS = new LinkedHashMap<>();
    private final List<RegisteredListener> handlers = new ArrayList<>();

    // The list of handlers taking that event class as their parameter.
    public static synchronized HandlerList of(Class<?> eventClass) {
        return LISTS.computeIfAbsent(eventClass, c -> new HandlerList());
    }

    // A snapshot of the handlers whose parameter type accepts the event class, by priority.
    public static synchronized List<RegisteredListener> handlersFor(Class<?> eventClass) {
        List<RegisteredListener> out = new ArrayList<>();
        LISTS.forEach((c, l) -> {
            if (c.isAssignableFrom(eventClass)) out.addAll(l.handlers);
        });
        out.sort(Comparator.comparing(RegisteredListener::getPriority).thenComparingLong(RegisteredListener::getOrder));
        return out;
    }

    public synchronized void register(RegisteredListener listener) {
        handlers.add(listener);
    }

    public synchronized void unregister(Listener listener) {
        handlers.removeIf(r -> r.getListener() == listener);
    }

    public synchronized void unregister(Plugin plugin) {
        handlers.removeIf(r -> r.getPlugin() == plugin);
    }

    /**
     * Returned in registration order here, unlike Bukkit, which returns the handlers sorted by
     * priority.
     */
    public synchronized RegisteredListener[] getRegisteredListeners() {
        return handlers.toArray(new RegisteredListener[0]);
    }

    public static synchronized void unregisterAll(Listener listener) {
        LISTS.values().forEach(l -> l.unregister(listener));
    }

    public static synchronized void unregisterAll(Plugin plugin) {
        LISTS.values().forEach(l -> l.unregister(plugin));
    }

    /**
     * This stub drops the lists themselves, so a list fetched earlier keeps its handlers but is no
     * longer reached by handlersFor; Bukkit empties each list instead.
     */
    public static synchronized void unregisterAll() {
        LISTS.clear();
    }
}
