// Stand-in for Paper's org.bukkit.Registry: keyed values; SOUNDS holds the sounds the config names.
package org.bukkit;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Stream;

public interface Registry<T extends Keyed> extends Iterable<T> {
    Registry<Sound> SOUNDS = new SimpleRegistry<>(Stream.of("entity.lightning_bolt.thunder", "ui.toast.challenge_complete")
            .map(k -> (Sound) () -> NamespacedKey.minecraft(k)));

    // Null when no value has that key.
    T get(NamespacedKey key);

    final class SimpleRegistry<T extends Keyed> implements Registry<T> {
        private final Map<NamespacedKey, T> map = new LinkedHashMap<>();

        public SimpleRegistry(Stream<T> values) {
            values.forEach(v -> map.put(v.getKey(), v));
        }

        @Override
        public T get(NamespacedKey key) {
            return map.get(key);
        }

        @Override
        public Iterator<T> iterator() {
            return map.values().iterator();
        }
    }
}
