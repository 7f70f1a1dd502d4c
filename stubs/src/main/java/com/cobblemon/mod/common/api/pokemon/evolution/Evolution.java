// Stand-in for Cobblemon's Evolution: what a Pokémon evolves into and the requirements for it.
package com.cobblemon.mod.common.api.pokemon.evolution;

import com.cobblemon.mod.common.api.pokemon.requirement.Requirement;

import java.util.Set;

public interface Evolution {
    /** Species name of the result. */
    String getResult();

    Set<Requirement> getRequirements();
}
