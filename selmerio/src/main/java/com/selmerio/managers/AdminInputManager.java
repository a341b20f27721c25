/*
 * Tracks which players have a pending color-scale input, as a set of player IDs that is marked,
 * queried and cleared per player.
 */
package com.selmerio.managers;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class AdminInputManager {
    private final Set<UUID> awaitingColorScale = new HashSet<>();

    public void awaitColorScale(UUID playerId) {
        awaitingColorScale.add(playerId);
    }

    public boolean isAwaitingColorScale(UUID playerId) {
        return awaitingColorScale.contains(playerId);
    }

    public void clear(UUID playerId) {
        awaitingColorScale.remove(playerId);
    }
}
