package me.ixtador.bomberautobattle.net.packet;

import me.ixtador.bomberautobattle.net.NetworkPacket;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/**
 * S2C: the wild Pokemon with this entity id hit the player, who is asked which party Pokemon
 * to battle it with.
 */
public class BABStartBattleRequestPacket implements NetworkPacket, class_8710 {
    public static final class_8710.class_9154<BABStartBattleRequestPacket> TYPE =
            new class_8710.class_9154<>(class_2960.method_60655("bomberautobattle", "start_battle_request"));
    /**
     * A single int, which the client sends back unchanged in BABStartBattlePokemonPacket.
     */
    public static final class_9139<class_9129, BABStartBattleRequestPacket> STREAM_CODEC = class_9139.method_56438(
            (packet, buf) -> buf.writeInt(packet.entityId),
            buf -> new BABStartBattleRequestPacket(buf.readInt()));

    public final int entityId;

    public BABStartBattleRequestPacket(int entityId) {
        this.entityId = entityId;
    }

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}
