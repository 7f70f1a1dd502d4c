package me.ixtador.bomberautobattle.entity.ai.tasks;

import com.cobblemon.mod.common.api.moves.Move;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;

import me.ixtador.bomberautobattle.PokemonInterface;
import me.ixtador.bomberautobattle.api.events.BABKillCauseResolver;
import me.ixtador.bomberautobattle.api.events.BABMoveUsedEvent;
import me.ixtador.bomberautobattle.api.events.BomberAutoBattleEvents;
import me.ixtador.bomberautobattle.autobattle.WildFleeManager;
import me.ixtador.bomberautobattle.entity.ai.navigation.NavigationHelper;
import me.ixtador.bomberautobattle.entity.projectile.PokemonArrow;
import me.ixtador.bomberautobattle.utils.PokemonUtils;
import me.ixtador.bomberautobattle.utils.damage.CanonicalDamageCalculator;

import net.minecraft.class_1309;
import net.minecraft.class_2338;
import net.minecraft.class_3222;
import net.minecraft.class_4102;
import net.minecraft.class_4140;
import net.minecraft.class_7894;
import net.minecraft.class_7898;

/**
 * Ranged attack: while the attack target is visible and within the attack radius, the Pokemon
 * fires a PokemonArrow carrying its current move's damage every cooldown ticks. Also holds what
 * the melee and move-to-target behaviours share.
 */
public class BABPokemonAttackTask {
    /**
     * cooldown is in ticks; PokemonBrainMixin passes 30, which is 1.5 seconds at 20 ticks per
     * second.
     */
    public static class_7894<class_1309> create(int cooldown) {
        return class_7898.method_47224(context -> context.group(
                        context.method_47235(class_4140.field_18446),
                        context.method_47244(class_4140.field_22355),
                        context.method_47244(class_4140.field_18442))
                .apply(context, (lookTarget, attackTarget, visibleMobs) ->
                        (level, mob, gameTime) -> {
                            // Non-Pokemon mobs and Pokemon that should not shoot never fire here.
                            if (!(mob instanceof PokemonEntity pokemonEntity) || !PokemonUtils.shouldShoot(pokemonEntity)
                                    || !sharedStartCondition(pokemonEntity)) {
                                return false;
                            }
                            final class_1309 target = context.method_47243(attackTarget);
                            // The radius is squared for the comparison below; the default 10
                            // blocks gives a limit of 100.
                            final double radius = PokemonUtils.getAttackRadius();
                            // cooledDown must stay last because it stamps the attack time. Checked
                            // any earlier, a shot that never happens would still restart the
                            // cooldown.
                            if (!context.method_47243(visibleMobs).method_38972(target) || pokemonEntity.method_5858(target) > radius * radius
                                    || NavigationHelper.shouldHoldFireWhileDescending(pokemonEntity, target)
                                    || !cooledDown(pokemonEntity, cooldown)) {
                                return false;
                            }
                            lookTarget.method_47249(new class_4102(target, true));
                            final Move move = PokemonUtils.getMove(pokemonEntity);
                            final PokemonArrow arrow = new PokemonArrow(level, pokemonEntity, target);
                            // Damage is fixed at fire time from the current move, not recomputed
                            // on impact.
                            arrow.setDamage(moveDamage(pokemonEntity, target, move));
                            // Without a move, the arrow keeps its empty type and triggers no type
                            // side effect.
                            if (move != null) arrow.setElementalType(move.getType().getName());
                            // Aimed straight at the middle of the target; the arrow has drag but
                            // no gravity of its own.
                            arrow.method_7485(target.method_23317() - arrow.method_23317(), target.method_23323(0.5D) - arrow.method_23318(),
                                    target.method_23321() - arrow.method_23321(), 1.6F, 0.0F);
                            level.method_8649(arrow);
                            emitMoveUsed(pokemonEntity, target, move);
                            return true;
                        }
                )
        );
    }

    /**
     * Whether the Pokemon may approach and attack at all: not in a formal battle, not busy, not
     * fleeing and not walking to a block it was sent to with the staff.
     */
    public static boolean sharedStartCondition(PokemonEntity pokemonEntity) {
        // Compared by identity, so clearing the walk target must store class_2338.field_10980
        // itself, not a new position with equal coordinates.
        return !pokemonEntity.isBattling() && !pokemonEntity.isBusy() && !WildFleeManager.isFleeing(pokemonEntity)
                && ((PokemonInterface) pokemonEntity).getTargetBlockPos() == class_2338.field_10980;
    }

    /** True once cooldown ticks have passed since the last attack, which it then stamps as now. */
    static boolean cooledDown(PokemonEntity pokemonEntity, int cooldown) {
        PokemonInterface inter = (PokemonInterface) pokemonEntity;
        // Example: with cooldown 30 and a last attack stamped at 100, the next attack can come at
        // 130 or later.
        if (pokemonEntity.field_6012 - inter.getAttackTime() < cooldown) return false;
        inter.setAttackTime(pokemonEntity.field_6012);
        return true;
    }

    /** Entity damage of one hit with the move (no critical hits). */
    static float moveDamage(PokemonEntity attacker, class_1309 target, Move move) {
        return CanonicalDamageCalculator.toEntityDamage(CanonicalDamageCalculator.canonicalDamage(attacker, target, move, false), target);
    }

    static void emitMoveUsed(PokemonEntity attacker, class_1309 target, Move move) {
        // An empty move name means no move. The player is null when the owner is not a server
        // player, which includes every wild.
        BomberAutoBattleEvents.POKEMON_MOVE_USED.emit(new BABMoveUsedEvent(attacker, move != null ? move.getName() : "", target,
                BABKillCauseResolver.resolveCause(attacker, target), attacker.method_35057() instanceof class_3222 sp ? sp : null));
    }
}
