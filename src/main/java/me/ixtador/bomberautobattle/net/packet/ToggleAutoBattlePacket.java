/*
 * Carries only the Pokémon UUID and no new value, so the receiver must read the current enabled
 * flag itself before flipping it, as UpdateAutoBattleSettingsHandler.toggle does.
 */
package me.ixtador.bomberautobattle.net.packet;

import java.util.UUID;

import me.ixtador.bomberautobattle.net.NetworkPacket;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/**
 * C2S: flip auto-battle on or off for one of the player's party Pokémon.
 */
public class ToggleAutoBattlePacket implements NetworkPacket, class_8710 {
    public static final class_8710.class_9154<ToggleAutoBattlePacket> TYPE =
            new class_8710.class_9154<>(class_2960.method_60655("bomberautobattle", "toggle_autobattle"));
    public static final class_9139<class_9129, ToggleAutoBattlePacket> STREAM_CODEC = class_9139.method_56438(
            (packet, buf) -> buf.method_10797(packet.pokemonUuid),
            buf -> new ToggleAutoBattlePacket(buf.method_10790()));

    public final UUID pokemonUuid;

    public ToggleAutoBattlePacket(UUID pokemonUuid) {
        this.pokemonUuid = pokemonUuid;
    }

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}
