package me.ixtador.bomberautobattle.autobattle;

import com.cobblemon.mod.common.api.moves.Move;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;

import dev.architectury.networking.NetworkManager;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import me.ixtador.bomberautobattle.CobblemonBomberAutoBattle;
import me.ixtador.bomberautobattle.PokemonInterface;
import me.ixtador.bomberautobattle.entity.ai.navigation.NavigationHelper;
import me.ixtador.bomberautobattle.net.packet.SyncAutoBattleSettingsPacket;
import me.ixtador.bomberautobattle.utils.PlayerActivityTracker;
import me.ixtador.bomberautobattle.utils.PokemonUtils;

import net.minecraft.class_1309;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_4140;

/**
 * <p>Each tick, this manager:
 * <ol>
 *   <li>Serves a queued priority target first, if the owner has one.</li>
 *   <li>Validates the current target with {@link AutoBattleTargetFilter}, or scans for a new one.</li>
 *   <li>Selects a move via {@link AutoBattleMoveSelector}.</li>
 *   <li>Writes the move to {@link PokemonInterface#setCurrentMove} and the attack mode to
 *       {@link PokemonInterface#setAttackMode}.</li>
 *   <li><b>Does NOT navigate</b> toward the target; only the AFK return trip issues navigation.</li>
 * </ol>
 *
 * <p><b>Auto-stop-at-own-level.</b> Per-Pokemon configurable cap. A value of 0 or less never
 * stops. Setting it to N causes the Pokemon's autobattle to disable once it reaches level N,
 * and the owner is notified.
 */
public final class AutoBattleManager {

    /**
     * Scan interval in ticks.
     */
    public static final int SCAN_INTERVAL_TICKS = 5;

    /** Squared radius for the "arrived home" check — about 4 blocks. */
    private static final double RETURN_HOME_DISTANCE_SQR = 4.0 * 4.0;

    /** Owner leash radius for an idle Pokemon. */
    private static final double IDLE_LEASH_DISTANCE_SQR = 8.0 * 8.0;

    /** Squared combat-engagement range for melee moves. */
    private static final double FINISH_MELEE_MAX_SQR = 4.5 * 4.5;

    /** Squared combat-engagement range for range moves. */
    private static final double FINISH_RANGED_MAX_SQR = 16.0 * 16.0;

    /** Move speed multiplier for AFK return trips. */
    private static final float RETURN_SPEED = 1.15f;

    /**
     * Per-Pokemon "frozen" state when the player is AFK. Cleared on activity, on Pokemon
     * removal, and on autobattle disable.
     */
    public enum FreezeState {
        /** Not frozen — follow the normal autobattle scan loop. */
        NORMAL,
        /** Frozen, finishing an in-progress attack on a live target — no new scans. */
        FINISHING,
        /** Frozen, navigating back to the owner. */
        RETURNING,
        /** Frozen, idle near the owner waiting for the player. */
        IDLE
    }

    /**
     * Keyed by entity UUID. A missing entry means NORMAL, so removing the key is how every reset
     * path returns to normal. It is a plain HashMap, so it is touched only from the server thread;
     * tick bails out on the client side.
     */
    private static final Map<UUID, FreezeState> FREEZE = new HashMap<>();

    private AutoBattleManager() {}

