package me.ixtador.bomberautobattle.entity.ai.navigation;

import com.cobblemon.mod.common.entity.ai.OmniPathNavigation;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import me.ixtador.bomberautobattle.utils.PokemonUtils;

import net.minecraft.class_1309;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_4140;
import net.minecraft.class_4142;

import org.jetbrains.annotations.Nullable;

/**
 * Centralized movement/positioning policy for bomber-caught Pokemon.
 *
 * <ol>
 *   <li><strong>Flight.</strong> Flight state is driven per behavior: take off when far
 *       from the target or destination, land when close and able to stop flying.</li>
 *   <li><strong>Obstacle awareness.</strong> No-progress toward a target is detected over
 *       a tick window and reported as light or heavy stuck.</li>
 *   <li><strong>Perpendicular flanking.</strong> Combat approach can be offset sideways
 *       from the straight line to the target, alternating sides by tick parity.</li>
 *   <li><strong>Unreachable-target blacklist.</strong> An (attacker, target) pair can be
 *       marked unreachable for a short time so the target is not picked again.</li>
 * </ol>
 */
public final class NavigationHelper {

    private NavigationHelper() {}

    // ---- Tunables ----

    /** Default search range multiplier for combat engagement. */
    public static final float ENGAGE_SEARCH_MULTIPLIER = 3.0f;

    /** Meaningful XZ progress per check window, in blocks. Below this counts as stuck. */
    public static final double PROGRESS_EPSILON = 0.35D;

    /** Number of consecutive no-progress ticks before triggering a light fallback. */
    public static final int STUCK_TICKS_LIGHT = 30;

    /** Number of consecutive no-progress ticks before escalating. */
    public static final int STUCK_TICKS_HEAVY = 60;

    /** How long to remember that a (attacker, target) pair should not be picked again. */
    public static final int BLACKLIST_TTL_TICKS = 20 * 10;

    /** Perpendicular flank offset for combat. */
    public static final double PERP_OFFSET_BLOCKS = 3.5D;

    public enum Progress {
        /** Still making reasonable progress toward the target, or already in range. */
        OK,
        /** Light stuck: no measurable progress over {@link #STUCK_TICKS_LIGHT} ticks. */
        STUCK_LIGHT,
        /** Heavy stuck: no measurable progress over {@link #STUCK_TICKS_HEAVY} ticks. */
        STUCK_HEAVY
    }

    // ---- Per-attacker stuck state ----
    private static final Map<UUID, StuckState> STUCK = new HashMap<>();

    // ---- Unreachable target blacklist keyed by (attackerUUID, targetUUID) ----
    // Encoded as a single long by mixing the hashed attacker and target UUIDs; value is the expiry tick.
    private static final Map<Long, Long> BLACKLIST = new HashMap<>();

    /**
     * Issues a combat pursuit that also enables aerial navigation for Pokemon with flight
     * capability.
     *
     * @param closeEnoughRange the range at which the navigator stops moving
     */
    public static void engage(PokemonEntity attacker, class_1309 target,
                              float speedMultiplier, int closeEnoughRange) {
        if (attacker == null || target == null) return;
        OmniPathNavigation nav = attacker.getNavigation();
        if (nav != null) nav.method_23964(ENGAGE_SEARCH_MULTIPLIER);
        attacker.method_18868().method_18878(
                class_4140.field_18445,
                new class_4142(target, speedMultiplier, closeEnoughRange));
        updateCombatFlight(attacker, target);
    }

    /**
     * Like {@link #engage} but offsets the approach perpendicular to the attacker->target
     * axis. Alternates sidedness by attacker tick parity so two aligned
     * Pokemon do not make the exact same move.
     */
    public static void engagePerpendicular(PokemonEntity attacker, class_1309 target,
                                           float speedMultiplier, int closeEnoughRange) {
        if (attacker == null || target == null) return;
        class_243 from = attacker.method_19538();
        class_243 to = target.method_19538();
        class_243 dir = to.method_1020(from);
        // Only XZ length is used, so a target straight above or below counts as zero distance and
        // falls back to a plain engage.
        double len = Math.sqrt(dir.field_1352 * dir.field_1352 + dir.field_1350 * dir.field_1350);
        if (len < 0.001D) {
            engage(attacker, target, speedMultiplier, closeEnoughRange);
            return;
        }
        // (nx, nz) is the unit XZ direction rotated 90 degrees; e.g. dir (4, 0, 3) gives len 5 and
        // normal (-0.6, 0.8).
        double nx = -dir.field_1350 / len;
        double nz =  dir.field_1352 / len;
        // Odd tick count flips to the other side, so the chosen side can change from one call to
        // the next.
        boolean flip = (attacker.field_6012 & 1) == 1;
        if (flip) { nx = -nx; nz = -nz; }
        // Waypoint lies 60% of the way toward the target, pushed sideways by the flank offset.
        double midX = from.field_1352 + dir.field_1352 * 0.6 + nx * PERP_OFFSET_BLOCKS;
        double midZ = from.field_1350 + dir.field_1350 * 0.6 + nz * PERP_OFFSET_BLOCKS;
        // The waypoint takes the target's Y, not the attacker's, so the path aims at the target's
        // height.
        class_2338 waypoint = class_2338.method_49637(midX, target.method_23318(), midZ);

        OmniPathNavigation nav = attacker.getNavigation();
        if (nav != null) nav.method_23964(ENGAGE_SEARCH_MULTIPLIER);
        attacker.method_18868().method_18878(
                class_4140.field_18445,
                new class_4142(class_243.method_24953(waypoint), speedMultiplier, Math.max(1, closeEnoughRange / 2)));
        updateCombatFlight(attacker, target);
    }

