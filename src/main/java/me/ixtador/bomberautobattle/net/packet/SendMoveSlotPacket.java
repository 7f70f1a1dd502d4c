/*
 * Two ints on the wire, the party slot then the move slot, eight bytes in all. Nothing here limits
 * moveSlot to 0-3; SendMoveSlotHandler rejects values outside that range.
 */
package me.ixtador.bomberautobattle.net.packet;

import me.ixtador.bomberautobattle.net.NetworkPacket;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/**
 * C2S: the sent-out Pokémon in party slot partySlot should use move moveSlot (0-3).
 */
public class SendMoveSlotPacket implements NetworkPacket, class_8710 {
    public static final class_8710.class_9154<SendMoveSlotPacket> TYPE =
            new class_8710.class_9154<>(class_2960.method_60655("bomberautobattle", "send_move_slot"));
    public static final class_9139<class_9129, SendMoveSlotPacket> STREAM_CODEC = class_9139.method_56438(
            (packet, buf) -> {
                buf.writeInt(packet.partySlot);
                buf.writeInt(packet.moveSlot);
            },
            buf -> new SendMoveSlotPacket(buf.readInt(), buf.readInt()));

    public final int partySlot;
    public final int moveSlot;

    public SendMoveSlotPacket(int partySlot, int moveSlot) {
        this.partySlot = partySlot;
        this.moveSlot = moveSlot;
    }

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}
