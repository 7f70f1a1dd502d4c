/*
 * Builds a brain behavior that makes a Pokémon strafe backwards while it keeps facing its attack
 * target. It triggers when the target is within tooCloseDistance and appears in the
 * nearest-visible-entities memory. It runs only while no walk target is stored, so approach tasks
 * that set one take precedence. The backward speed is strafeSpeed scaled by
 * PokemonUtils.calculateExtraSpeed.
 */
package me.ixtador.bomberautobattle.entity.ai.tasks;

import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;

import me.ixtador.bomberautobattle.utils.PokemonUtils;

import net.minecraft.class_1309;
import net.minecraft.class_3532;
import net.minecraft.class_4102;
import net.minecraft.class_4140;
import net.minecraft.class_7894;
import net.minecraft.class_7898;

public class BABBackUpIfTooClose {
    public static class_7894<class_1309> create(int tooCloseDistance, float strafeSpeed) {
        return class_7898.method_47224(context -> context.group(
                        context.method_47245(class_4140.field_18445),
                        context.method_47235(class_4140.field_18446),
                        context.method_47244(class_4140.field_22355),
                        context.method_47244(class_4140.field_18442))
                .apply(context, (walkTarget, lookTarget, attackTarget, nearestVisibleLivingEntities) ->
                        (level, mob, gameTime) -> {
                            final class_1309 target = context.method_47243(attackTarget);
                            // Non-Pokémon mobs never trigger this. All three checks must pass, or
                            // false is returned and no memory or movement changes.
                            if (mob instanceof PokemonEntity pokemonEntity && target.method_24516(pokemonEntity, tooCloseDistance) && context.method_47243(nearestVisibleLivingEntities).method_38972(target)) {
                                final float extraSpeedMultiplier = PokemonUtils.calculateExtraSpeed(pokemonEntity);
                                lookTarget.method_47249(new class_4102(target, true));
                                // A negative forward value moves away from the target; e.g.
                                // strafeSpeed 0.5 with a multiplier of 1.2 gives -0.6, with no
                                // sideways part.
                                pokemonEntity.method_5962().method_6243(-strafeSpeed * extraSpeedMultiplier, 0F);
                                // With a limit of 0.0, the body yaw is pinned to field_6241, so
                                // the body lines up with where the head faces while backing off.
                                mob.method_36456(class_3532.method_20306(pokemonEntity.method_36454(), pokemonEntity.field_6241, 0.0F));
                                return true;
                            }
                            return false;
                        }
                )
        );
    }
}
