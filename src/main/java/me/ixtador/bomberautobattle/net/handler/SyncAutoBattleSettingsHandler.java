package me.ixtador.bomberautobattle.net.handler;

import dev.architectury.networking.NetworkManager;

import me.ixtador.bomberautobattle.client.autobattle.AutoBattleClientCache;
import me.ixtador.bomberautobattle.net.NetworkPacketHandler;
import me.ixtador.bomberautobattle.net.packet.SyncAutoBattleSettingsPacket;

/** Stores the server's settings for a Pokémon in the client cache the screens read. */
public class SyncAutoBattleSettingsHandler implements NetworkPacketHandler<SyncAutoBattleSettingsPacket> {
    @Override
    public void handle(SyncAutoBattleSettingsPacket packet, NetworkManager.PacketContext context) {
        // Runs on the client thread; the cache is keyed by Pokémon UUID, one Pokémon per packet.
        context.queue(() -> AutoBattleClientCache.put(packet.pokemonUuid, packet.settings));
    }
}
