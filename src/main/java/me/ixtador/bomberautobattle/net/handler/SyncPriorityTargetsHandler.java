/*
 * Passes the received id list whole to PriorityTargetClientCache.set.
 */
package me.ixtador.bomberautobattle.net.handler;

import dev.architectury.networking.NetworkManager;

import me.ixtador.bomberautobattle.client.autobattle.PriorityTargetClientCache;
import me.ixtador.bomberautobattle.net.NetworkPacketHandler;
import me.ixtador.bomberautobattle.net.packet.SyncPriorityTargetsPacket;

/** Replaces the client's copy of the priority-target queue. */
public class SyncPriorityTargetsHandler implements NetworkPacketHandler<SyncPriorityTargetsPacket> {
    @Override
    public void handle(SyncPriorityTargetsPacket packet, NetworkManager.PacketContext context) {
        // Queued, so the cache is written on the client game thread rather than the network
        // thread.
        context.queue(() -> PriorityTargetClientCache.set(packet.entityIds));
    }
}
