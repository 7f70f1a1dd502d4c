// Stand-in for Cobblemon's PokemonSentEvent: fired when a Pokémon is sent out (Post: its entity is in the world).
package com.cobblemon.mod.common.api.events.pokemon;

import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Pokemon;

import net.minecraft.class_3218;

public interface PokemonSentEvent {
    Pokemon getPokemon();

    record Post(Pokemon pokemon, PokemonEntity pokemonEntity, class_3218 level) implements PokemonSentEvent {
        public Pokemon getPokemon() { return pokemon; }
        public PokemonEntity getPokemonEntity() { return pokemonEntity; }
        public class_3218 getLevel() { return level; }
    }
}
