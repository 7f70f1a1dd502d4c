/*
 * Same wire layout as SyncAutoBattleSettingsPacket, a UUID then a compound tag, but sent to the
 * server. UpdateAutoBattleSettingsHandler loads the tag into new AutoBattleSettings through
 * loadFromNBT. It applies them only when the UUID is in the sender's party, then replies with a
 * sync packet.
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
 * C2S: the full auto-battle settings NBT the player saved for one of their party Pokémon.
 */
public class UpdateAutoBattleSettingsPacket implements NetworkPacket, class_8710 {
    public static final class_8710.class_9154<UpdateAutoBattleSettingsPacket> TYPE =
            new class_8710.class_9154<>(class_2960.method_60655("bomberautobattle", "update_autobattle_settings"));
    public static final class_9139<class_9129, UpdateAutoBattleSettingsPacket> STREAM_CODEC = class_9139.method_56438(
            (packet, buf) -> {
                buf.method_10797(packet.pokemonUuid);
                buf.method_10794(packet.settings);
            },
            buf -> new UpdateAutoBattleSettingsPacket(buf.method_10790(), buf.method_10798()));

    public final UUID pokemonUuid;
    /**
     * The handler reads this tag with loadFromNBT.
     */
    public final class_2487 settings;

    public UpdateAutoBattleSettingsPacket(UUID pokemonUuid, class_2487 settings) {
        this.pokemonUuid = pokemonUuid;
        this.settings = settings;
    }

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}
