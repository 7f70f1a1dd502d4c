package me.ixtador.bomberautobattle.client.autobattle;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Entity ids of the player's queued priority targets, as last synced by the server.
 */
public final class PriorityTargetClientCache {

    private static final Set<Integer> IDS = new HashSet<>();

    private PriorityTargetClientCache() {}

    /** Replaces the whole set with the synced list. */
    public static void set(List<Integer> entityIds) {
        // Cleared first so ids dropped from the server's list stop counting; an empty list empties
        // the set.
        IDS.clear();
        IDS.addAll(entityIds);
    }

    public static boolean contains(int entityId) {
        return IDS.contains(entityId);
    }
}