    public static void tick(PokemonEntity attacker) {
        // field_9236 is the client-side flag, so all of this runs only on the server.
        if (attacker == null || attacker.method_37908().field_9236) return;
        // Formal battles take precedence; the autobattle state is left untouched while one runs.
        if (attacker.isBattling()) return;

        PokemonInterface inter = (PokemonInterface) attacker;
        AutoBattleSettings settings = inter.getAutoBattleSettings();
        if (settings == null || !settings.enabled()) {
            // Disabled: cheap-clear any stale freeze so re-enable starts fresh.
            FREEZE.remove(attacker.method_5667());
            return;
        }

        // Auto-stop-at-own-level: if the Pokemon has already reached its programmed level cap,
        // flip enabled=false, sync it to the owner and return.
        int stopLevel = settings.stopAtOwnLevel();
        // Example: with a cap of 50, a level-50 Pokemon disables here. A cap of 0 or below skips
        // this check entirely.
        if (stopLevel > 0 && attacker.getPokemon().getLevel() >= stopLevel) {
            class_1309 levelCapOwner = attacker.method_35057();
            // Without a player owner the cap is not enforced and autobattle keeps running.
            if (levelCapOwner instanceof class_3222 player) {
                settings.setEnabled(false);
                settings.saveToPokemon(attacker.getPokemon());
                // Saved to the Pokemon before syncing so the owner's screen and the persisted
                // state agree.
                NetworkManager.sendToPlayer(player, new SyncAutoBattleSettingsPacket(
                        attacker.getPokemon().getUuid(), settings.saveToNBT()
                ));
                onDisabled(attacker);
                player.method_7353(class_2561.method_43469("screen.bomberautobattle.autobattle.stopped_at_level", stopLevel), true);
                return;
            }
        }

        class_1309 owner = attacker.method_35057();

        // Priority-target path: runs BEFORE the defense-lock skip and the AFK freeze.
        if (owner instanceof class_3222 playerOwner) {
            // World game time, not entity age, unlike the defense grace checks.
            long nowTick = attacker.method_37908().method_8510();
            PriorityTargetManager.accrueActive(playerOwner, nowTick);
            PokemonEntity priorityTarget = PriorityTargetManager.resolveHead(attacker, playerOwner);
            if (priorityTarget != null) {
                PriorityTargetManager.Interrupt interrupt = PriorityTargetManager.takeInterrupt(playerOwner, nowTick);
                // An interrupt is consumed only when a priority target exists, so it is not lost
                // on ticks without one.
                if (interrupt != PriorityTargetManager.Interrupt.NONE) {
                    applyPriorityInterrupt(attacker, interrupt == PriorityTargetManager.Interrupt.FORCE);
                }
                attacker.method_18868().method_18878(class_4140.field_22355, priorityTarget);
                attacker.method_5980(priorityTarget);
                commitMoveSelection(attacker, priorityTarget, settings);
                return;
            }
        }

        // Defense-trigger combat-lock skip: while the owner's recent attacker is alive,
        // skip retargeting.
        if (isLockedOnDefender(attacker)) return;

        // AFK freeze path: handles RETURNING (walk home), FINISHING (finish current fight),
        // IDLE (stand still).
        if (handleAfkFreeze(attacker, settings)) return;

        // Only Pokemon targets are kept. Anything else, including a player or a mob the owner was
        // hurt by, is cleared once the defense lock expires.
        class_1309 currentTarget = PokemonUtils.getTarget(attacker);

        // Validate: current target must still be a PokemonEntity that passes the target filter.
        if (currentTarget instanceof PokemonEntity targetPokemon) {
            if (AutoBattleTargetFilter.isValidTarget(attacker, targetPokemon, settings)) {
                if (attacker.method_5968() != targetPokemon) {
                    attacker.method_5980(targetPokemon);
                }
                commitMoveSelection(attacker, targetPokemon, settings);
                return;
            }
            // Invalid target — clear and fall through to search for a replacement
            attacker.method_18868().method_18875(class_4140.field_22355);
            attacker.method_5980(null);
        } else if (currentTarget != null) {
            // Non-Pokemon target — clear so we can replace with a wild Pokemon.
            attacker.method_18868().method_18875(class_4140.field_22355);
            attacker.method_5980(null);
        }

        // Search for new target.
        PokemonEntity target = AutoBattleTargetScanner.findBestTarget(attacker, settings);
        if (target != null) {
            attacker.method_18868().method_18878(class_4140.field_22355, target);
            attacker.method_5980(target);
            commitMoveSelection(attacker, target, settings);
        }
    }

    // ===== AFK Freeze handling =====

