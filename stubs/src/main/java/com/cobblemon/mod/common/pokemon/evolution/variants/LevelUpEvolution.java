// Stand-in for Cobblemon's LevelUpEvolution: an evolution checked when the Pokémon levels up.
package com.cobblemon.mod.common.pokemon.evolution.variants;

import com.cobblemon.mod.common.api.pokemon.evolution.Evolution;
import com.cobblemon.mod.common.api.pokemon.requirement.Requirement;

import java.util.Set;

public class LevelUpEvolution implements Evolution {
    private final String id;
    private final String result;
    private final Set<Requirement> requirements;

    public LevelUpEvolution(String id, String result, Set<Requirement> requirements) {
        this.id = id;
        this.result = result;
        this.requirements = requirements;
    }

    public String getId() { return id; }
    @Override public String getResult() { return result; }
    @Override public Set<Requirement> getRequirements() { return requirements; }
}
