package me.ixtador.bomberautobattle.utils.damage;

import com.cobblemon.mod.common.CobblemonItems;
import com.cobblemon.mod.common.api.moves.Move;
import com.cobblemon.mod.common.api.moves.categories.DamageCategories;
import com.cobblemon.mod.common.api.pokemon.status.Statuses;
import com.cobblemon.mod.common.api.types.ElementalType;
import com.cobblemon.mod.common.api.types.ElementalTypes;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Pokemon;

import me.ixtador.bomberautobattle.PokemonInterface;
import me.ixtador.bomberautobattle.utils.BABHeldItemManager;
import me.ixtador.bomberautobattle.utils.PokemonUtils;
import me.ixtador.bomberautobattle.utils.TypeEffectiveness;

import net.minecraft.class_1297;
import net.minecraft.class_1309;

/**
 * Canonical Pokemon damage formula applied to entity battles.
 *
 * <p>Entry points:
 * <ul>
 *   <li>{@link #canonicalDamageWithoutMove} — no-move formula (BP 40, attacker's
 *       primary type).</li>
 *   <li>{@link #canonicalDamage} — move-aware formula including the 85-100%
 *       random roll drawn from the attacker's RNG.</li>
 *   <li>{@link #canonicalExpectedDamage} — the same move-aware formula without
 *       the random roll.</li>
 *   <li>{@link #toEntityDamage} — converts a canonical damage value into
 *       entity-HP damage.</li>
 * </ul>
 */
public final class CanonicalDamageCalculator {

    /** Scale factor applied to canonical damage for non-Pokemon targets. */
    public static final float NON_POKEMON_DAMAGE_SCALE = 0.05f;

    private CanonicalDamageCalculator() {}

    /**
     * No-move formula: BP 40, the attacker's primary type as move type, and the
     * attack stat chosen by {@code isSpecial}.
     *
     * @param isCrit if true, the critical-hit stage rules are applied (negative
     *               offensive stages on the attacker and positive defensive
     *               stages on the target are dropped)
     */
    public static float canonicalDamageWithoutMove(PokemonEntity attacker,
                                                    class_1297 target,
                                                    boolean isSpecial,
                                                    boolean isCrit) {
        if (attacker == null) return 0.0F;
        return computeDamage(attacker, target, /*bp*/ 40.0F,
                isSpecial ? attacker.getPokemon().getSpecialAttack() : attacker.getPokemon().getAttack(),
                /*isPhysical*/ !isSpecial,
                attacker.getPokemon().getPrimaryType(),
                /*move*/ null,
                isCrit);
    }

    /**
     * Expected damage of {@code move}: the move-aware formula without the random
     * roll. {@link #canonicalDamage} is still run once, so the attacker's RNG
     * advances as it would for a real hit. Status moves and a missing move
     * return 0.
     */
    public static float canonicalExpectedDamage(PokemonEntity attacker, class_1297 target,
                                                Move move, boolean isCrit) {
        // The full roll is run and its result discarded only to advance the attacker's RNG by one
        // draw, so expected-damage mode leaves the random stream in the same state as a real hit;
        // removing this call shifts every later roll.
        canonicalDamage(attacker, target, move, isCrit);
        // Mirrors computeDamage step by step minus the random factor; any modifier added to one
        // path must be added to the other or expected and real damage drift apart.
        return computeDeterministic(attacker, target, move, isCrit);
    }

