/*
 * Drives a player-owned Pokemon toward a block stored on it through PokemonInterface when the
 * config allows the poke staff. Each sensor tick it rewrites the walk-target memory with that
 * block, a scaled speed and a reach of 2, then calls PokemonUtils.finishMoving once the Pokemon is
 * within that reach.
 */
package me.ixtador.bomberautobattle.entity.ai.sensors;

import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;

import java.util.Set;

import me.ixtador.bomberautobattle.CobblemonBomberAutoBattle;
import me.ixtador.bomberautobattle.PokemonInterface;
import me.ixtador.bomberautobattle.utils.PokemonUtils;

import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_2338;
import net.minecraft.class_3218;
import net.minecraft.class_4140;
import net.minecraft.class_4142;
import net.minecraft.class_4148;

public class PokeStaffWalkTargetSensor extends class_4148<PokemonEntity> {

    @Override
    protected void method_19101(class_3218 level, PokemonEntity entity) {
        // The flag is read on every tick, so turning it off stops new walk targets being written
        // at once; this method does not clear one already stored.
        if (!CobblemonBomberAutoBattle.commonConfig().can_use_poke_staff) return;

        class_1309 owner = entity.method_35057();
        // Wild Pokemon, Pokemon owned by non-players and busy Pokemon are skipped.
        if (owner instanceof class_1657 && !entity.isBusy()) {
            class_2338 blockPos = ((PokemonInterface) entity).getTargetBlockPos();
            if (blockPos != class_2338.field_10980) {
                // Base speed 0.75 scaled by the extra-speed factor; for example, a factor of 1.2
                // gives 0.9.
                float speedMultiplier = 0.75f * PokemonUtils.calculateExtraSpeed(entity);
                int closeEnoughDist = 2;
                entity.method_18868().method_18878(class_4140.field_18445,
                        new class_4142(blockPos, speedMultiplier, closeEnoughDist));

                // Close enough to the target block (the walk target's own reach): finish the move.
                if (blockPos.method_19455(entity.method_24515()) <= closeEnoughDist) {
                    // The walk target was written just above, so on the finishing tick
                    // finishMoving runs after a fresh walk target is already in memory.
                    PokemonUtils.finishMoving(entity);
                }
            }
        }
    }

    @Override
    public Set<class_4140<?>> method_19099() {
        return Set.of(class_4140.field_18445);
    }
}