    /**
     * Returns true if the freeze state machine consumed this tick (no further autobattle work).
     * Returns false if the player is NOT AFK and the caller should proceed normally.
     *
     * <p>In the frozen path the call also drives the per-state behavior: returning walks the
     * Pokemon back to the owner, finishing keeps attacking a still-valid target, and idle
     * keeps the Pokemon standing still.</p>
     */
    private static boolean handleAfkFreeze(PokemonEntity attacker, AutoBattleSettings settings) {
        // The threshold is read on every call, so config changes take effect immediately.
        int afkThreshold = CobblemonBomberAutoBattle.commonConfig().autobattle_afk_freeze_seconds;
        class_1309 owner = attacker.method_35057();
        if (!(owner instanceof class_3222 player)) {
            FREEZE.remove(attacker.method_5667());
            return false;
        }

        // Only the player's own actions count as activity; the Pokemon's fights do not, so an
        // ongoing fight is finished in FINISHING rather than keeping the owner from being AFK.
        boolean isAfk = PlayerActivityTracker.isAfk(player, afkThreshold);
        FreezeState current = FREEZE.getOrDefault(attacker.method_5667(), FreezeState.NORMAL);

        if (!isAfk) {
            // Player is active — clear freeze and let the normal scan loop run.
            if (current != FreezeState.NORMAL) {
                FREEZE.remove(attacker.method_5667());
            }
            return false;
        }

        // Player is AFK. Walk the state machine.
        FreezeState next = computeNextFrozenState(attacker, player, current);
        // The map is written only on a change. The behavior below is still applied every tick.
        if (next != current) {
            FREEZE.put(attacker.method_5667(), next);
        }

        // Drive the behavior for the new state every tick.
        applyFrozenBehavior(attacker, player, next, settings);
        return true;
    }

    /**
     * Compute the next freeze state given the Pokemon's current sub-state, owner state, and target.
     *
     * <p>Transitions:
     * <ul>
     *   <li>NORMAL -&gt; FINISHING when a live target is within engagement range.</li>
     *   <li>NORMAL -&gt; IDLE or RETURNING otherwise (clears a live target), depending on
     *       whether the owner is within RETURN_HOME_DISTANCE_SQR.</li>
     *   <li>FINISHING -&gt; RETURNING when the target goes away or leaves engagement range.</li>
     *   <li>RETURNING -&gt; IDLE when within RETURN_HOME_DISTANCE_SQR of owner.</li>
     *   <li>IDLE -&gt; RETURNING when owner walks more than IDLE_LEASH_DISTANCE_SQR.</li>
     * </ul>
     */
    private static FreezeState computeNextFrozenState(PokemonEntity attacker, class_3222 player, FreezeState current) {
        class_1309 target = PokemonUtils.getTarget(attacker);
        boolean hasLiveTarget = target != null && target.method_5805();

        switch (current) {
            case NORMAL -> {
                // Only an in-range live fight is finished. A distant target is dropped so an AFK
                // Pokemon never walks off after it.
                if (hasLiveTarget && isEngagedWith(attacker, target)) {
                    return FreezeState.FINISHING;
                }
                if (hasLiveTarget) {
                    // Drop the target instead of starting a new fight.
                    attacker.method_18868().method_18875(class_4140.field_22355);
                    attacker.method_5980(null);
                    NavigationHelper.clearState(attacker);
                }
                // Both comparisons use squared distances: more than 4 blocks means walking home.
                if (attacker.method_5858(player) > RETURN_HOME_DISTANCE_SQR) {
                    return FreezeState.RETURNING;
                } else {
                    return FreezeState.IDLE;
                }
            }
            case FINISHING -> {
                if (hasLiveTarget && isEngagedWith(attacker, target)) {
                    return FreezeState.FINISHING;
                }
                // Target gone — clear and walk home.
                if (target != null) {
                    attacker.method_18868().method_18875(class_4140.field_22355);
                    attacker.method_5980(null);
                    NavigationHelper.clearState(attacker);
                }
                return FreezeState.RETURNING;
            }
            case RETURNING -> {
                if (attacker.method_5858(player) <= RETURN_HOME_DISTANCE_SQR) {
                    // Arrived home — stop walking, switch to idle.
                    attacker.method_18868().method_18875(class_4140.field_18445);
                    return FreezeState.IDLE;
                }
                return FreezeState.RETURNING;
            }
            case IDLE -> {
                // IDLE starts at 4 blocks but only leaves past 8. The gap stops the Pokemon
                // flickering between IDLE and RETURNING near the boundary.
                if (attacker.method_5858(player) > IDLE_LEASH_DISTANCE_SQR) {
                    return FreezeState.RETURNING;
                }
                return FreezeState.IDLE;
            }
            default -> {
                return current;
            }
        }
    }

