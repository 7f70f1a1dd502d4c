/*
 * Makes an unowned Pokemon turn on the entity that tried to capture it. When the config counts
 * failed captures as provocation, each scan looks through the visible-entities memory for the
 * entity whose numeric id equals the stored capture id and writes it into the target memory this
 * sensor declares. An existing target is left in place.
 */
package me.ixtador.bomberautobattle.entity.ai.sensors;

import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;

import java.util.Optional;
import java.util.Set;

import me.ixtador.bomberautobattle.CobblemonBomberAutoBattle;
import me.ixtador.bomberautobattle.PokemonInterface;

import net.minecraft.class_1309;
import net.minecraft.class_3218;
import net.minecraft.class_4140;
import net.minecraft.class_4141;
import net.minecraft.class_4148;
import net.minecraft.class_6670;

public class PokemonCaughtBySensor extends class_4148<PokemonEntity> {

    public PokemonCaughtBySensor() {
        // Scan period of 10 ticks, the same as the wild proactive sensor.
        super(10);
    }

    @Override
    protected void method_19101(class_3218 level, PokemonEntity entity) {
        if (!CobblemonBomberAutoBattle.commonConfig().failed_capture_counted_as_provocation) return;
        // Only unowned Pokemon turn on whoever tried to catch them
        if (entity.method_35057() == null) {
            // If the visible-entities memory is empty this tick, nothing happens.
            entity.method_18868().method_18904(class_4140.field_18442).ifPresent(visibleLivingEntities -> this.setNearestTarget(entity, visibleLivingEntities));
        }
    }

    @Override
    public Set<class_4140<?>> method_19099() {
        return Set.of(class_4140.field_22355);
    }

    private void setNearestTarget(PokemonEntity pokemonEntity, class_6670 visibleMobs) {
        // Compared against method_5628 below, so this must hold the catcher's numeric entity id;
        // if no visible entity has that id, no target is set.
        int catcherId = ((PokemonInterface) pokemonEntity).getCapturedBy();

        // When the target memory is in state field_18456, the method stops before searching, so
        // the catcher never overwrites it.
        if (pokemonEntity.method_18868().method_18876(class_4140.field_22355, class_4141.field_18456)) {
            return;
        }

        // The first visible entity passing the test is picked, and only the catcher's id can
        // pass.
        Optional<class_1309> targetOpt = visibleMobs.method_38975(livingEntity -> catcherId == livingEntity.method_5628());
        targetOpt.ifPresent((target) -> pokemonEntity.method_18868().method_18878(class_4140.field_22355, target));
    }
}
