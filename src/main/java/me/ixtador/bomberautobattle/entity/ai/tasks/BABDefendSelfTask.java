/*
 * Builds a behavior that retaliates against the entity stored as having hurt this mob, making it
 * the attack target only when none is set. An attacking Pokémon for which
 * PokemonUtils.tryToAvoidWildShiny returns true is ignored.
 */
package me.ixtador.bomberautobattle.entity.ai.tasks;

import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;

import java.util.Optional;

import me.ixtador.bomberautobattle.utils.PokemonUtils;

import net.minecraft.class_1309;
import net.minecraft.class_4140;
import net.minecraft.class_7894;
import net.minecraft.class_7898;

public class BABDefendSelfTask {
    public static class_7894<class_1309> create() {
        return class_7898.method_47224(context -> context.group(
                        context.method_47244(class_4140.field_18452),
                        context.method_47235(class_4140.field_22355))
                .apply(context, (hurtByAccessor, attackTargetAccessor) ->
                        (level, attacker, gameTime) -> {
                            final class_1309 hurtByEntity = context.method_47243(hurtByAccessor);

                            if (hurtByEntity instanceof PokemonEntity targetPokemon) {
                                // If there's a situation where we shouldn't attack it...
                                if (PokemonUtils.tryToAvoidWildShiny(targetPokemon)) {
                                    return false;
                                }
                            }
                            // The attack target is read from the brain directly. If a target
                            // already exists it is kept, so retaliation never replaces a fight in
                            // progress.
                            final Optional<class_1309> target = attacker.method_18868().method_18904(class_4140.field_22355);
                            if (target.isEmpty()) {
                                attackTargetAccessor.method_47249(hurtByEntity);
                            }
                            // This returns true even when the target was left unchanged, so the
                            // behavior counts as run whenever the shiny check passes.
                            return true;
                        }
                )
        );
    }
}
