/*
 * Checks the mod's packets two ways. The codec test encodes each packet with its STREAM_CODEC,
 * decodes it, and requires no bytes left over and equal public instance fields. The handler test
 * opens a single-player game and sends packets through Architectury's NetworkManager about Pokémon
 * that no one has, that belong to another player or that are not sent out, and about invalid
 * targets and move slots. After one tick it expects no settings, command, target, move or chat to
 * result.
 */
package me.ixtador.bomberautobattle.net;

import static org.junit.jupiter.api.Assertions.*;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.api.pokemon.PokemonSpecies;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Pokemon;

import dev.architectury.networking.NetworkManager;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.List;
import java.util.UUID;

import me.ixtador.bomberautobattle.PokemonInterface;
import me.ixtador.bomberautobattle.autobattle.AutoBattleSettings;
import me.ixtador.bomberautobattle.client.autobattle.AutoBattleClientCache;
import me.ixtador.bomberautobattle.net.packet.*;
import me.ixtador.bomberautobattle.utils.PokemonUtils;

import net.minecraft.class_2487;
import net.minecraft.class_3222;
import net.minecraft.class_9129;
import net.minecraft.class_9139;
import net.minecraft.client.main.SinglePlayerGame;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** The mod's packets on the wire and what their server handlers refuse. */
class NetworkTest {
    private SinglePlayerGame game;

    @AfterEach
    void close() {
        // JUnit makes a new instance per test, so game stays null after the codec test.
        if (game != null) game.close();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void roundTrip(class_9139 codec, Object packet) throws IllegalAccessException {
        // The fresh buffer holds only this packet, so a leftover byte means encode wrote more than
        // decode read.
        class_9129 buf = new class_9129();
        codec.encode(buf, packet);
        Object back = codec.decode(buf);
        assertEquals(0, buf.readableBytes());
        for (Field f : packet.getClass().getFields()) {
            // Static fields such as STREAM_CODEC are skipped, and the field's name labels any
            // failure.
            if (!Modifier.isStatic(f.getModifiers())) assertEquals(f.get(packet), f.get(back), f.toString());
        }
    }

    /**
     * Settings as NBT with a set radius and species, so the payload is not all defaults.
     */
    private static class_2487 settings(boolean enabled) {
        AutoBattleSettings s = new AutoBattleSettings();
        s.setEnabled(enabled);
        s.setRadius(30);
        s.addSpecies("pikachu");
        return s.saveToNBT();
    }

    @Test
    void everyPacketSurvivesItsCodec() throws IllegalAccessException {
        UUID id = UUID.randomUUID();
        roundTrip(UpdateAutoBattleSettingsPacket.STREAM_CODEC, new UpdateAutoBattleSettingsPacket(id, settings(true)));
        roundTrip(SyncAutoBattleSettingsPacket.STREAM_CODEC, new SyncAutoBattleSettingsPacket(id, settings(true)));
        roundTrip(ToggleAutoBattlePacket.STREAM_CODEC, new ToggleAutoBattlePacket(id));
        roundTrip(PriorityTargetPacket.STREAM_CODEC, new PriorityTargetPacket(id, 3, 2));
        // -1 and 300 check negative values and values above 255.
        roundTrip(SyncPriorityTargetsPacket.STREAM_CODEC, new SyncPriorityTargetsPacket(List.of(7, -1, 300)));
        roundTrip(SendMoveSlotPacket.STREAM_CODEC, new SendMoveSlotPacket(5, 3));
        roundTrip(SendCommandPacket.STREAM_CODEC, new SendCommandPacket(2, "MOVE", "1.5 64.0 -3.25"));
        roundTrip(BABStartBattleRequestPacket.STREAM_CODEC, new BABStartBattleRequestPacket(42));
        roundTrip(BABStartBattlePokemonPacket.STREAM_CODEC, new BABStartBattlePokemonPacket(42, id));
    }

    @Test
    void handlersRefuseUnknownForeignAndNotSentOutPokemon() {
        game = SinglePlayerGame.open();
        game.giveParty("Charmander", 12);
        // A second player owns this Pikachu, so its UUID names a Pokémon foreign to the test's
        // player.
        class_3222 other = new class_3222(game.world(), "Other");
        game.world().method_8649(other);
        Pokemon theirs = new Pokemon(PokemonSpecies.INSTANCE.getByName("Pikachu"), 10);
        Cobblemon.INSTANCE.getStorage().getParty(other).add(theirs);
        PokemonEntity wild = game.spawnWild("Rattata", 5, 0, 64, 4);
        NetworkManager.sendToServer(new UpdateAutoBattleSettingsPacket(UUID.randomUUID(), settings(true)));
        NetworkManager.sendToServer(new UpdateAutoBattleSettingsPacket(theirs.getUuid(), settings(true)));
        NetworkManager.sendToServer(new ToggleAutoBattlePacket(theirs.getUuid()));
        NetworkManager.sendToServer(new SendMoveSlotPacket(0, 0)); // slot 0 is not sent out
        NetworkManager.sendToServer(new SendCommandPacket(0, "ATTACK", wild.method_5667().toString()));
        // The checks below rely on this tick having run the handlers for the packets sent above.
        game.tick();
        // Neither the foreign Pikachu's stored data nor the client cache got settings from those
        // packets.
        assertFalse(theirs.getPersistentData().method_10545(AutoBattleSettings.PERSISTENT_DATA_KEY));
        assertFalse(AutoBattleClientCache.has(theirs.getUuid()));

        PokemonEntity entity = game.sendOut(0);
        PokemonInterface inter = (PokemonInterface) entity;
        // With slot 0 sent out, the next commands name invalid targets: the player, then the
        // Pokémon itself.
        NetworkManager.sendToServer(new SendCommandPacket(0, "ATTACK", game.player().method_5667().toString()));
        NetworkManager.sendToServer(new SendCommandPacket(0, "ATTACK", entity.method_5667().toString()));
        NetworkManager.sendToServer(new SendCommandPacket(1, "ATTACK", wild.method_5667().toString())); // empty slot
        // Move slot 4 lies past the four slots 0-3.
        NetworkManager.sendToServer(new SendMoveSlotPacket(0, 4));
        NetworkManager.sendToServer(new PriorityTargetPacket(entity.method_5667(), 1, 0)); // not a wild one
        game.tick();
        // The refused packets leave no command, target or move, and post nothing to chat.
        assertEquals("NOCMD", inter.getCommand());
        assertNull(PokemonUtils.getTarget(entity));
        assertNull(inter.getCurrentMove());
        assertEquals(List.of(), game.chat());
    }
}
