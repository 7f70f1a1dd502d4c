// Stand-in for Cobblemon's SendOutPokemonPacket (client to server): send out the party Pokémon in this slot next to
// the player (nothing if it is already out or fainted).
package com.cobblemon.mod.common.net.messages.server;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.pokemon.Pokemon;

import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record SendOutPokemonPacket(int slot) implements class_8710 {
    public static final class_8710.class_9154<SendOutPokemonPacket> TYPE =
            new class_8710.class_9154<>(class_2960.method_60655("cobblemon", "send_out_pokemon"));
    public static final class_9139<class_9129, SendOutPokemonPacket> STREAM_CODEC = class_9139.method_56438(
            (p, buf) -> buf.method_10804(p.slot), buf -> new SendOutPokemonPacket(buf.method_10816()));

    @Override
    public class_8710.class_9154<SendOutPokemonPacket> method_56479() {
        return TYPE;
    }

    public void handle(class_3222 player) {
        Pokemon pokemon = Cobblemon.INSTANCE.getStorage().getParty(player).get(slot);
        if (pokemon == null || pokemon.getEntity() != null || pokemon.isFainted()) return;
        // Two blocks in front of the player.
        pokemon.sendOut((class_3218) player.method_37908(),
                player.method_19538().method_1019(player.method_5720().method_18805(2, 0, 2)));
    }
}
