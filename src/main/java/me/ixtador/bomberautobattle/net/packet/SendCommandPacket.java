/*
 * Encodes partySlot as an int and both strings with method_10814, then decodes them in the same
 * order with method_19772. The packet checks nothing; SendCommandHandler validates the slot, the
 * mode and the data.
 */
package me.ixtador.bomberautobattle.net.packet;

import me.ixtador.bomberautobattle.net.NetworkPacket;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/**
 * C2S: a Poke Staff command for the sent-out Pokémon in party slot partySlot. cmdMode is a
 * PokeStaffComponent.CMDMODE name; cmdData is made by BABUtils.createCommandData.
 */
public class SendCommandPacket implements NetworkPacket, class_8710 {
    public static final class_8710.class_9154<SendCommandPacket> TYPE =
            new class_8710.class_9154<>(class_2960.method_60655("bomberautobattle", "send_command"));
    public static final class_9139<class_9129, SendCommandPacket> STREAM_CODEC = class_9139.method_56438(
            (packet, buf) -> {
                buf.writeInt(packet.partySlot);
                buf.method_10814(packet.cmdMode);
                buf.method_10814(packet.cmdData);
            },
            buf -> new SendCommandPacket(buf.readInt(), buf.method_19772(), buf.method_19772()));

    /**
     * Passed through unchecked, so a negative or too-large slot reaches BABUtils.getSentOutPokemon
     * as sent.
     */
    public final int partySlot;
    /**
     * Only "ATTACK", "MOVE" and "CLEAR" have an effect in SendCommandHandler.
     */
    public final String cmdMode;
    public final String cmdData;

    public SendCommandPacket(int partySlot, String cmdMode, String cmdData) {
        this.partySlot = partySlot;
        this.cmdMode = cmdMode;
        this.cmdData = cmdData;
    }

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}
