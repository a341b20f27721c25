// Stand-in for Paper's org.bukkit.NamespacedKey: a namespace and a key.
package org.bukkit;

import java.util.Locale;
import org.bukkit.plugin.Plugin;

public final class NamespacedKey {
    public static final String MINECRAFT = "minecraft";
    private final String namespace;
    private final String key;

    public NamespacedKey(String namespace, String key) {
        // Lower-cases any text, where Paper throws IllegalArgumentException on characters outside
        // its allowed set.
        this.namespace = namespace.toLowerCase(Locale.ROOT);
        this.key = key.toLowerCase(Locale.ROOT);
    }

    public NamespacedKey(Plugin plugin, String key) {
        this(plugin.getName(), key);
    }

    public static NamespacedKey minecraft(String key) {
        return new NamespacedKey(MINECRAFT, key);
    }

    // "ns:key" or "key" (minecraft); null when malformed.
    public static NamespacedKey fromString(String s) {
        // Paper throws IllegalArgumentException here instead.
        if (s == null || s.isEmpty()) return null;
        String[] p = s.split(":", -1);
        if (p.length > 2 || p[p.length - 1].isEmpty()) return null;
        return p.length == 1 || p[0].isEmpty() ? minecraft(p[p.length - 1]) : new NamespacedKey(p[0], p[1]);
    }

    public String getNamespace() {
        return namespace;
    }

    public String getKey() {
        return key;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof NamespacedKey k && k.namespace.equals(namespace) && k.key.equals(key);
    }

    @Override
    public int hashCode() {
        return namespace.hashCode() * 31 + key.hashCode();
    }

    @Override
    public String toString() {
        return namespace + ":" + key;
    }
}
