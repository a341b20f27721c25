// Stand-in for Paper's org.bukkit.persistence.PersistentDataContainer: keyed values on an item.
package org.bukkit.persistence;

import java.util.LinkedHashMap;
import java.util.Map;
import org.bukkit.NamespacedKey;

public class PersistentDataContainer {
    private final Map<NamespacedKey, Object> values = new LinkedHashMap<>();

    public PersistentDataContainer() {
    }

    public PersistentDataContainer(PersistentDataContainer other) {
        values.putAll(other.values);
    }

    public <P, C> void set(NamespacedKey key, PersistentDataType<P, C> type, C value) {
        // A null value is stored here and then reads as absent. Paper rejects a null value with
        // IllegalArgumentException.
        values.put(key, type.getComplexType().cast(value));
    }

    // True when the key holds a value of this type.
    public <P, C> boolean has(NamespacedKey key, PersistentDataType<P, C> type) {
        return type.getComplexType().isInstance(values.get(key));
    }

    public <P, C> C get(NamespacedKey key, PersistentDataType<P, C> type) {
        // A value stored under another type gives null here. Paper throws IllegalArgumentException
        // when the stored value cannot be read as the requested type.
        return has(key, type) ? type.getComplexType().cast(values.get(key)) : null;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof PersistentDataContainer c && values.equals(c.values);
    }

    @Override
    public int hashCode() {
        return values.hashCode();
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
