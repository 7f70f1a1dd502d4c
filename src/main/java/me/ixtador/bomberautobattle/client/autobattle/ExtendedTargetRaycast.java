package me.ixtador.bomberautobattle.client.autobattle;

import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;

import net.minecraft.class_1657;
import net.minecraft.class_243;

/**
 * A forgiving aim check: finds the wild Pokémon closest to the view ray, so a target is found
 * even when the crosshair is a little off it.
 */
public final class ExtendedTargetRaycast {

    private ExtendedTargetRaycast() {}

    /**
     * The wild Pokémon whose box centre lies nearest the view ray, at most range blocks ahead
     * along it and at most width blocks off it (measured from the box edge); null if none.
     */
    public static PokemonEntity findWildInExtendedAim(class_1657 player, double range, double width) {
        class_243 eye = player.method_33571();
        class_243 look = player.method_5828(1.0f).method_1029();
        PokemonEntity best = null;
        double bestOff = Double.MAX_VALUE;
        // The search box is grown by range plus width, so a candidate at the far end of the ray
        // and up to width off it is still found. Only wilds not owned by a player pass the filter.
        for (PokemonEntity wild : player.method_37908().method_8390(PokemonEntity.class,
                player.method_5829().method_1014(range + width),
                e -> e.method_5805() && e.getPokemon() != null && !e.getPokemon().isPlayerOwned())) {
            // The ray must cross the entity's box grown by width on every side.
            if (wild.method_5829().method_1014(width).method_992(eye, eye.method_1019(look.method_1021(range))).isEmpty()) {
                continue;
            }
            class_243 toCenter = wild.method_5829().method_1005().method_1020(eye);
            double along = toCenter.method_1026(look);
            // Used only to rank candidates. The comparison is strict, so on a tie the first one
            // found wins.
            double off = toCenter.method_1020(look.method_1021(along)).method_1027();
            if (off < bestOff) {
                bestOff = off;
                best = wild;
            }
        }
        return best;
    }
}
