package me.ixtador.bomberautobattle.autobattle;

import com.cobblemon.mod.common.entity.ai.OmniPathNavigation;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import me.ixtador.bomberautobattle.CobblemonBomberAutoBattle;
import me.ixtador.bomberautobattle.config.BomberAutoBattleCommonConfigModel;
import me.ixtador.bomberautobattle.utils.BABMoveCache;
import me.ixtador.bomberautobattle.utils.PokemonUtils;

import net.minecraft.class_1309;
import net.minecraft.class_243;
import net.minecraft.class_4140;
import net.minecraft.class_4142;
import net.minecraft.class_5532;

/**
 * Drives fleeing wild Pokémon whose ability (Runaway, WimpOut) or nature (Cautious/Flighty) is
 * configured to flee at low HP. Once a wild commits to fleeing, a destination away from its threat
 * is computed via {@link class_5532} and set as its walk target, at a speed derived from
 * {@link PokemonUtils#calculateExtraSpeed} times the trigger's speed multiplier.
 *
 * <p>Triggers come from {@link BomberAutoBattleCommonConfigModel}. Each trigger has its own HP
 * threshold; below it, a roll against the trigger's chance is made once per new hurt tick
 * (abilities use a chance of 1, so they commit on the first roll). Once committed, the wild stays
 * fleeing. A wild at or above half HP never flees and its state is reset.
 */
public final class WildFleeManager {

    /** Ticks between flee-logic passes. */
    public static final int CHECK_INTERVAL_TICKS = 5;

    /** Upper bound of any flee HP threshold — a wild at or above this ratio never flees, regardless of config. */
    private static final float MAX_THRESHOLD = 0.5f;

    /** Search range for the position away from the threat. */
    private static final int FLEE_AWAY_HORIZONTAL = 16;
    /**
     * Vertical search range for the flee position; passed with the horizontal range to the
     * position finder.
     */
    private static final int FLEE_AWAY_VERTICAL = 7;

    /**
     * Per-entity flee state. {@code committed} latches on a winning hurt roll; the flee is
     * re-driven each pass without re-rolling.
     */
    private static final class FleeState {
        boolean committed = false;
        /**
         * Starts below any real hurt tick so the first hurt seen always triggers a roll.
         */
        int lastRolledHurtTick = Integer.MIN_VALUE;
        /**
         * Multiplier applied on top of the base extra speed; 1 means no bonus until a trigger
         * commits.
         */
        float speedBonus = 1f;
    }

    /** HP threshold, roll chance and speed multiplier resolved from config for an ability or nature. */
    private static final class Trigger {
        final float threshold;
        final float chance;
        final float speedMultiplier;

        Trigger(float threshold, float chance, float speedMultiplier) {
            this.threshold = threshold;
            this.chance = chance;
            this.speedMultiplier = speedMultiplier;
        }
    }

    /**
     * Keyed by entity UUID and never pruned except through the reset paths and clear(); entities
     * that vanish while below threshold keep their entry.
     */
    private static final Map<UUID, FleeState> STATE = new HashMap<>();

    private WildFleeManager() {}

    /**
     * Per-pass update. Decides whether this wild should start (or continue) fleeing and, if so,
     * drives its navigation. Does nothing for null, client-side, owned or battling entities.
     */
    public static void tick(PokemonEntity wild) {
        if (wild == null || wild.method_37908().field_9236) return;
        if (wild.getPokemon() == null || wild.getPokemon().isPlayerOwned()) return;
        if (wild.isBattling()) return;

        float maxHp = wild.method_6063();
        // A non-positive max HP is treated as full health, so such an entity never flees and no
        // division by zero occurs.
        float hpRatio = maxHp <= 0 ? 1f : wild.method_6032() / maxHp;

        // Too healthy to flee → reset and bail.
        if (hpRatio >= MAX_THRESHOLD) {
            // Resetting here means a wild healed back to half HP must roll again after its next
            // hit.
            STATE.remove(wild.method_5667());
            return;
        }

        // Resolved every pass, so a config change takes effect on the next pass.
        Trigger trigger = resolveTrigger(wild);
        if (trigger == null) {
            STATE.remove(wild.method_5667());
            return;
        }
        // At/above this trigger's own threshold: a committed wild keeps its state, any other
        // state is reset. Nothing is driven here.
        if (hpRatio >= trigger.threshold) {
            FleeState s = STATE.get(wild.method_5667());
            // A committed wild that heals above its own threshold but stays under half HP keeps
            // its commitment, though it is not driven until it drops below again.
            if (s == null || !s.committed) STATE.remove(wild.method_5667());
            return;
        }

        // Below the HP threshold: roll for commitment on each new hurt tick.
        FleeState s = STATE.computeIfAbsent(wild.method_5667(), u -> new FleeState());
        if (!s.committed) {
            // Roll only once per new hurt tick. Lose this roll → idle, but keep watching so a
            // later hit re-rolls. Win → sticky.
            int hurtTick = wild.method_6117();
            // The hurt tick only changes when the wild is hit again, so standing below threshold
            // without new damage never re-rolls.
            if (hurtTick != s.lastRolledHurtTick) {
                s.lastRolledHurtTick = hurtTick;
                // A chance of 1 always wins because the random float is below 1; a chance of 0 or
                // less never wins.
                if (wild.method_59922().method_43057() < trigger.chance) {
                    s.committed = true;
                    // The speed bonus is latched at commit time; later config or trigger changes
                    // do not alter it.
                    s.speedBonus = trigger.speedMultiplier;
                }
            }
        }

        if (s.committed) {
            driveFlee(wild, s.speedBonus);
        }
    }

