// Stand-in for Paper's org.bukkit.Sound: a sound, known by its key in Registry.SOUNDS.
package org.bukkit;

public interface Sound extends Keyed {
}
