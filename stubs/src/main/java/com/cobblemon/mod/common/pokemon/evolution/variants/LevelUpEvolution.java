// Stand-in for Cobblemon's LevelUpEvolution: an evolution checked when the Pokémon levels up.
package com.cobblemon.mod.common.pokemon.evolution.variants;

import com.cobblemon.mod.common.api.pokemon.evolution.Evolution;
import com.cobblemon.mod.common.api.pokemon.requirement.Requirement;

import java.util.Set;

public record LevelUpEvolution(Set<Requirement> requirements) implements Evolution {
    @Override public Set<Requirement> getRequirements() { return requirements; }
}
