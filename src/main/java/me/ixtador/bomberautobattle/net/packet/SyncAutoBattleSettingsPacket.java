/*
 * Pairs a Pokémon UUID with a class_2487 settings tag, written with method_10794 and read with
 * method_10798. UpdateAutoBattleSettingsHandler sends one after each save, and the client handler
 * stores the tag under the UUID.
 */
package me.ixtador.bomberautobattle.net.packet;

import java.util.UUID;

import me.ixtador.bomberautobattle.net.NetworkPacket;

import net.minecraft.class_2487;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/**
 * S2C: the auto-battle settings NBT the server now holds for one of the player's Pokémon.
 */
public class SyncAutoBattleSettingsPacket implements NetworkPacket, class_8710 {
    public static final class_8710.class_9154<SyncAutoBattleSettingsPacket> TYPE =
            new class_8710.class_9154<>(class_2960.method_60655("bomberautobattle", "sync_autobattle_settings"));
    public static final class_9139<class_9129, SyncAutoBattleSettingsPacket> STREAM_CODEC = class_9139.method_56438(
            (packet, buf) -> {
                buf.method_10797(packet.pokemonUuid);
                buf.method_10794(packet.settings);
            },
            buf -> new SyncAutoBattleSettingsPacket(buf.method_10790(), buf.method_10798()));

    public final UUID pokemonUuid;
    /**
     * The constructor keeps the given tag reference, and encoding writes that same object later.
     */
    public final class_2487 settings;

    public SyncAutoBattleSettingsPacket(UUID pokemonUuid, class_2487 settings) {
        this.pokemonUuid = pokemonUuid;
        this.settings = settings;
    }

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}
