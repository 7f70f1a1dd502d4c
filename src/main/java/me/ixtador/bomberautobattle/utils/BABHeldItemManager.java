package me.ixtador.bomberautobattle.utils;

import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;

import net.minecraft.class_1792;

/**
 * Held-item checks for the damage formula.
 */
public final class BABHeldItemManager {

    /**
     * Static helpers only; never instantiated.
     */
    private BABHeldItemManager() {}

    /** True when the Pokémon holds the given item. */
    public static boolean canUse(PokemonEntity entity, class_1792 item) {
        // Matches on the item alone, so the stack count is not checked.
        return entity.getPokemon().heldItemNoCopy$common().method_31574(item);
    }
}