    private static void driveFlee(PokemonEntity wild, float speedBonus) {
        class_1309 threat = findThreat(wild);
        // With no live attacker or target there is nothing to flee from, so navigation is left
        // untouched this pass.
        if (threat == null) return;
        class_243 dest = class_5532.method_31511(wild, FLEE_AWAY_HORIZONTAL, FLEE_AWAY_VERTICAL, threat.method_19538());
        // The position finder can fail to find a spot; the wild then keeps any previous walk
        // target.
        if (dest == null) return;

        // Example: base extra speed 1.2 with a runaway speed bonus of 0.5 gives 1.2 × 1.5 = 1.8.
        float speed = PokemonUtils.calculateExtraSpeed(wild) * speedBonus;
        // Adjust the navigation before handing it the new walk target.
        OmniPathNavigation nav = wild.getNavigation();
        if (nav != null) nav.method_23964(3f);
        wild.method_18868().method_18878(class_4140.field_18445, new class_4142(dest, speed, 0));
    }

    private static class_1309 findThreat(PokemonEntity wild) {
        class_1309 hurtBy = wild.method_6065();
        // The last attacker wins over the current target; a dead one falls through to the target.
        if (hurtBy != null && hurtBy.method_5805()) return hurtBy;
        class_1309 target = wild.method_5968();
        if (target != null && target.method_5805()) return target;
        return null;
    }

    /** Resolve the flee trigger for a wild, or {@code null} if none of its ability/nature opt-in. */
    private static Trigger resolveTrigger(PokemonEntity wild) {
        BomberAutoBattleCommonConfigModel cc = CobblemonBomberAutoBattle.commonConfig();
        // Ability names are lower-cased to match the config lists.
        String ability = wild.getPokemon().getAbility().getName().toLowerCase();

        // Order matters: a Runaway match is returned before WimpOut, and either ability wins over
        // any nature match.
        if (BABMoveCache.contains(cc.flee_ability_runaway, ability)) {
            // Abilities use a chance of 1, so they commit on the first roll below their threshold.
            return new Trigger(cc.flee_runaway_threshold, 1f, 1f + cc.flee_runaway_speed_bonus);
        }
        if (BABMoveCache.contains(cc.flee_ability_wimpout, ability)) {
            return new Trigger(cc.flee_wimpout_threshold, 1f, 1f + cc.flee_wimpout_speed_bonus);
        }

        String nature = PokemonUtils.getNatureName(wild);
        if (BABMoveCache.contains(cc.flee_natures_cautious, nature)) {
            // Natures share one threshold and differ only in chance; they get no speed bonus.
            return new Trigger(cc.flee_nature_threshold, cc.flee_cautious_chance, 1f);
        }
        if (BABMoveCache.contains(cc.flee_natures_flighty, nature)) {
            return new Trigger(cc.flee_nature_threshold, cc.flee_flighty_chance, 1f);
        }
        return null;
    }

    /** {@code true} when {@code wild} has committed to fleeing. */
    public static boolean isFleeing(PokemonEntity wild) {
        if (wild == null) return false;
        FleeState s = STATE.get(wild.method_5667());
        return s != null && s.committed;
    }

    /** Drop cached state for one entity. */
    public static void clear(PokemonEntity wild) {
        if (wild != null) STATE.remove(wild.method_5667());
    }
}