    /**
     * Samples progress. Call every engage tick. Returns {@link Progress} so behaviors can
     * branch their fallback logic. State is keyed per-attacker and is reset automatically
     * when {@code target} changes.
     */
    public static Progress tickAndCheckProgress(PokemonEntity attacker, class_1309 target, double reachableSqr) {
        if (attacker == null || target == null) return Progress.OK;
        UUID attackerId = attacker.method_5667();
        UUID targetId = target.method_5667();
        StuckState state = STUCK.get(attackerId);
        long nowTick = attacker.field_6012;
        class_243 pos = attacker.method_19538();

        // A missing entry or a new target starts a fresh window and always reports OK on that
        // first sample.
        if (state == null || !targetId.equals(state.targetUuid)) {
            state = new StuckState(targetId, pos.field_1352, pos.field_1350, nowTick, nowTick);
            STUCK.put(attackerId, state);
            return Progress.OK;
        }

        double distSq = attacker.method_5858(target);
        // reachableSqr is a squared distance, compared against the squared distance to the target.
        if (distSq <= reachableSqr) {
            // We are already in attack range - not stuck, and reset the window.
            state.lastProgressTick = nowTick;
            state.lastX = pos.field_1352;
            state.lastZ = pos.field_1350;
            return Progress.OK;
        }

        // Movement is measured against the last position where progress was recorded, so slow
        // drift accumulates until it passes the threshold.
        double dx = pos.field_1352 - state.lastX;
        double dz = pos.field_1350 - state.lastZ;
        double moved = dx * dx + dz * dz;
        // Comparing squares avoids a square root; 0.35 blocks becomes 0.1225.
        if (moved >= PROGRESS_EPSILON * PROGRESS_EPSILON) {
            state.lastX = pos.field_1352;
            state.lastZ = pos.field_1350;
            state.lastProgressTick = nowTick;
            return Progress.OK;
        }

        // Heavy is checked first because any window of 60 or more ticks also passes the 30-tick
        // light check.
        long stuck = nowTick - state.lastProgressTick;
        if (stuck >= STUCK_TICKS_HEAVY) return Progress.STUCK_HEAVY;
        if (stuck >= STUCK_TICKS_LIGHT) return Progress.STUCK_LIGHT;
        return Progress.OK;
    }

    /** Clears stuck state for an attacker. Call when the attacker's AI disengages. */
    public static void clearState(PokemonEntity attacker) {
        if (attacker == null) return;
        // Without this removal a stale window would carry into the next engagement of the same
        // target.
        STUCK.remove(attacker.method_5667());
        endFlight(attacker);
    }

    // ---- Flight policy ----

    /**
     * Combat-specific flight rule: fly while the attacker is horizontally farther from the
     * target than its attack range; once within range, land if the attacker can stop flying.
     */
    public static void updateCombatFlight(PokemonEntity attacker, class_1309 target) {
        if (attacker == null || target == null || !attacker.canFly()) return;
        double dx = attacker.method_23317() - target.method_23317();
        double dz = attacker.method_23321() - target.method_23321();
        double horiz = dx * dx + dz * dz;
        // Shooters fly until within the configured attack radius; others until roughly touching,
        // with a floor of 3 blocks.
        double engage = PokemonUtils.shouldShoot(attacker)
                ? PokemonUtils.getAttackRadius()
                : Math.max(3.0D, attacker.method_17681() + target.method_17681() + 1.5D);
        boolean shouldFly = horiz > engage * engage;
        if (shouldFly) {
            if (!attacker.isFlying()) attacker.setFlying(true);
        } else {
            // Landing only happens when couldStopFlying allows it, so a flyer may stay airborne
            // while in range.
            if (attacker.isFlying() && attacker.couldStopFlying()) attacker.setFlying(false);
        }
    }

