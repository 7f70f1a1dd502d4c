// Stand-in for Cobblemon's Evolution: one way a Pokémon can evolve, with the requirements for it.
package com.cobblemon.mod.common.api.pokemon.evolution;

import com.cobblemon.mod.common.api.pokemon.requirement.Requirement;

import java.util.Set;

public interface Evolution {
    Set<Requirement> getRequirements();
}