    /** Same formula as {@link #computeDamage} without the random roll. Used by expected-damage mode. */
    private static float computeDeterministic(PokemonEntity attacker, class_1297 target,
                                              Move move, boolean isCrit) {
        if (attacker == null || attacker.getPokemon() == null || move == null) return 0.0F;

        if (PokemonUtils.isStatusMove(move)) return 0.0F;

        float basePower = (float) move.getPower();
        // Power zero or negative, as for moves whose damage is not a fixed number, falls back to
        // 60; note Technician then sees 60 and still applies its 1.5x.
        if (basePower <= 0.0F) basePower = 60.0F;  // fallback for moves without a fixed power

        boolean isPhysical = move.getDamageCategory() == DamageCategories.INSTANCE.getPHYSICAL();
        ElementalType moveType = move.getType();

        // Normal-type move boosts via type-changing abilities (1.2x)
        AtePowerBoost ate = applyAteAbility(attacker, moveType);
        // The ate swap happens before the base-power multipliers so the 1.2x stacks with them and
        // STAB and type effectiveness see the new type, e.g. a Normal move from a Fairy-type
        // Pixilate user gets both 1.2x and 1.5x STAB.
        if (ate != null) {
            moveType = ate.newType;
            basePower *= ate.powerMultiplier;
        }

        // basePower modifiers from abilities
        basePower *= computeBasePowerMultiplier(attacker, move, basePower, isPhysical);

        // attacker stats and stages
        int rawAttack = isPhysical
                ? attacker.getPokemon().getAttack()
                : attacker.getPokemon().getSpecialAttack();
        int level = attacker.getPokemon().getLevel();
        int rawDefense = getDefenseStat(target, isPhysical, attacker.getPokemon());

        int atkStatIdx = isPhysical ? PokemonStatStages.ATK : PokemonStatStages.SPA;
        int defStatIdx = isPhysical ? PokemonStatStages.DEF : PokemonStatStages.SPD;

        // critical hits ignore negative attacker stages
        PokemonStatStages atkStages = ((PokemonInterface) attacker).getStatStages();
        int atkStage = (atkStages != null) ? atkStages.get(atkStatIdx) : 0;
        // Crit rule is applied before the multiplier lookup: stage -2 on a crit becomes 0, so 1.0x
        // instead of 0.5x.
        atkStage = PokemonStatStages.stageForCriticalHit(atkStage, /*offensive*/ true, isCrit);

        float effectiveAttack = rawAttack * PokemonStatStages.getStageMultiplier(atkStage);

        // attack stat abilities and items
        effectiveAttack *= computeAttackStatMultiplier(attacker, isPhysical);

        // defense stages and items apply only to Pokemon targets
        float effectiveDefense = rawDefense;
        // Stages and Eviolite apply only to Pokemon targets; other entities keep the estimated
        // defense from getDefenseStat unchanged.
        if (target instanceof PokemonEntity defenderEntity) {
            PokemonStatStages defStages = ((PokemonInterface) defenderEntity).getStatStages();
            if (defStages != null) {
                int defStage = PokemonStatStages.stageForCriticalHit(defStages.get(defStatIdx),
                        /*offensive*/ false, isCrit);
                effectiveDefense = rawDefense * PokemonStatStages.getStageMultiplier(defStage);
            }
            // defensive items
            if (BABHeldItemManager.canUse(defenderEntity, CobblemonItems.EVIOLITE)
                    && canEvolve(defenderEntity.getPokemon())) {
                effectiveDefense *= 1.5F;
            }
        }

        // base damage formula: ((2 * LEVEL / 5 + 2) * POWER * A / D / 50) + 2
        float base = ((2.0F * level / 5.0F + 2.0F) * basePower * effectiveAttack / Math.max(1.0F, effectiveDefense)) / 50.0F + 2.0F;

        // STAB
        float stab = computeStab(attacker.getPokemon(), moveType);

        // move-aware type effectiveness
        float typeEffect = computeTypeEffectiveness(attacker, target, move, moveType);

        // crit
        float critical = isCrit ? 1.5F : 1.0F;

        // burn halves physical damage unless Guts
        float burn = (isPhysical && isBurned(attacker.getPokemon()) && !PokemonUtils.abilityIs(attacker, "guts")) ? 0.5F : 1.0F;

        // Worked example: level 50, power 80, attack 100, defense 100 gives (22 * 80 * 100 / 100)
        // / 50 + 2 = 37.2, then 55.8 with STAB and 111.6 at 2x effectiveness.
        float damage = base * critical * stab * typeEffect * burn;

        // Post-formula multipliers come last and read the final type effectiveness, so Expert Belt
        // depends on typeEffect being computed first.
        damage *= computeFinalDamageMultiplier(attacker, target, typeEffect);

        return damage;
    }

