package me.ixtador.bomberautobattle.utils;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Pokemon;

import java.util.UUID;

import me.ixtador.bomberautobattle.item.component.PokeStaffComponent;

import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_239;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3965;

/**
 * Static helpers only; the private constructor below keeps the class from being instantiated.
 */
public final class BABUtils {
    /** How far a Poke Staff command reaches along the view ray. */
    private static final double COMMAND_RANGE = 32.0;

    private BABUtils() {}

    /**
     * The command's target as text: ATTACK gives the aimed entity's UUID, MOVE the aimed block hit
     * point as "x y z"; anything else, or aiming at nothing, gives "".
     */
    public static String createCommandData(class_1657 player, PokeStaffComponent.CMDMODE cmdmode) {
        if (cmdmode == PokeStaffComponent.CMDMODE.ATTACK) {
            class_1309 target = RayTrace.rayTraceEntity(player, COMMAND_RANGE);
            // "" stands for no target. readCommandEntity turns any text that UUID.fromString
            // rejects back into null.
            return target == null ? "" : target.method_5667().toString();
        }
        if (cmdmode == PokeStaffComponent.CMDMODE.MOVE) {
            class_3965 hit = RayTrace.rayTraceBlock(player, COMMAND_RANGE);
            // Besides null, a hit of this one kind also counts as aiming at nothing and gives "".
            if (hit == null || hit.method_17783() == class_239.class_240.field_1333) return "";
            class_243 pos = hit.method_17784();
            // Full doubles separated by single spaces, the format readCommandBlockPos splits on,
            // e.g. "10.5 64.0 -3.25".
            return pos.field_1352 + " " + pos.field_1351 + " " + pos.field_1350;
        }
        return "";
    }

    /** The entity an ATTACK command names, or null. */
    public static class_1297 readCommandEntity(class_3218 world, String data) {
        try {
            return world.method_14190(UUID.fromString(data));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** The block a MOVE command names (the block holding the hit point), or null. */
    public static class_2338 readCommandBlockPos(String data) {
        String[] parts = data.split(" ");
        // Anything other than exactly three fields gives null. That includes "", which splits into
        // one field.
        if (parts.length != 3) return null;
        try {
            // The block holding the point, e.g. 10.5 64.0 -3.25 lies in block 10 64 -4.
            return class_2338.method_49637(Double.parseDouble(parts[0]), Double.parseDouble(parts[1]), Double.parseDouble(parts[2]));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** The player's Pokémon in that party slot if it is sent out, else null. */
    public static PokemonEntity getSentOutPokemon(class_3222 player, int partySlot) {
        Pokemon pokemon = Cobblemon.INSTANCE.getStorage().getParty(player).get(partySlot);
        return pokemon == null ? null : pokemon.getEntity();
    }
}
