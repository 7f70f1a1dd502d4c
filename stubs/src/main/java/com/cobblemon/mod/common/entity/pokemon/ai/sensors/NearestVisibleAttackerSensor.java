// Stand-in for Cobblemon's attacker sensor: fills NEAREST_VISIBLE_ATTACKER with the nearest visible mob whose
// attack target (brain memory, else mob target) is this Pokémon or its owner.
package com.cobblemon.mod.common.entity.pokemon.ai.sensors;

import com.cobblemon.mod.common.CobblemonMemories;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;

import java.util.Optional;
import java.util.Set;

import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_3218;
import net.minecraft.class_4140;
import net.minecraft.class_4148;
import net.minecraft.class_6670;

public class NearestVisibleAttackerSensor extends class_4148<PokemonEntity> {
    public NearestVisibleAttackerSensor() {
        super(10);
    }

    @Override
    protected void method_19101(class_3218 world, PokemonEntity entity) {
        class_1309 owner = entity.method_35057();
        Optional<class_1309> attacker = entity.method_18868().method_18904(class_4140.field_18442)
                .orElse(class_6670.method_38971())
                .method_38975(e -> e instanceof class_1308 mob && mob.method_5805() && isTargeting(mob, entity, owner));
        entity.method_18868().method_18879(CobblemonMemories.NEAREST_VISIBLE_ATTACKER, attacker);
    }

    private static boolean isTargeting(class_1308 mob, class_1309 self, class_1309 owner) {
        class_1309 target = mob.method_18868().method_18904(class_4140.field_22355).orElse(mob.method_5968());
        return target != null && target.method_5805() && (target == self || target == owner);
    }

    @Override
    public Set<class_4140<?>> method_19099() {
        return Set.of(CobblemonMemories.NEAREST_VISIBLE_ATTACKER);
    }
}