    // ========================================================================
    // Public entry point — full move-aware absolute damage
    // ========================================================================

    /**
     * Compute the damage {@code attacker} deals to {@code target} with
     * {@code move}, including the 85-100% random roll. Without a move, base
     * power 40, the attacker's primary type and its higher attacking stat are
     * used.
     *
     * @return final absolute damage. Returns {@code 0} for status moves.
     */
    public static float canonicalDamage(PokemonEntity attacker, class_1297 target, Move move, boolean isCrit){
        // A null attacker or a null Pokemon yields 0 rather than an exception, so callers can pass
        // unchecked entities.
        if (attacker == null) return 0.0f;

        Pokemon attackerPokemon = attacker.getPokemon();
        if (attackerPokemon == null) return 0.0f;

        float basePower;
        ElementalType moveType;
        boolean isPhysical;
        boolean isStatus;
        if (move != null) {
            basePower = (float) move.getPower();
            moveType = move.getType();
            isPhysical = move.getDamageCategory() == DamageCategories.INSTANCE.getPHYSICAL();
            isStatus = move.getDamageCategory() == DamageCategories.INSTANCE.getSTATUS();
        } else {
            // no move: BP 40 with the attacker's primary type and its stronger attacking stat
            basePower = 40.0f;
            moveType = attackerPokemon.getPrimaryType();
            // Without a move the stronger of Attack and Special Attack picks the category; a tie
            // counts as physical.
            isPhysical = attackerPokemon.getAttack() >= attackerPokemon.getSpecialAttack();
            isStatus = false;
        }

        // status moves deal no damage
        if (isStatus){
            // Status is checked before the 60-power fallback so status moves, which have power 0,
            // never reach the formula.
            return 0.0f;
        }

        // moves without a fixed power fall back to 60
        if (basePower <= 0.0f) {
            basePower = 60.0f;
        }

        // Normal-type move boosts via type-changing abilities (1.2x)
        AtePowerBoost ate = applyAteAbility(attacker, moveType);
        if (ate != null) {
            moveType = ate.newType;
            basePower *= ate.powerMultiplier;
        }

        // basePower modifiers from abilities
        basePower *= computeBasePowerMultiplier(attacker, move, basePower, isPhysical);

        // attack stat by damage category
        int attackStat = isPhysical
                ? attackerPokemon.getAttack()
                : attackerPokemon.getSpecialAttack();

        return computeDamage(attacker, target, basePower, attackStat, isPhysical, moveType, move, isCrit);
    }

    public record AtePowerBoost(ElementalType newType, float powerMultiplier) {}

    public static AtePowerBoost applyAteAbility(PokemonEntity attacker, ElementalType currentType) {
        // Only Normal-type moves are converted; a null type or any other type returns null and
        // leaves type and power unchanged.
        if (currentType == null || !ElementalTypes.NORMAL.equals(currentType)) return null;
        if (PokemonUtils.abilityIs(attacker, "pixilate"))    return new AtePowerBoost(ElementalTypes.FAIRY,    1.2f);
        if (PokemonUtils.abilityIs(attacker, "aerilate"))    return new AtePowerBoost(ElementalTypes.FLYING,   1.2f);
        if (PokemonUtils.abilityIs(attacker, "galvanize"))   return new AtePowerBoost(ElementalTypes.ELECTRIC, 1.2f);
        if (PokemonUtils.abilityIs(attacker, "refrigerate")) return new AtePowerBoost(ElementalTypes.ICE,      1.2f);
        return null;
    }

