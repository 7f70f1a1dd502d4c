// Stand-in for Cobblemon's recall request (client to server): recall the party Pokémon in this slot if it is out.
package com.cobblemon.mod.common.net.messages.server;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.pokemon.Pokemon;

import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record RecallPokemonPacket(int slot) implements class_8710 {
    public static final class_8710.class_9154<RecallPokemonPacket> TYPE =
            new class_8710.class_9154<>(class_2960.method_60655("cobblemon", "recall_pokemon"));
    public static final class_9139<class_9129, RecallPokemonPacket> STREAM_CODEC = class_9139.method_56438(
            (p, buf) -> buf.method_10804(p.slot), buf -> new RecallPokemonPacket(buf.method_10816()));

    @Override
    public class_8710.class_9154<RecallPokemonPacket> method_56479() {
        return TYPE;
    }

    public void handle(class_3222 player) {
        Pokemon pokemon = Cobblemon.INSTANCE.getStorage().getParty(player).get(slot);
        if (pokemon != null) pokemon.recall();
    }
}