    /**
     * Move-target flight rule: fly while the mover is farther than a short distance from
     * the center of the destination block; land when close and able to stop flying.
     */
    public static void updateMoveFlight(PokemonEntity mover, class_2338 destination) {
        // The origin block is treated as "no destination" and leaves flight unchanged.
        if (mover == null || destination == null
                || destination.equals(class_2338.field_10980)
                || !mover.canFly()) return;
        double landingDistance = 2.0D;
        // The full 3D squared distance to the block centre, so a height difference also keeps the
        // mover flying.
        double distSq = mover.method_5649(
                destination.method_10263() + 0.5,
                destination.method_10264() + 0.5,
                destination.method_10260() + 0.5);
        // Threshold is 2 blocks, compared squared against 4.0.
        boolean farEnough = distSq > landingDistance * landingDistance;
        if (farEnough) {
            if (!mover.isFlying()) mover.setFlying(true);
        } else {
            if (mover.isFlying() && mover.couldStopFlying()) mover.setFlying(false);
        }
    }

    /**
     * Returns true if the attacker can fly and stop flying, is off the ground and more than
     * one block above the target, indicating projectile fire should be held this tick.
     */
    public static boolean shouldHoldFireWhileDescending(PokemonEntity attacker, class_1309 target) {
        if (attacker == null || target == null) return false;
        if (!attacker.canFly() || !attacker.couldStopFlying()) return false;
        // Grounded attackers are never held, whatever their height above the target.
        if (attacker.method_24828()) return false;
        return attacker.method_23318() - target.method_23318() > 1.0D;
    }

    /** Stops flight if the attacker is flying and able to land. */
    public static void endFlight(PokemonEntity attacker) {
        if (attacker == null) return;
        if (attacker.isFlying() && attacker.couldStopFlying()) attacker.setFlying(false);
    }

    // ---- Unreachable blacklist ----

    public static void markUnreachable(PokemonEntity attacker, class_1309 target) {
        if (attacker == null || target == null) return;
        long key = pairKey(attacker.method_5667(), target.method_5667());
        // Expiry is stored in world game time, the one clock every attacker's entries share, so a
        // sweep from any attacker compares like with like.
        long now = attacker.method_37908().method_8510();
        BLACKLIST.put(key, now + BLACKLIST_TTL_TICKS);
        // Each new mark also drops every expired pair, keeping the map from growing with old
        // entries.
        sweepBlacklist(now);
    }

    public static boolean isMarkedUnreachable(PokemonEntity attacker, class_1309 candidate) {
        if (attacker == null || candidate == null) return false;
        long key = pairKey(attacker.method_5667(), candidate.method_5667());
        Long expires = BLACKLIST.get(key);
        if (expires == null) return false;
        // Expired entries are removed on lookup as well as during sweeps.
        if (attacker.method_37908().method_8510() >= expires) {
            BLACKLIST.remove(key);
            return false;
        }
        return true;
    }

    private static long pairKey(UUID a, UUID b) {
        // Each UUID is folded to 64 bits before mixing; distinct pairs can share a key, which
        // would share a blacklist entry.
        long av = mix64(a.getMostSignificantBits() ^ a.getLeastSignificantBits());
        long bv = mix64(b.getMostSignificantBits() ^ b.getLeastSignificantBits());
        // Multiplying only b makes the key order-dependent, so (a, b) and (b, a) are separate
        // entries.
        return av ^ (bv * 0x9E3779B97F4A7C15L);
    }

    private static long mix64(long z) {
        z = (z ^ (z >>> 30)) * 0xBF58476D1CE4E5B9L;
        z = (z ^ (z >>> 27)) * 0x94D049BB133111EBL;
        return z ^ (z >>> 31);
    }

    private static void sweepBlacklist(long nowTick) {
        Iterator<Map.Entry<Long, Long>> it = BLACKLIST.entrySet().iterator();
        while (it.hasNext()) {
            if (it.next().getValue() <= nowTick) it.remove();
        }
    }

    // ---- Stuck state ----

    private static final class StuckState {
        final UUID targetUuid;
        double lastX;
        double lastZ;
        long lastProgressTick;
        /**
         * Recorded at creation but not read anywhere in this class.
         */
        final long engagedAtTick;

        StuckState(UUID targetUuid, double x, double z, long progressTick, long engagedAtTick) {
            this.targetUuid = targetUuid;
            this.lastX = x;
            this.lastZ = z;
            this.lastProgressTick = progressTick;
            this.engagedAtTick = engagedAtTick;
        }
    }

    // ---- Vanilla-nav probe ----

    /**
     * Tries to call a public {@code isStuck()} method on the attacker's navigator via
     * reflection. Returns null if the method is unavailable or does not return a Boolean.
     * Never throws.
     */
    @Nullable
    public static Boolean tryReadVanillaStuckFlag(PokemonEntity attacker) {
        try {
            OmniPathNavigation nav = attacker.getNavigation();
            // Only a public no-argument isStuck is found; any failure, including a null navigator,
            // ends in the catch and returns null.
            Method m = nav.getClass().getMethod("isStuck");
            Object v = m.invoke(nav);
            if (v instanceof Boolean b) return b;
        } catch (Throwable ignored) { }
        return null;
    }
}
