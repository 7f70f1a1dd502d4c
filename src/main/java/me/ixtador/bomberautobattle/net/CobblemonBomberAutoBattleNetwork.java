/*
 * Wires up the mod's networking through Architectury's NetworkManager. Client-to-server packets
 * are registered in every environment. Four of them are passed to a new handler object, and two
 * are handled inline: they drop any sender that is not a class_3222 and queue their work through
 * the packet context. Server-to-client packets get real receivers only in a client environment.
 * Otherwise only their payload types and codecs are registered, so the server can encode them.
 * init runs both steps in that order.
 */
package me.ixtador.bomberautobattle.net;

import dev.architectury.networking.NetworkManager;
import dev.architectury.platform.Platform;
import dev.architectury.utils.Env;

import me.ixtador.bomberautobattle.autobattle.PriorityTargetManager;
import me.ixtador.bomberautobattle.net.handler.BABStartBattlePokemonHandler;
import me.ixtador.bomberautobattle.net.handler.BABStartBattleRequestHandler;
import me.ixtador.bomberautobattle.net.handler.SendCommandHandler;
import me.ixtador.bomberautobattle.net.handler.SendMoveSlotHandler;
import me.ixtador.bomberautobattle.net.handler.SyncAutoBattleSettingsHandler;
import me.ixtador.bomberautobattle.net.handler.SyncPriorityTargetsHandler;
import me.ixtador.bomberautobattle.net.handler.UpdateAutoBattleSettingsHandler;
import me.ixtador.bomberautobattle.net.packet.BABStartBattlePokemonPacket;
import me.ixtador.bomberautobattle.net.packet.BABStartBattleRequestPacket;
import me.ixtador.bomberautobattle.net.packet.PriorityTargetPacket;
import me.ixtador.bomberautobattle.net.packet.SendCommandPacket;
import me.ixtador.bomberautobattle.net.packet.SendMoveSlotPacket;
import me.ixtador.bomberautobattle.net.packet.SyncAutoBattleSettingsPacket;
import me.ixtador.bomberautobattle.net.packet.SyncPriorityTargetsPacket;
import me.ixtador.bomberautobattle.net.packet.ToggleAutoBattlePacket;
import me.ixtador.bomberautobattle.net.packet.UpdateAutoBattleSettingsPacket;

import net.minecraft.class_1657;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

/**
 * Holds no state; every member is static, and the receivers keep nothing between packets.
 */
public class CobblemonBomberAutoBattleNetwork {
    /**
     * Each registration pairs a packet TYPE with its STREAM_CODEC, so the receiver gets an already
     * decoded packet object.
     */
    public static void registerC2S() {
        NetworkManager.registerReceiver(
                NetworkManager.Side.C2S,
                SendCommandPacket.TYPE,
                SendCommandPacket.STREAM_CODEC,
                (SendCommandPacket packet, NetworkManager.PacketContext context) -> {
                    // A new handler is built for every packet, so handlers cannot rely on fields
                    // kept from earlier packets.
                    SendCommandHandler handler = new SendCommandHandler();
                    handler.handle(packet, context);
                }
        );

        NetworkManager.registerReceiver(
                NetworkManager.Side.C2S,
                SendMoveSlotPacket.TYPE,
                SendMoveSlotPacket.STREAM_CODEC,
                (SendMoveSlotPacket packet, NetworkManager.PacketContext context) -> {
                    SendMoveSlotHandler handler = new SendMoveSlotHandler();
                    handler.handle(packet, context);
                }
        );

        NetworkManager.registerReceiver(
                NetworkManager.Side.C2S,
                BABStartBattlePokemonPacket.TYPE,
                BABStartBattlePokemonPacket.STREAM_CODEC,
                (BABStartBattlePokemonPacket packet, NetworkManager.PacketContext context) -> {
                    BABStartBattlePokemonHandler handler = new BABStartBattlePokemonHandler();
                    handler.handle(packet, context);
                }
        );

        // The client sends this from the summary screen's quick toggle with the full settings NBT,
        // so the server receives a complete state and not a flip request.
        NetworkManager.registerReceiver(
                NetworkManager.Side.C2S,
                UpdateAutoBattleSettingsPacket.TYPE,
                UpdateAutoBattleSettingsPacket.STREAM_CODEC,
                (UpdateAutoBattleSettingsPacket packet, NetworkManager.PacketContext context) -> {
                    UpdateAutoBattleSettingsHandler handler = new UpdateAutoBattleSettingsHandler();
                    handler.handle(packet, context);
                }
        );

        // Unlike the update packet, this one carries only a Pokémon UUID, and the server decides
        // the new state through UpdateAutoBattleSettingsHandler.toggle.
        NetworkManager.registerReceiver(
                NetworkManager.Side.C2S,
                ToggleAutoBattlePacket.TYPE,
                ToggleAutoBattlePacket.STREAM_CODEC,
                (packet, context) -> {
                    class_1657 player = context.getPlayer();
                    // The pattern check fails for a null player as well as for any other player
                    // type, so such packets are ignored without a reply.
                    if (!(player instanceof class_3222 sp)) {
                        return;
                    }
                    // The UUID is read from the packet and the matched player is captured here, so
                    // the queued task needs nothing from the context later.
                    context.queue(() -> UpdateAutoBattleSettingsHandler.toggle(packet.pokemonUuid, sp));
                }
        );

        NetworkManager.registerReceiver(
                NetworkManager.Side.C2S,
                PriorityTargetPacket.TYPE,
                PriorityTargetPacket.STREAM_CODEC,
                (packet, context) -> {
                    final class_1657 player = context.getPlayer();
                    // The same sender check as the toggle receiver; the queued task below uses the
                    // captured class_3222 for both the manager calls and the feedback.
                    if (!(player instanceof class_3222 sp)) {
                        return;
                    }
                    // Run all work on the server thread.
                    context.queue(() -> {
                        // Action 1 removes one target, action 2 clears all of them, and any other
                        // value, such as 0 or 5, is treated as a press-count action.
                        switch (packet.action) {
                            case 1 -> {
                                // Remove a single target
                                if (PriorityTargetManager.removeTarget(sp, packet.targetUuid)) {
                                    sp.method_7353(
                                            class_2561.method_43471("screen.bomberautobattle.priority.removed"),
                                            true
                                    );
                                    // Volume 0.5 at pitch 0.8; the clear branch uses the same
                                    // sound at the lower pitch 0.6, so the two outcomes sound
                                    // different.
                                    sp.method_17356(class_3417.field_14622.comp_349(), class_3419.field_15248, 0.5F, 0.8F);
                                }
                            }
                            case 2 -> {
                                // Clear all targets
                                if (PriorityTargetManager.clearAll(sp)) {
                                    sp.method_7353(
                                            class_2561.method_43471("screen.bomberautobattle.priority.cleared"),
                                            true
                                    );
                                    sp.method_17356(class_3417.field_14622.comp_349(), class_3419.field_15248, 0.5F, 0.6F);
                                }
                            }
                            default -> {
                                // When applyAction reports failure, the return exits only the
                                // queued lambda, so no message or sound follows.
                                if (!PriorityTargetManager.applyAction(sp, packet.targetUuid, packet.pressCount)) {
                                    return;
                                }
                                // The tiers test the same press count: 1 press gives enqueued, 2
                                // or 3 give front, and 4 or more give solo. A count of 0 or below
                                // also falls through to enqueued.
                                final String key = packet.pressCount >= 4
                                        ? "screen.bomberautobattle.priority.solo"
                                        : packet.pressCount >= 2
                                        ? "screen.bomberautobattle.priority.front"
                                        : "screen.bomberautobattle.priority.enqueued";
                                // The message key chosen above is sent with the flag set to true,
                                // like the remove and clear branches.
                                sp.method_7353(class_2561.method_43471(key), true);
                                // Higher pitch for solo (4+ presses).
                                sp.method_17356(
                                        class_3417.field_14622.comp_349(),
                                        class_3419.field_15248,
                                        0.5F,
                                        packet.pressCount >= 4 ? 1.9F : 1.5F
                                );
                            }
                        }
                    });
                }
        );
    }

