// Stand-in for Cobblemon's PokemonBrain (Kotlin object): the sensor types a PokemonEntity's brain is made with
// and the default tasks it gets (forget an invalid attack target, walk to it, hit it).
package com.cobblemon.mod.common.entity.pokemon.ai;

import com.cobblemon.mod.common.CobblemonSensors;
import com.cobblemon.mod.common.entity.npc.ai.MeleeAttackTask;
import com.cobblemon.mod.common.entity.npc.ai.MoveToAttackTargetTask;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.cobblemon.mod.common.util.MoLangExtensionsKt;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1309;
import net.minecraft.class_4140;
import net.minecraft.class_4149;
import net.minecraft.class_4168;
import net.minecraft.class_7894;
import net.minecraft.class_7898;

public final class PokemonBrain {
    public static final PokemonBrain INSTANCE = new PokemonBrain();
    private final List<class_4149<?>> sensors = new ArrayList<>(List.of(
            class_4149.field_18466, class_4149.field_22358, CobblemonSensors.NEAREST_VISIBLE_ATTACKER));

    private PokemonBrain() {}

    /** Sensor types every new PokemonEntity's brain gets (mods add theirs before entities are made). */
    public List<class_4149<?>> getSENSORS() {
        return sensors;
    }

    /** Cobblemon's default tasks, in the CORE activity from priority 0. */
    public void applyBrain(PokemonEntity entity, Pokemon pokemon) {
        // Only these three core tasks here. Cobblemon's brain also sets up further activities and
        // tasks.
        entity.method_18868().method_18881(class_4168.field_18594, 0, List.of(
                forgetInvalidAttackTarget(),
                MoveToAttackTargetTask.INSTANCE.create(MoLangExtensionsKt.asExpression(1.0), MoLangExtensionsKt.asExpression(1)),
                MeleeAttackTask.INSTANCE.create(MoLangExtensionsKt.asExpression(2.5), MoLangExtensionsKt.asExpression(20))));
    }

    /** Drops an attack target that is dead, gone or in another world. */
    private static class_7894<class_1309> forgetInvalidAttackTarget() {
        return class_7898.method_47224(ctx -> ctx.group(ctx.method_47244(class_4140.field_22355))
                .apply(ctx, attackTarget -> (world, entity, time) -> {
                    class_1309 target = ctx.method_47243(attackTarget);
                    if (target.method_5805() && !target.method_31481() && target.method_37908() == entity.method_37908()) return false;
                    attackTarget.method_47252();
                    return true;
                }));
    }
}