    /** Per-state behavior for the freeze system. */
    private static void applyFrozenBehavior(PokemonEntity attacker, class_3222 player, FreezeState state, AutoBattleSettings settings) {
        switch (state) {
            case FINISHING -> {
                // Move selection only; no navigation here.
                class_1309 target = PokemonUtils.getTarget(attacker);
                // A non-Pokemon target gets no move. The state machine will move to RETURNING once
                // the target stops being engaged.
                if (target instanceof PokemonEntity targetPokemon) {
                    if (attacker.method_5968() != targetPokemon) {
                        attacker.method_5980(targetPokemon);
                    }
                    commitMoveSelection(attacker, targetPokemon, settings);
                }
            }
            case RETURNING -> {
                // Walk back toward the owner. The walk ends within 2 blocks by block steps (3 could
                // stop just over the 4-block "arrived home" distance and never reach IDLE).
                NavigationHelper.engage(attacker, player, RETURN_SPEED, 2);
            }
            case IDLE -> {
                // Re-cleared every tick so other brain behaviors cannot start wandering while
                // idle.
                attacker.method_18868().method_18875(class_4140.field_18445);
                attacker.method_5980(null);
            }
            default -> {
                // NORMAL — caller already handled this.
            }
        }
    }

    /**
     * Whether {@code target} is currently within the in-progress attack window for the
     * Pokemon's primary attack mode. Used by FINISHING-state target-engaged check.
     */
    private static boolean isEngagedWith(PokemonEntity attacker, class_1309 target) {
        double distSq = attacker.method_5858(target);
        // Melee is checked first. A Pokemon that is neither melee nor ranged uses the melee
        // radius. Ranged engagement also needs line of sight.
        if (PokemonUtils.shouldMelee(attacker)) {
            return distSq <= FINISH_MELEE_MAX_SQR;
        }
        if (PokemonUtils.shouldShoot(attacker)) {
            return distSq <= FINISH_RANGED_MAX_SQR && attacker.method_5985().method_6369(target);
        }
        return distSq <= FINISH_MELEE_MAX_SQR;
    }

    /**
     * Whether the Pokemon is currently in the combat-lock window for a defensive trigger.
     * When true, the outer {@link #tick} method skips target acquisition and re-scanning.
     *
     * <p>A recency gate ({@link #DEFENSE_LOCK_GRACE_TICKS}) bounds the lock so it ends even
     * while the owner's last attacker is still alive.
     */
    private static final int DEFENSE_LOCK_GRACE_TICKS = 200;

    /**
     * Unlike the resolver's check, a negative elapsed value counts as locked. Example: a hurt tick
     * ahead of the current age locks until the victim dies.
     */
    private static boolean isLockedOnDefender(PokemonEntity attacker) {
        PokemonInterface inter = (PokemonInterface) attacker;
        class_1309 defenderTarget = inter.getOwnerLastHurt();
        if (defenderTarget == null || !defenderTarget.method_5805()) return false;
        int sinceHurt = attacker.field_6012 - inter.getOwnerLastHurtTick();
        return sinceHurt < DEFENSE_LOCK_GRACE_TICKS;
    }

