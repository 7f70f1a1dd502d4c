package me.ixtador.bomberautobattle.net.handler;

import com.cobblemon.mod.common.client.CobblemonClient;
import com.cobblemon.mod.common.client.storage.ClientParty;
import com.cobblemon.mod.common.pokemon.Pokemon;

import dev.architectury.networking.NetworkManager;

import me.ixtador.bomberautobattle.net.NetworkPacketHandler;
import me.ixtador.bomberautobattle.net.packet.BABStartBattlePokemonPacket;
import me.ixtador.bomberautobattle.net.packet.BABStartBattleRequestPacket;

/**
 * Client side: answers a forced encounter with the selected party Pokemon when it can fight, else
 * with the first one that can.
 */
public class BABStartBattleRequestHandler implements NetworkPacketHandler<BABStartBattleRequestPacket> {
    @Override
    public void handle(BABStartBattleRequestPacket packet, NetworkManager.PacketContext context) {
        context.queue(() -> {
            // A negative selected slot falls back to slot 0, as for the auto-battle toggle.
            int slot = Math.max(0, CobblemonClient.INSTANCE.getStorage().getSelectedSlot());
            ClientParty party = CobblemonClient.INSTANCE.getStorage().getParty();
            Pokemon pokemon = party.get(slot);
            // The selected Pokemon is kept if it can fight. Otherwise slots 0-5 are tried in
            // order. Example: slot 2 is selected and fainted, slot 0 is empty and slot 1 is
            // healthy, so slot 1 leads.
            for (int i = 0; i < 6 && (pokemon == null || pokemon.isFainted()); i++) {
                pokemon = party.get(i);
            }
            // If all six slots are empty or fainted, nothing is sent back.
            if (pokemon != null && !pokemon.isFainted()) {
                NetworkManager.sendToServer(new BABStartBattlePokemonPacket(packet.entityId, pokemon.getUuid()));
            }
        });
    }
}
