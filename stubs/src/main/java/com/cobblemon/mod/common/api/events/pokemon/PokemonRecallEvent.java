// Stand-in for Cobblemon's PokemonRecallEvent: fired when a Pokémon is recalled (Pre: its entity still exists).
package com.cobblemon.mod.common.api.events.pokemon;

import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Pokemon;

public interface PokemonRecallEvent {
    Pokemon getPokemon();

    record Pre(Pokemon pokemon, PokemonEntity oldEntity) implements PokemonRecallEvent {
        public Pokemon getPokemon() { return pokemon; }
        public PokemonEntity getOldEntity() { return oldEntity; }
    }
}
