// Stand-in for Cobblemon's PokemonRecallEvent: fired when a Pokémon is recalled (Pre: its entity still exists).
package com.cobblemon.mod.common.api.events.pokemon;

import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;

public interface PokemonRecallEvent {
    record Pre(PokemonEntity oldEntity) implements PokemonRecallEvent {
        public PokemonEntity getOldEntity() { return oldEntity; }
    }
}