    private static float computeBasePowerMultiplier(PokemonEntity attacker, Move move, float basePower, boolean isPhysical) {
        // Each matching ability multiplies in, so the result is the product of every boost that
        // applies.
        float mult = 1.0f;
        // abilities that boost moves by move flag or base power

        if (move == null) return mult;
        // Iron Fist
        if (PokemonUtils.abilityIs(attacker, "ironfist") && MoveFlags.isPunching(move)) mult *= 1.2f;
        // Strong Jaw
        if (PokemonUtils.abilityIs(attacker, "strongjaw") && MoveFlags.isBiting(move)) mult *= 1.5f;
        // Mega Launcher
        if (PokemonUtils.abilityIs(attacker, "megalauncher") && MoveFlags.isPulse(move)) mult *= 1.5f;
        // Tough Claws
        if (PokemonUtils.abilityIs(attacker, "toughclaws") && MoveFlags.isContact(move)) mult *= 1.3f;
        // Reckless
        if (PokemonUtils.abilityIs(attacker, "reckless") && MoveFlags.isRecoil(move)) mult *= 1.2f;
        // Technician
        if (PokemonUtils.abilityIs(attacker, "technician") && basePower <= 60.0f) {
            mult *= 1.5f;
        }
        return mult;
    }

    /**
     * Core damage formula. Applies stat stages, ability and item modifiers,
     * STAB, type effectiveness, crit, burn and the 85-100% random roll.
     */
    private static float computeDamage(PokemonEntity attacker, class_1297 target,
                                       float basePower, int rawAttackStat, boolean isPhysical,
                                       ElementalType moveType, Move move, boolean isCrit) {
        Pokemon attackerPokemon = attacker.getPokemon();
        int level = attackerPokemon.getLevel();
        int rawDefenseStat = getDefenseStat(target, isPhysical, attackerPokemon);

        int atkStatIdx = isPhysical ? PokemonStatStages.ATK : PokemonStatStages.SPA;
        int defStatIdx = isPhysical ? PokemonStatStages.DEF : PokemonStatStages.SPD;

        PokemonStatStages atkStages = ((PokemonInterface) attacker).getStatStages();
        int atkStage = (atkStages != null) ? atkStages.get(atkStatIdx) : 0;
        atkStage = PokemonStatStages.stageForCriticalHit(atkStage, true, isCrit);
        float effectiveAttack = rawAttackStat * PokemonStatStages.getStageMultiplier(atkStage);

        // offensive abilities and items
        effectiveAttack *= computeAttackStatMultiplier(attacker, isPhysical);

        // Defense
        float effectiveDefense = rawDefenseStat;
        if (target instanceof PokemonEntity defenderEntity) {
            PokemonStatStages defStages = ((PokemonInterface) defenderEntity).getStatStages();
            if (defStages != null) {
                int defStage = PokemonStatStages.stageForCriticalHit(defStages.get(defStatIdx),
                        /*offensive*/ false, isCrit);
                effectiveDefense = rawDefenseStat * PokemonStatStages.getStageMultiplier(defStage);
            }

            // Eviolite
            if (BABHeldItemManager.canUse(defenderEntity, CobblemonItems.EVIOLITE) && canEvolve(defenderEntity.getPokemon())) {
                effectiveDefense *= 1.5f;
            }
        }

        // Core damage formula
        float base = ((2.0f * level / 5.0f + 2.0f) * basePower * effectiveAttack / Math.max(1.0f, effectiveDefense)) / 50.0f + 2.0f;

        // STAB
        float stab = computeStab(attackerPokemon, moveType);

        // type effectiveness
        float typeEffect = computeTypeEffectiveness(attacker, target, move, moveType);

        // critical hit multiplier
        float critical = isCrit ? 1.5f : 1.0f;

        // burn (physical only)
        float burn = (isPhysical && isBurned(attackerPokemon) && !PokemonUtils.abilityIs(attacker, "guts")) ? 0.5f : 1.0f;

        // random factor (85-100%) drawn from the attacker's RNG
        float random = 0.85f + attacker.method_59922().method_43057() * 0.15f;

        float damage = base * critical * stab * typeEffect * burn * random;

        // Item + ability post-formula multipliers (Life Orb, Expert Belt, Multiscale)
        damage *= computeFinalDamageMultiplier(attacker, target, typeEffect);

        return damage;
    }

