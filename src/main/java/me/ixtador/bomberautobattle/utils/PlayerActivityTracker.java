package me.ixtador.bomberautobattle.utils;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_3222;

/**
 * Server-side tracker that records when each player was last active,
 * measured in game time (UUID → {@link Activity}). Queried through
 * {@link #isAfk} to identify AFK players.
 */
public final class PlayerActivityTracker {

    /**
     * Static-only utility. STATE is a plain HashMap, so every call must come from a single thread.
     */
    private PlayerActivityTracker() {}

    /**
     * One per player. {@code lastActiveGameTime} is the game time of the
     * last recorded activity; {@code lastX} / {@code lastZ} track the
     * player's last seen position so {@link #samplePosition} can compare
     * against the current position and only bump the timestamp when the
     * player has moved at least {@link #MOVE_EPSILON} blocks.
     */
    private static final class Activity {
        long lastActiveGameTime;
        double lastX;
        double lastZ;

        Activity(long time, double x, double z) {
            this.lastActiveGameTime = time;
            this.lastX = x;
            this.lastZ = z;
        }
    }

    /**
     * Map of player UUID → activity state. Entries are removed through
     * {@link #clear} and swept periodically by {@link #sweepStale}.
     */
    private static final Map<UUID, Activity> STATE = new HashMap<>();

    /** Position-drift threshold (Euclidean in X/Z) at or above which a
     *  player is considered "actively moving" and qualifies for an
     *  activity bump. */
    public static final double MOVE_EPSILON = 0.5;

    /**
     * Set the player's last-active timestamp to "now" regardless of
     * whether they've moved, and record their current position.
     */
    public static void recordActivity(class_3222 player) {
        if (player == null) return;
        UUID id = player.method_5667();
        // All timestamps are game time from the player's current level, not wall-clock time.
        long gameTime = player.method_37908().method_8510();
        // The seeded values are overwritten right below; computeIfAbsent only ensures an entry
        // exists.
        Activity a = STATE.computeIfAbsent(id, k ->
                new Activity(gameTime, player.method_23317(), player.method_23321()));
        a.lastActiveGameTime = gameTime;
        a.lastX = player.method_23317();
        a.lastZ = player.method_23321();
    }

    /**
     * Sample-only update: compare the player's current position to the
     * last-seen position and bump the activity timestamp only when the
     * player has drifted at least {@link #MOVE_EPSILON} blocks.
     *
     * <p>The first time a player is sampled they get an entry seeded
     * with the current game time and position.
     */
    public static void samplePosition(class_3222 player) {
        if (player == null) return;
        UUID id = player.method_5667();
        long gameTime = player.method_37908().method_8510();
        Activity a = STATE.get(id);
        if (a == null) {
            // First-time sample -- seed at "now" so they aren't treated
            // as idle from before they were seen.
            STATE.put(id, new Activity(gameTime, player.method_23317(), player.method_23321()));
            return;
        }
        double dx = player.method_23317() - a.lastX;
        double dz = player.method_23321() - a.lastZ;
        // Squared distances are compared, so no square root is needed. A 0.3 and 0.4 drift gives
        // 0.25 ≥ 0.25, which counts as movement.
        if (dx * dx + dz * dz >= MOVE_EPSILON * MOVE_EPSILON) {
            // Position is only rebased on a bump, so many small steps accumulate until they reach
            // MOVE_EPSILON.
            a.lastActiveGameTime = gameTime;
            a.lastX = player.method_23317();
            a.lastZ = player.method_23321();
        }
    }

    /**
     * Game ticks since the player's last recorded activity. Returns
     * {@link Long#MAX_VALUE} when {@code player} is null. A player who
     * isn't tracked yet is recorded as active now and 0 is returned.
     */
    public static long ticksSinceActive(class_3222 player) {
        if (player == null) return Long.MAX_VALUE;
        Activity a = STATE.get(player.method_5667());
        if (a == null) {
            // Treat untracked players as active right now.
            recordActivity(player);
            return 0L;
        }
        long gameTime = player.method_37908().method_8510();
        // Clamped at 0 in case game time is below the stored time, for example after switching to
        // a level with a different clock.
        return Math.max(0L, gameTime - a.lastActiveGameTime);
    }

    /**
     * True iff the player has been idle for at least {@code thresholdSeconds * 20}
     * game ticks. Always false for a null player or a non-positive threshold.
     */
    public static boolean isAfk(class_3222 player, int thresholdSeconds) {
        if (thresholdSeconds <= 0 || player == null) return false;
        // The long cast stops thresholdSeconds * 20 from overflowing int.
        return ticksSinceActive(player) >= (long) thresholdSeconds * 20L;
    }

    /** Remove a player from the tracker. */
    public static void clear(UUID playerId) {
        if (playerId == null) return;
        STATE.remove(playerId);
    }

    /** Diagnostic: number of currently-tracked players. */
    public static int size() {
        return STATE.size();
    }

    /**
     * Drop every entry whose last-active timestamp is older than
     * {@code now - 72,000} ticks (one hour). Cheap to run -- the cost is
     * a single linear pass over the STATE map.
     */
    public static void sweepStale(long nowGameTime) {
        final long oneHour = 72_000L;
        // Entries last active exactly at the cutoff are kept; only strictly older ones are
        // removed.
        long cutoff = nowGameTime - oneHour;
        var it = STATE.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<UUID, Activity> e = it.next();
            if (e.getValue().lastActiveGameTime < cutoff) {
                // Removal goes through the iterator to avoid ConcurrentModificationException.
                it.remove();
            }
        }
    }
}
