/*
 * Builds a behavior that adopts the nearest visible attacker as the Pokémon's attack target, but
 * only while no attack target is stored yet. An attacking Pokémon is skipped when
 * PokemonUtils.tryToAvoidWildShiny returns true, and in that case the behavior reports not
 * started.
 */
package me.ixtador.bomberautobattle.entity.ai.tasks;

import com.cobblemon.mod.common.CobblemonMemories;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;

import me.ixtador.bomberautobattle.utils.PokemonUtils;

import net.minecraft.class_1309;
import net.minecraft.class_4140;
import net.minecraft.class_7894;
import net.minecraft.class_7898;

public class BABDefendOwnerTask {
    public static class_7894<PokemonEntity> create() {
        return class_7898.method_47224(context -> context.group(
                        context.method_47244(CobblemonMemories.NEAREST_VISIBLE_ATTACKER),
                        context.method_47245(class_4140.field_22355))
                .apply(context, (visibleAttacker, attackTarget) ->
                        (level, pokemonEntity, gameTime) -> {
                            final class_1309 attacker = context.method_47243(visibleAttacker);

                            // Attackers that are not Pokémon bypass the shiny check and are always
                            // taken as the target.
                            if (attacker instanceof PokemonEntity targetPokemon) {
                                // If there's a situation where we shouldn't attack it...
                                if (PokemonUtils.tryToAvoidWildShiny(targetPokemon)) {
                                    return false;
                                }
                            }
                            attackTarget.method_47249(attacker);
                            // Returning true marks the behavior as started for this tick.
                            return true;
                        }
                )
        );
    }
}