    /** Offensive ability + item attack-stat multiplier. */
    private static float computeAttackStatMultiplier(PokemonEntity attacker, boolean isPhysical) {
        float mult = 1.0f;
        // Guts (boost when statused, regardless of physical/special)
        if (PokemonUtils.abilityIs(attacker, "guts") && attacker.getPokemon().getStatus() != null) mult *= 1.5f;
        // Hustle
        if (isPhysical && PokemonUtils.abilityIs(attacker, "hustle")) mult *= 1.5f;
        // Choice Band / Specs
        if (isPhysical && BABHeldItemManager.canUse(attacker, CobblemonItems.CHOICE_BAND)) mult *= 1.5f;
        if (!isPhysical && BABHeldItemManager.canUse(attacker, CobblemonItems.CHOICE_SPECS)) mult *= 1.5f;
        // Muscle Band / Wise Glasses
        if (isPhysical && BABHeldItemManager.canUse(attacker, CobblemonItems.MUSCLE_BAND)) mult *= 1.1f;
        if (!isPhysical && BABHeldItemManager.canUse(attacker, CobblemonItems.WISE_GLASSES)) mult *= 1.1f;
        return mult;
    }

    /** Final post-formula damage multipliers (item + ability on the result). */
    private static float computeFinalDamageMultiplier(PokemonEntity attacker, class_1297 target, float typeEffect) {
        float mult = 1.0f;
        // Life Orb — 1.3x damage
        if (BABHeldItemManager.canUse(attacker, CobblemonItems.LIFE_ORB)) mult *= 1.3f;
        // Expert Belt — only when super effective
        if (typeEffect > 1.0f && BABHeldItemManager.canUse(attacker, CobblemonItems.EXPERT_BELT)) mult *= 1.2f;
        // Multiscale — halved if defender is at full HP
        if (target instanceof PokemonEntity defender) {
            if (PokemonUtils.abilityIs(defender, "multiscale")
                    && defender.method_6032() >= defender.method_6063()) {
                mult *= 0.5f;
            }
        }
        return mult;
    }

    /**
     * True if the Pokemon has any evolution; a failure while reading the
     * evolutions counts as no evolution.
     */
    private static boolean canEvolve(Pokemon pokemon) {
        if (pokemon == null) return false;
        try {
            // Any error while reading evolutions, not just an exception, is treated as no
            // evolution so Eviolite never applies in that case.
            return pokemon.getEvolutions().iterator().hasNext();
        } catch (Throwable t) {
            return false;
        }
    }

    // ========================================================================
    // Bridge: canonical damage -> entity-HP damage
    // ========================================================================

    /**
     * Convert a canonical Pokemon damage value into entity damage. Two regimes:
     *
     * <ul>
     *   <li>If the target is itself a {@link PokemonEntity}, scale to canonical
     *       max HP: {@code entityDmg = canonical / canonMaxHp * targetMaxHp}.</li>
     *   <li>Otherwise, multiply by {@link #NON_POKEMON_DAMAGE_SCALE}.</li>
     * </ul>
     */
    public static float toEntityDamage(float canonicalDamage, class_1309 target) {
        // Null targets and non-positive damage give 0 before the 0.01 floor, so a zero hit never
        // turns into chip damage.
        if (target == null || canonicalDamage <= 0.0f) return 0.0f;

        if (target instanceof PokemonEntity defender) {
            // Canonical max HP is clamped to at least 1 to avoid division by zero.
            int canonMaxHp = Math.max(1, defender.getPokemon().getMaxHealth());
            float percentLost = canonicalDamage / canonMaxHp;  // may exceed 1 for OHKOs
            // Fraction of canonical max HP applied to the entity's max health,
            // floored at 0.01 so a damaging hit always registers.
            return Math.max(0.01f, percentLost * defender.method_6063());
        }

        // Non-Pokemon target: constant scale factor.
        return canonicalDamage * NON_POKEMON_DAMAGE_SCALE;
    }

