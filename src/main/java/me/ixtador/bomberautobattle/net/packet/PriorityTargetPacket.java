/*
 * Encodes one key press as the target UUID, then pressCount, then action. Both ints are plain
 * 4-byte values that the codec passes through without range checks, so any int reaches the
 * receiver.
 */
package me.ixtador.bomberautobattle.net.packet;

import java.util.UUID;

import me.ixtador.bomberautobattle.net.NetworkPacket;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/**
 * C2S: a priority-target key press on a wild Pokémon. Action 0 applies pressCount, 1 removes the
 * target, 2 clears the whole queue.
 */
public class PriorityTargetPacket implements NetworkPacket, class_8710 {
    public static final class_8710.class_9154<PriorityTargetPacket> TYPE =
            new class_8710.class_9154<>(class_2960.method_60655("bomberautobattle", "priority_target"));
    public static final class_9139<class_9129, PriorityTargetPacket> STREAM_CODEC = class_9139.method_56438(
            (packet, buf) -> {
                buf.method_10797(packet.targetUuid);
                buf.writeInt(packet.pressCount);
                buf.writeInt(packet.action);
            },
            buf -> new PriorityTargetPacket(buf.method_10790(), buf.readInt(), buf.readInt()));

    /**
     * Identifies the wild Pokémon by UUID rather than by entity id.
     */
    public final UUID targetUuid;
    public final int pressCount;
    public final int action;

    public PriorityTargetPacket(UUID targetUuid, int pressCount, int action) {
        this.targetUuid = targetUuid;
        this.pressCount = pressCount;
        this.action = action;
    }

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}
