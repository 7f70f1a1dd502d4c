// Stand-in for Cobblemon's PokemonMeleeTask (Kotlin object): the Pokémon melee behaviour with a fixed range of 2.5
// blocks. Nothing here makes it; the mod's mixin hooks its create.
package com.cobblemon.mod.common.entity.pokemon.ai.tasks;

import com.cobblemon.mod.common.entity.npc.ai.MeleeAttackTask;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;

import net.minecraft.class_7894;

public final class PokemonMeleeTask {
    public class_7894<PokemonEntity> create(int cooldownBetweenAttacks) {
        return MeleeAttackTask.melee(2.5, cooldownBetweenAttacks);
    }
}
