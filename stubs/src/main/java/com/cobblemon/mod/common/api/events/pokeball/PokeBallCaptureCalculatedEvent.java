// Stand-in for Cobblemon's PokeBallCaptureCalculatedEvent: a thrown ball's capture result, before it is applied.
package com.cobblemon.mod.common.api.events.pokeball;

import com.cobblemon.mod.common.api.pokeball.catching.CaptureContext;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;

import net.minecraft.class_1309;

public record PokeBallCaptureCalculatedEvent(class_1309 thrower, PokemonEntity pokemonEntity, CaptureContext captureResult) {
    public class_1309 getThrower() { return thrower; }
    public PokemonEntity getPokemonEntity() { return pokemonEntity; }
    public CaptureContext getCaptureResult() { return captureResult; }
}
