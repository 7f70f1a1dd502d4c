/*
 * Looks up the sent-out entity for the party slot on the game thread, then branches on cmdMode.
 * ATTACK and MOVE store a command and target through PokemonInterface and set or erase the
 * class_4140.field_22355 memory and method_5980 target. CLEAR erases both and passes the entity to
 * PokemonUtils.finishMoving. A missing entity or an unknown mode changes nothing.
 */
package me.ixtador.bomberautobattle.net.handler;

import com.cobblemon.mod.common.api.moves.Move;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;

import dev.architectury.networking.NetworkManager;

import me.ixtador.bomberautobattle.PokemonInterface;
import me.ixtador.bomberautobattle.net.NetworkPacketHandler;
import me.ixtador.bomberautobattle.net.packet.SendCommandPacket;
import me.ixtador.bomberautobattle.utils.BABUtils;
import me.ixtador.bomberautobattle.utils.PokemonUtils;

import net.minecraft.class_1309;
import net.minecraft.class_2338;
import net.minecraft.class_3222;
import net.minecraft.class_4140;

/**
 * Gives the sender's sent-out Pokémon in the given party slot a Poke Staff command: ATTACK the
 * entity named in the data, MOVE to the block in the data, or CLEAR the current command.
 */
public class SendCommandHandler implements NetworkPacketHandler<SendCommandPacket> {
    @Override
    public void handle(SendCommandPacket packet, NetworkManager.PacketContext context) {
        // Only a server player proceeds; any other receiver returns at once.
        if (!(context.getPlayer() instanceof class_3222 player)) return;
        // Queued onto the game thread, so the entity and its brain are not touched from the
        // network thread.
        context.queue(() -> {
            PokemonEntity entity = BABUtils.getSentOutPokemon(player, packet.partySlot);
            if (entity == null) return;
            PokemonInterface inter = (PokemonInterface) entity;
            switch (packet.cmdMode) {
                case "ATTACK" -> {
                    // An unreadable target, a non-class_1309, the entity itself, the sender, or a
                    // target failing method_5805 all return before any state is written, so the
                    // previous command stays.
                    if (!(BABUtils.readCommandEntity(player.method_51469(), packet.cmdData) instanceof class_1309 target)
                            || target == entity || target == player || !target.method_5805()) return;
                    // Resetting the block position drops a target left by an earlier MOVE, so the
                    // Pokémon stops heading there.
                    inter.setTargetBlockPos(class_2338.field_10980);
                    inter.setCommand(packet.cmdMode);
                    // Without a chosen move the attack tasks would not start.
                    Move move = PokemonUtils.getMove(entity);
                    // If no move is found, the current move and attack mode keep their earlier
                    // values.
                    if (move != null) SendMoveSlotHandler.useMove(entity, move);
                    entity.method_18868().method_18878(class_4140.field_22355, target);
                    entity.method_5980(target);
                }
                case "MOVE" -> {
                    class_2338 pos = BABUtils.readCommandBlockPos(packet.cmdData);
                    if (pos == null) return;
                    // Erasing the attack memory and clearing method_5980 before storing the new
                    // command stops an attack already under way.
                    entity.method_18868().method_18875(class_4140.field_22355);
                    entity.method_5980(null);
                    inter.setCommand(packet.cmdMode);
                    // PokeStaffWalkTargetSensor walks there and ends the command on arrival.
                    inter.setTargetBlockPos(pos);
                }
                case "CLEAR" -> {
                    entity.method_18868().method_18875(class_4140.field_22355);
                    entity.method_5980(null);
                    // CLEAR sets no command here; finishMoving does the rest.
                    PokemonUtils.finishMoving(entity);
                }
                // Unknown mode strings fall through and are ignored.
                default -> { }
            }
        });
    }
}
