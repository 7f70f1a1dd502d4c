package me.ixtador.bomberautobattle.net.handler;

import com.cobblemon.mod.common.battles.BattleBuilder;
import com.cobblemon.mod.common.battles.BattleRegistry;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;

import dev.architectury.networking.NetworkManager;

import me.ixtador.bomberautobattle.net.NetworkPacketHandler;
import me.ixtador.bomberautobattle.net.packet.BABStartBattlePokemonPacket;

import net.minecraft.class_3222;

/**
 * Server side: starts the forced battle between the player and the wild, led by the Pokemon the
 * client chose.
 */
public class BABStartBattlePokemonHandler implements NetworkPacketHandler<BABStartBattlePokemonPacket> {
    @Override
    public void handle(BABStartBattlePokemonPacket packet, NetworkManager.PacketContext context) {
        // Only a server player can start a battle; other senders are ignored.
        if (!(context.getPlayer() instanceof class_3222 player)) return;
        // All checks run inside the queued task on the game thread, because the wild may have
        // died, been caught or started another battle since the request.
        context.queue(() -> {
            // The wild must still be there, wild and free, and the player not battling already.
            if (player.method_37908().method_8469(packet.entityId) instanceof PokemonEntity wild && !wild.getPokemon().isPlayerOwned()
                    && !wild.isBattling() && BattleRegistry.INSTANCE.getBattleByParticipatingPlayer(player) == null) {
                // The client chose the leader; packet.pokemonUuid is passed to pve as received.
                BattleBuilder.INSTANCE.pve(player, wild, packet.pokemonUuid);
            }
        });
    }
}
