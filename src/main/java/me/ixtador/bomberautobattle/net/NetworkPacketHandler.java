/*
 * Generic contract for handling a decoded packet together with its context.
 */
package me.ixtador.bomberautobattle.net;

import dev.architectury.networking.NetworkManager;

public interface NetworkPacketHandler<T extends NetworkPacket> {
    void handle(T packet, NetworkManager.PacketContext context);
}