    // ========================================================================
    // Helpers

    /**
     * Get the defense stat. When the target is a Pokemon entity, read the actual
     * defensive stat. Otherwise estimate it as half the attacker's own
     * defensive stat, at least 50.
     */
    private static int getDefenseStat(class_1297 target, boolean isPhysical, Pokemon attackerPokemon) {
        if (target instanceof PokemonEntity defender) {
            Pokemon defenderPokemon = defender.getPokemon();
            return isPhysical ? defenderPokemon.getDefence() : defenderPokemon.getSpecialDefence();
        }
        // Non-Pokemon targets use half the attacker's matching defensive stat with a floor of 50:
        // a defense of 80 gives 50, a defense of 140 gives 70.
        return Math.max(50, (isPhysical ? attackerPokemon.getDefence() : attackerPokemon.getSpecialDefence()) / 2);
    }

    /**
     * STAB: 1.5x for matching type, 2x for Adaptability.
     */
    private static float computeStab(Pokemon attacker, ElementalType moveType) {
        if (moveType == null) return 1.0f;
        ElementalType primary = attacker.getPrimaryType();
        ElementalType secondary = attacker.getSecondaryType();
        // A null secondary type is skipped, so single-type Pokemon match only their primary type.
        boolean sameType = moveType.equals(primary) || (secondary != null && moveType.equals(secondary));
        if (!sameType) return 1.0f;
        // Adaptability is matched on the exact lowercase ability name; a differently cased name
        // gets the normal 1.5x.
        return "adaptability".equals(attacker.getAbility().getName()) ? 2.0f : 1.5f;
    }

    /**
     * Type effectiveness:
     * <ul>
     *   <li>If a {@link Move} is available and its type was not changed (by an -ate ability), use
     *       {@link TypeEffectiveness#getTypeEffectiveness(Move, ElementalType)}
     *       per defender type; the secondary type is multiplied in if present.</li>
     *   <li>Otherwise fall back to {@link TypeEffectiveness#getTypeEffectivenessSimple} with the
     *       type the move hits as.</li>
     * </ul>
     * Non-Pokemon targets take neutral damage.
     */
    public static float computeTypeEffectiveness(PokemonEntity attacker, class_1297 target, Move move, ElementalType moveType) {
        if (target instanceof PokemonEntity defender) {
            if (move != null && moveType == move.getType()) {
                float result = TypeEffectiveness.getTypeEffectiveness(move, defender.getPokemon().getPrimaryType());
                // Dual types multiply, so 2x on each gives 4x and an immune type gives 0 for the
                // whole hit.
                if (defender.getPokemon().getSecondaryType() != null) {
                    result *= TypeEffectiveness.getTypeEffectiveness(move, defender.getPokemon().getSecondaryType());
                }
                return result;
            }
            // No Move context, or a converted type - type-only lookup
            return TypeEffectiveness.getTypeEffectivenessSimple(moveType, defender);
        }
        // Non-Pokemon target — neutral multiplier.
        return 1.0f;
    }

    private static boolean isBurned(Pokemon pokemon) {
        if (pokemon == null || pokemon.getStatus() == null) return false;
        // Compared by identity against the shared burn status instance.
        return pokemon.getStatus().getStatus() == Statuses.BURN;
    }
}
