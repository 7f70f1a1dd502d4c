// Stand-in for Cobblemon's PokemonSentEvent: fired when a Pokémon is sent out (Post: its entity is in the world).
package com.cobblemon.mod.common.api.events.pokemon;

import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;

import net.minecraft.class_3218;

public interface PokemonSentEvent {
    record Post(PokemonEntity pokemonEntity, class_3218 level) implements PokemonSentEvent {
        public PokemonEntity getPokemonEntity() { return pokemonEntity; }
        public class_3218 getLevel() { return level; }
    }
}
