/*
 * Builds a brain behaviour that, on each run, skips Pokemon that are not melee users or not free
 * to attack, and targets that are out of reach, unseen or still under cooldown. Otherwise it faces
 * the target and swings at it. A wild hitting a player gets an encounter instead of dealing
 * damage; otherwise the move-used event fires and damage follows. It relies on
 * BABPokemonAttackTask's helpers and shares its attack-time stamp, so melee hits and shots count
 * against the same cooldown.
 */
package me.ixtador.bomberautobattle.entity.ai.tasks;

import com.cobblemon.mod.common.api.moves.Move;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;

import me.ixtador.bomberautobattle.CobblemonBomberAutoBattle;
import me.ixtador.bomberautobattle.entity.PokemonAttackEffect;
import me.ixtador.bomberautobattle.utils.PokemonUtils;

import net.minecraft.class_1268;
import net.minecraft.class_1309;
import net.minecraft.class_4102;
import net.minecraft.class_4140;
import net.minecraft.class_7894;
import net.minecraft.class_7898;

/**
 * Melee attack in place of Cobblemon's: while the attack target is visible and in reach, the
 * Pokemon hits it every cooldown ticks with the damage of its current move.
 */
public class BABPokemonMeleeTask {
    public static class_7894<class_1309> create(int cooldown) {
        return class_7898.method_47224(context -> context.group(
                        context.method_47235(class_4140.field_18446),
                        context.method_47244(class_4140.field_22355),
                        context.method_47244(class_4140.field_18442))
                .apply(context, (lookTarget, attackTarget, visibleMobs) ->
                        (level, mob, gameTime) -> {
                            if (!(mob instanceof PokemonEntity pokemonEntity) || !PokemonUtils.shouldMelee(pokemonEntity)
                                    || !BABPokemonAttackTask.sharedStartCondition(pokemonEntity)) {
                                return false;
                            }
                            final class_1309 target = context.method_47243(attackTarget);
                            // cooledDown is checked last because it stamps the attack time. With
                            // cooldown 20 and the last attack at age 100, age 115 fails and age
                            // 120 passes and stamps 120.
                            if (!pokemonEntity.method_42150(target) || !context.method_47243(visibleMobs).method_38972(target)
                                    || !BABPokemonAttackTask.cooledDown(pokemonEntity, cooldown)) {
                                return false;
                            }
                            lookTarget.method_47249(new class_4102(target, true));
                            // The swing plays before it is known whether any damage lands.
                            pokemonEntity.method_6104(class_1268.field_5808);
                            // A wild's hit on a player starts a battle instead of dealing damage.
                            if (PokemonUtils.pokemonTryForceEncounter(pokemonEntity, target)) {
                                return true;
                            }
                            final Move move = PokemonUtils.getMove(pokemonEntity);
                            // The event fires before damage, so it is still emitted when the
                            // target is an ally or refuses the hit.
                            BABPokemonAttackTask.emitMoveUsed(pokemonEntity, target, move);
                            // Post effects follow only a hit the target accepted, and the config
                            // flag gates only those effects, never the damage.
                            if (PokemonAttackEffect.shouldHurtAllyMob(pokemonEntity, target)
                                    && target.method_5643(pokemonEntity.method_48923().method_48812(pokemonEntity), BABPokemonAttackTask.moveDamage(pokemonEntity, target, move))
                                    && CobblemonBomberAutoBattle.commonConfig().activate_move_effect) {
                                PokemonAttackEffect.applyPostEffect(pokemonEntity, target, move, false);
                            }
                            return true;
                        }
                )
        );
    }
}