    /**
     * Pick the move the Pokemon will use this tick and mirror it to the per-entity state:
     * the current move ({@link PokemonInterface#setCurrentMove}) and the attack mode
     * ({@code setAttackMode}).
     */
    private static void commitMoveSelection(PokemonEntity attacker, PokemonEntity target, AutoBattleSettings settings) {
        // The debug block below only logs and has no effect on the selection.
        Move best = AutoBattleMoveSelector.pickBestMove(attacker, target, settings);
        if (CobblemonBomberAutoBattle.LOGGER.isDebugEnabled()) {
            StringBuilder slots = new StringBuilder();
            int idx = 0;
            for (Move m : attacker.getPokemon().getMoveSet()) {
                if (slots.length() > 0) slots.append(", ");
                if (m == null) {
                    slots.append("[").append(idx).append("]=null");
                } else {
                    slots.append("[").append(idx).append("]=")
                            .append(m.getName())
                            .append("(pp=").append(m.getCurrentPp())
                            .append(",cat=").append(m.getDamageCategory().getName())
                            .append(")");
                }
                idx++;
            }
            CobblemonBomberAutoBattle.LOGGER.debug(
                    "[BAB AB] {} vs {} | moveset: {} | picked: {}",
                    attacker.getPokemon().getSpecies().getName(),
                    target.getPokemon().getSpecies().getName(),
                    slots,
                    (best != null ? best.getName() : "null")
            );
        }
        // A null move leaves the previous move and attack mode in place. A move that is neither
        // melee nor ranged updates the move but keeps the old mode.
        if (best != null) {
            ((PokemonInterface) attacker).setCurrentMove(best);
            // Mirror move -> attack mode (1 = melee, 2 = ranged).
            if (PokemonUtils.isMeleeAttackMove(best)) {
                ((PokemonInterface) attacker).setAttackMode(1);
            } else if (PokemonUtils.isRangeAttackMove(best)) {
                ((PokemonInterface) attacker).setAttackMode(2);
            }
        }
    }

    /**
     * Applies a priority-queue preemption: drop the current walk target and navigation state so the
     * next step rebuilds the path toward the new priority target. A forced mark additionally
     * clears any AFK freeze state so the Pokemon leaves its return/idle loop immediately.
     */
    private static void applyPriorityInterrupt(PokemonEntity attacker, boolean force) {
        NavigationHelper.clearState(attacker);
        if (attacker.getNavigation() != null) {
            // Stops the current path so the next step builds a path to the new target.
            attacker.getNavigation().method_6340();
        }
        attacker.method_18868().method_18875(class_4140.field_18445);
        ((PokemonInterface) attacker).setAttackTime(0);
        // A non-forced interrupt keeps the freeze state. The priority path still runs because it
        // returns before handleAfkFreeze.
        if (force) {
            FREEZE.remove(attacker.method_5667());
        }
    }

    // ===== Lifecycle hooks =====

    /** Drop any frozen-state entry for a Pokemon. */
    public static void clearFreezeState(PokemonEntity attacker) {
        if (attacker != null) {
            FREEZE.remove(attacker.method_5667());
        }
    }

    /**
     * Called when autobattle for this Pokemon is turned ON. Immediately scans for a target and
     * commits a move.
     */
    public static void onEnabled(PokemonEntity attacker) {
        if (attacker == null || attacker.method_37908().field_9236) return;
        // Resets freeze and navigation before the immediate tick, so the first scan starts from
        // NORMAL.
        FREEZE.remove(attacker.method_5667());
        NavigationHelper.clearState(attacker);
        // Immediate scan so the player sees feedback the moment they toggle.
        tick(attacker);
    }

    /**
     * Called when autobattle for this Pokemon is turned OFF. Clears the attack target, walk
     * target and navigation, and resets the attack timer.
     */
    public static void onDisabled(PokemonEntity attacker) {
        // The order is unimportant, but all of it is needed: memories, the entity target and
        // navigation are independent, and missing any one lets the Pokemon keep chasing.
        if (attacker == null || attacker.method_37908().field_9236) return;
        FREEZE.remove(attacker.method_5667());
        attacker.method_18868().method_18875(class_4140.field_22355);
        attacker.method_18868().method_18875(class_4140.field_18445);
        attacker.method_5980(null);
        if (attacker.getNavigation() != null) {
            attacker.getNavigation().method_6340();
        }
        NavigationHelper.clearState(attacker);
        ((PokemonInterface) attacker).setAttackTime(0);
    }
}
