// Stand-in for Cobblemon's PokemonMeleeTask (Kotlin object): the Pokémon melee behaviour with a fixed range.
package com.cobblemon.mod.common.entity.pokemon.ai.tasks;

import com.cobblemon.mod.common.entity.npc.ai.MeleeAttackTask;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;

import net.minecraft.class_7894;

public final class PokemonMeleeTask {
    public static final PokemonMeleeTask INSTANCE = new PokemonMeleeTask();
    public static final double RANGE = 2.5;

    private PokemonMeleeTask() {}

    public class_7894<PokemonEntity> create(int cooldownBetweenAttacks) {
        return MeleeAttackTask.melee(RANGE, cooldownBetweenAttacks);
    }
}
