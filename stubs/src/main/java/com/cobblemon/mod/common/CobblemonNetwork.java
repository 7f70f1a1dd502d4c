// Stand-in for Cobblemon's CobblemonNetwork: Cobblemon's own packets, carried by Architectury's NetworkManager.
package com.cobblemon.mod.common;

import com.cobblemon.mod.common.net.messages.server.BattleChallengePacket;
import com.cobblemon.mod.common.net.messages.server.RecallPokemonPacket;
import com.cobblemon.mod.common.net.messages.server.SendOutPokemonPacket;

import dev.architectury.networking.NetworkManager;

import net.minecraft.class_3222;
import net.minecraft.class_8710;

public final class CobblemonNetwork {
    /** Registers the server's handlers (run on the server's tick). */
    static void register() {
        // Only three server-bound packets are registered here, while Cobblemon registers many
        // more, in both directions.
        NetworkManager.registerReceiver(NetworkManager.Side.C2S, BattleChallengePacket.TYPE, BattleChallengePacket.STREAM_CODEC,
                (p, ctx) -> ctx.queue(() -> p.handle((class_3222) ctx.getPlayer())));
        NetworkManager.registerReceiver(NetworkManager.Side.C2S, SendOutPokemonPacket.TYPE, SendOutPokemonPacket.STREAM_CODEC,
                (p, ctx) -> ctx.queue(() -> p.handle((class_3222) ctx.getPlayer())));
        NetworkManager.registerReceiver(NetworkManager.Side.C2S, RecallPokemonPacket.TYPE, RecallPokemonPacket.STREAM_CODEC,
                (p, ctx) -> ctx.queue(() -> p.handle((class_3222) ctx.getPlayer())));
    }

    public static void sendToServer(class_8710 packet) {
        NetworkManager.sendToServer(packet);
    }
}
