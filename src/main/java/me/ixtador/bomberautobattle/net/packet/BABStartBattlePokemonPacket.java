/*
 * The wire layout is a 4-byte entity id followed by the UUID, written and read in that order by
 * STREAM_CODEC. TYPE holds the id that method_56479 reports for this packet.
 */
package me.ixtador.bomberautobattle.net.packet;

import java.util.UUID;

import me.ixtador.bomberautobattle.net.NetworkPacket;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/**
 * C2S answer to BABStartBattleRequestPacket: battle the wild with this entity id, leading with
 * the party Pokemon of this UUID.
 */
public class BABStartBattlePokemonPacket implements NetworkPacket, class_8710 {
    /**
     * Sender and receiver must register the same id, "bomberautobattle:start_battle_pokemon", for
     * the packet to match.
     */
    public static final class_8710.class_9154<BABStartBattlePokemonPacket> TYPE =
            new class_8710.class_9154<>(class_2960.method_60655("bomberautobattle", "start_battle_pokemon"));
    public static final class_9139<class_9129, BABStartBattlePokemonPacket> STREAM_CODEC = class_9139.method_56438(
            (packet, buf) -> {
                buf.writeInt(packet.entityId);
                buf.method_10797(packet.pokemonUuid);
            },
            buf -> new BABStartBattlePokemonPacket(buf.readInt(), buf.method_10790()));

    /**
     * The handler resolves this id in the player's own world.
     */
    public final int entityId;
    public final UUID pokemonUuid;

    public BABStartBattlePokemonPacket(int entityId, UUID pokemonUuid) {
        this.entityId = entityId;
        this.pokemonUuid = pokemonUuid;
    }

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}
