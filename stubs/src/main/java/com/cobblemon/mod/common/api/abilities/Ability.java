// Stand-in for Cobblemon's Ability: a Pokémon's ability, named by its lower-case id ("runaway").
package com.cobblemon.mod.common.api.abilities;

public record Ability(String name) {
    public String getName() {
        return name;
    }
}
