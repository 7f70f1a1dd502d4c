package me.ixtador.bomberautobattle.autobattle;

import com.cobblemon.mod.common.api.moves.Move;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;

import me.ixtador.bomberautobattle.PokemonInterface;
import me.ixtador.bomberautobattle.utils.PokemonUtils;
import me.ixtador.bomberautobattle.utils.damage.CanonicalDamageCalculator;
import me.ixtador.bomberautobattle.utils.damage.MoveFlags;

/**
 * Picks the best move the Pokemon can use RIGHT NOW, given its current target, PP stock, and
 * autobattle settings. The output is later mirrored to the per-entity {@code currentMove} slot
 * by {@link AutoBattleManager}.
 *
 * <p>A self-debuff penalty softens stat-drop moves without hard-blacklisting them —
 * even self-debuff moves can be the best KO available in a given matchup.
 */
public final class AutoBattleMoveSelector {

    private AutoBattleMoveSelector() {}

    /**
     * Pick the best move for {@code attacker} to use on {@code target}.
     *
     * <p><b>Priority order</b>:
     * <ol>
     *   <li>If a choice-locked move is set, return it while it has PP, otherwise Struggle.</li>
     *   <li>If {@code always_use_preferred} is on, return the preferred slot if it is a
     *       non-status move with PP &gt; 0.</li>
     *   <li>If preferred slot is set AND dealing {@code > 0} damage to target, return it (this is
     *       the silent-fallback path).</li>
     *   <li>Otherwise, iterate the moveset and pick the move with the highest expected damage,
     *       multiplied by a self-debuff penalty (does NOT block the move — just scores it lower).</li>
     *   <li>If no damaging move is usable, return Struggle; if the best score is 0 or less
     *       (immune) and {@code allowStruggleOnImmune} is on, return Struggle.</li>
     * </ol>
     *
     * @return the chosen move, or {@code null} if {@code attacker} or {@code target} is null.
     */
    public static Move pickBestMove(PokemonEntity attacker, PokemonEntity target, AutoBattleSettings settings) {
        // A null settings is tolerated below, except where the preferred slot is read, which can
        // only happen when settings is non-null.
        if (attacker == null || target == null) return null;

        // Choice-lock: force the locked move regardless of preferred slot.
        String choiceLock = ((PokemonInterface) attacker).getChoiceLockedMove();
        if (choiceLock != null && !choiceLock.isEmpty()) {
            for (Move m : attacker.getPokemon().getMoveSet()) {
                // The name must match exactly. A locked name not in the moveset also falls through
                // to Struggle.
                if (m != null && m.getName().equals(choiceLock) && m.getCurrentPp() > 0) {
                    return m;
                }
            }
            // Locked move is out of PP — fall back to Struggle.
            return PokemonUtils.getStruggleMove();
        }

        int preferredSlot = settings != null ? settings.preferredMoveSlot() : -1;

        // Preferred-move path: silent fallback — only override the scorer if the preferred move
        // actually does something against THIS target.
        if (preferredSlot >= 0) {
            // Assumes the slot index is within the moveset; an out-of-range slot is not checked
            // here.
            Move preferred = attacker.getPokemon().getMoveSet().get(preferredSlot);
            if (preferred != null && preferred.getCurrentPp() > 0 && !PokemonUtils.isStatusMove(preferred)) {
                // Skips the damage calculation, so the move is used even against an immune target.
                if (settings.alwaysUsePreferred()) {
                    return preferred;
                }
                float dmg = CanonicalDamageCalculator.canonicalExpectedDamage(attacker, target, preferred, false);
                if (dmg > 0) {
                    return preferred;
                }
            }
        }

        // Scan moveset for the highest-scoring damaging move.
        Move best = null;
        float bestScore = -1f;

        for (Move m : attacker.getPokemon().getMoveSet()) {
            if (m == null || m.getCurrentPp() <= 0) continue;
            if (PokemonUtils.isStatusMove(m)) continue;

            float score = CanonicalDamageCalculator.canonicalExpectedDamage(attacker, target, m, false);
            if (settings != null && settings.preferSuperEffective()) {
                // Ranked by the type the move hits as, the same lookup the damage uses (a Normal move
                // turned by an -ate ability counts as its new type). Dual types multiply. Example:
                // 2 × 2 = 4 gets the bonus, but 2 × 0.5 = 1 does not.
                CanonicalDamageCalculator.AtePowerBoost ate = CanonicalDamageCalculator.applyAteAbility(attacker, m.getType());
                float te = CanonicalDamageCalculator.computeTypeEffectiveness(attacker, target, m,
                        ate != null ? ate.newType() : m.getType());
                if (te > 1f) score *= 1.25f;
            }

            // Self-debuff penalty: soften, don't block.
            if (MoveFlags.isSelfDebuff(m)) {
                // Example: a 100-damage stat-drop move scores 70 and loses to an 80-damage move.
                // With the super-effective bonus it scores 100 × 1.25 × 0.7 = 87.5.
                score *= 0.7f; // 30% penalty
            }

            // Strict greater-than means ties keep the earlier slot. best == null lets a first move
            // scoring 0 still be chosen.
            if (best == null || score > bestScore) {
                bestScore = score;
                best = m;
            }
        }

        if (best == null) {
            return PokemonUtils.getStruggleMove();
        }
        // Without allowStruggleOnImmune, a zero-scoring move is still returned.
        if (bestScore <= 0 && settings != null && settings.allowStruggleOnImmune()) {
            return PokemonUtils.getStruggleMove();
        }
        return best;
    }
}
