// Stand-in for Cobblemon's LevelRequirement: the Pokémon's level is at least minLevel.
package com.cobblemon.mod.common.pokemon.evolution.requirements;

import com.cobblemon.mod.common.api.pokemon.requirement.Requirement;
import com.cobblemon.mod.common.pokemon.Pokemon;

public record LevelRequirement(int minLevel) implements Requirement {
    @Override
    public boolean check(Pokemon pokemon) {
        return pokemon.getLevel() >= minLevel;
    }
}
