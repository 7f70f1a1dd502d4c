// Stand-in for Cobblemon's capture calculator (Kotlin object): a plain Poké Ball thrown at a wild Pokémon. The
// catch chance uses the species' catch rate and the target's missing health (main-series shake checks), so an
// attempt can fail. attemptCapture fires POKE_BALL_CAPTURE_CALCULATED and, on success, moves the Pokémon into the
// thrower's party.
package com.cobblemon.mod.common.api.pokeball.catching.calculators;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.api.events.CobblemonEvents;
import com.cobblemon.mod.common.api.events.pokeball.PokeBallCaptureCalculatedEvent;
import com.cobblemon.mod.common.api.pokeball.catching.CaptureContext;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;

import net.minecraft.class_1309;
import net.minecraft.class_3222;

public final class CobblemonCaptureCalculator {
    public static final CobblemonCaptureCalculator INSTANCE = new CobblemonCaptureCalculator();

    private CobblemonCaptureCalculator() {}

    public CaptureContext processCapture(class_1309 thrower, PokemonEntity target) {
        float max = target.method_6063(), hp = target.method_6032();
        // The ball thrown and the target's status never change the chance in this stub, unlike
        // Cobblemon's calculator, which applies both.
        double a = (3 * max - 2 * hp) * target.getPokemon().getForm().getCatchRate() / (3 * max);
        if (a >= 255) return new CaptureContext(4, true, false);
        double b = 65536 / Math.pow(255 / Math.max(a, 1), 0.1875);
        int shakes = 0;
        while (shakes < 4 && thrower.method_59922().method_43048(65536) < b) shakes++;
        return new CaptureContext(shakes, shakes == 4, false);
    }

    /** Throws a ball: false when the Pokémon broke free (or is not a wild one out of battle). */
    public boolean attemptCapture(class_1309 thrower, PokemonEntity target) {
        if (target.getPokemon().isPlayerOwned() || target.isBattling() || !target.method_5805()) return false;
        CaptureContext result = processCapture(thrower, target);
        CobblemonEvents.POKE_BALL_CAPTURE_CALCULATED.emit(new PokeBallCaptureCalculatedEvent(thrower, target, result));
        if (!result.isSuccessfulCapture() || !(thrower instanceof class_3222 player)) return false;
        if (!Cobblemon.INSTANCE.getStorage().getParty(player).add(target.getPokemon())) return false;
        target.method_31472();
        return true;
    }
}
