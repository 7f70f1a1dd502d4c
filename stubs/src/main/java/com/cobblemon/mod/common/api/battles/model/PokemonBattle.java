// Stand-in for Cobblemon's PokemonBattle: here only the record of who is battling (no turns are played).
package com.cobblemon.mod.common.api.battles.model;

import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;

import java.util.List;
import java.util.UUID;

import net.minecraft.class_3222;

public record PokemonBattle(UUID battleId, List<class_3222> players, List<PokemonEntity> pokemon) {
}
