/*
 * A length-prefixed list of int entity ids: the encoder writes the size and then each id, and the
 * decoder reads the size and that many ints into a new ArrayList. The head-first order is kept.
 */
package me.ixtador.bomberautobattle.net.packet;

import java.util.ArrayList;
import java.util.List;

import me.ixtador.bomberautobattle.net.NetworkPacket;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/**
 * S2C: entity ids of the player's queued priority targets, head first.
 */
public class SyncPriorityTargetsPacket implements NetworkPacket, class_8710 {
    public static final class_8710.class_9154<SyncPriorityTargetsPacket> TYPE =
            new class_8710.class_9154<>(class_2960.method_60655("bomberautobattle", "sync_priority_targets"));
    public static final class_9139<class_9129, SyncPriorityTargetsPacket> STREAM_CODEC = class_9139.method_56438(
            (packet, buf) -> {
                // For example, ids [12, 40] go out as 2, 12, 40, twelve bytes in all; an empty
                // list is a single 0 and decodes to an empty list.
                buf.writeInt(packet.entityIds.size());
                // Each Integer is unboxed to int here, so the list must hold no null entries.
                for (int id : packet.entityIds) buf.writeInt(id);
            },
            buf -> {
                int size = buf.readInt();
                // Presized to the received count; a negative count makes the ArrayList constructor
                // throw IllegalArgumentException.
                List<Integer> ids = new ArrayList<>(size);
                for (int i = 0; i < size; i++) ids.add(buf.readInt());
                return new SyncPriorityTargetsPacket(ids);
            });

    public final List<Integer> entityIds;

    public SyncPriorityTargetsPacket(List<Integer> entityIds) {
        this.entityIds = entityIds;
    }

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}
