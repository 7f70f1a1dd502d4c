/*
 * Checks the sent-out entity and move slot, takes the move from the Pokémon's move set, and passes
 * it to useMove. SendCommandHandler calls the same method for ATTACK.
 */
package me.ixtador.bomberautobattle.net.handler;

import com.cobblemon.mod.common.api.moves.Move;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;

import dev.architectury.networking.NetworkManager;

import me.ixtador.bomberautobattle.PokemonInterface;
import me.ixtador.bomberautobattle.net.NetworkPacketHandler;
import me.ixtador.bomberautobattle.net.packet.SendMoveSlotPacket;
import me.ixtador.bomberautobattle.utils.BABUtils;
import me.ixtador.bomberautobattle.utils.PokemonUtils;

import net.minecraft.class_3222;

/** Makes the sender's sent-out Pokémon in the given party slot use the move in the given slot. */
public class SendMoveSlotHandler implements NetworkPacketHandler<SendMoveSlotPacket> {
    @Override
    public void handle(SendMoveSlotPacket packet, NetworkManager.PacketContext context) {
        if (!(context.getPlayer() instanceof class_3222 player)) return;
        context.queue(() -> {
            PokemonEntity entity = BABUtils.getSentOutPokemon(player, packet.partySlot);
            // Checked before get, so for example moveSlot 4 or -1 returns without reading the move
            // set.
            if (entity == null || packet.moveSlot < 0 || packet.moveSlot > 3) return;
            Move move = entity.getPokemon().getMoveSet().get(packet.moveSlot);
            // An empty move slot gives null and changes nothing.
            if (move != null) useMove(entity, move);
        });
    }

    /** Sets the current move and the matching attack mode (1 melee, 2 ranged). */
    static void useMove(PokemonEntity entity, Move move) {
        ((PokemonInterface) entity).setCurrentMove(move);
        // Melee is tested first, so a move both checks accept gets mode 1. A move neither accepts
        // still becomes the current move, but the old mode stays.
        if (PokemonUtils.isMeleeAttackMove(move)) {
            ((PokemonInterface) entity).setAttackMode(1);
        } else if (PokemonUtils.isRangeAttackMove(move)) {
            ((PokemonInterface) entity).setAttackMode(2);
        }
    }
}
