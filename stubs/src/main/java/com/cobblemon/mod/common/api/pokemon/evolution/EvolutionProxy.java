// Stand-in for Cobblemon's EvolutionProxy: the server side holds the Pokémon's possible evolutions.
package com.cobblemon.mod.common.api.pokemon.evolution;

import java.util.Collection;

public record EvolutionProxy(Collection<Evolution> evolutions) {
    public Collection<Evolution> server() {
        return evolutions;
    }
}