    public static void registerS2C() {
        // The client receivers are registered only when the platform reports a client environment;
        // every other environment takes the else branch.
        if (Platform.getEnvironment() == Env.CLIENT) {
            NetworkManager.registerReceiver(
                    NetworkManager.Side.S2C,
                    BABStartBattleRequestPacket.TYPE,
                    BABStartBattleRequestPacket.STREAM_CODEC,
                    (BABStartBattleRequestPacket packet, NetworkManager.PacketContext context) -> {
                        // As on the C2S side, a fresh handler object is built for each incoming
                        // packet.
                        BABStartBattleRequestHandler handler = new BABStartBattleRequestHandler();
                        handler.handle(packet, context);
                    }
            );

            NetworkManager.registerReceiver(
                    NetworkManager.Side.S2C,
                    SyncAutoBattleSettingsPacket.TYPE,
                    SyncAutoBattleSettingsPacket.STREAM_CODEC,
                    (SyncAutoBattleSettingsPacket packet, NetworkManager.PacketContext context) -> {
                        SyncAutoBattleSettingsHandler handler = new SyncAutoBattleSettingsHandler();
                        handler.handle(packet, context);
                    }
            );

            NetworkManager.registerReceiver(
                    NetworkManager.Side.S2C,
                    SyncPriorityTargetsPacket.TYPE,
                    SyncPriorityTargetsPacket.STREAM_CODEC,
                    (SyncPriorityTargetsPacket packet, NetworkManager.PacketContext context) -> {
                        SyncPriorityTargetsHandler handler = new SyncPriorityTargetsHandler();
                        handler.handle(packet, context);
                    }
            );
        } else {
            // If we are on the server, register S2C payload types so we can send them
            // BABStartBattleRequestPacket, SyncAutoBattleSettingsPacket and SyncPriorityTargetsPacket
            NetworkManager.registerS2CPayloadType(
                    BABStartBattleRequestPacket.TYPE,
                    BABStartBattleRequestPacket.STREAM_CODEC
            );
            // Each of the three server-to-client packet types needs its codec here; a type left
            // out would have no codec on the server for encoding it.
            NetworkManager.registerS2CPayloadType(
                    SyncAutoBattleSettingsPacket.TYPE,
                    SyncAutoBattleSettingsPacket.STREAM_CODEC
            );
            NetworkManager.registerS2CPayloadType(
                    SyncPriorityTargetsPacket.TYPE,
                    SyncPriorityTargetsPacket.STREAM_CODEC
            );
        }
    }

    /**
     * Calls the two steps in a fixed order: client-to-server receivers first, then the
     * environment-dependent server-to-client setup.
     */
    public static void init() {
        registerC2S();
        registerS2C();
    }
}
