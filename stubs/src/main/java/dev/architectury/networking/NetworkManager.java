// Stand-in for Architectury's NetworkManager: an in-memory link between the client and the integrated server of
// one game. A packet is encoded with its registered codec into a buffer, decoded on the other side when the
// game harness flushes that side, and handed to the registered receiver.
package dev.architectury.networking;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_1657;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public final class NetworkManager {
    public enum Side { S2C, C2S }

    public interface PacketContext {
        /** The sending server player (C2S) or the client player (S2C). */
        class_1657 getPlayer();

        /** Runs the task on the receiving side's next tick. */
        void queue(Runnable task);
    }

    @FunctionalInterface
    public interface NetworkReceiver<T> {
        void receive(T value, PacketContext context);
    }

    private static final class Channel {
        class_9139<? super class_9129, ?> codec;
        NetworkReceiver<Object> receiver;
    }

    private record Pending(class_8710.class_9154<?> type, Channel channel, class_9129 buf) {}

    private static final Map<Side, Map<class_8710.class_9154<?>, Channel>> CHANNELS =
            Map.of(Side.C2S, new HashMap<>(), Side.S2C, new HashMap<>());
    private static final Map<Side, Deque<Pending>> INBOX = Map.of(Side.C2S, new ArrayDeque<>(), Side.S2C, new ArrayDeque<>());
    private static final Map<Side, Deque<Runnable>> TASKS = Map.of(Side.C2S, new ArrayDeque<>(), Side.S2C, new ArrayDeque<>());
    private static class_3222 serverPlayer;
    private static class_1657 clientPlayer;

    @SuppressWarnings("unchecked")
    public static <T extends class_8710> void registerReceiver(Side side, class_8710.class_9154<T> type,
            class_9139<? super class_9129, T> codec, NetworkReceiver<T> receiver) {
        Channel c = CHANNELS.get(side).computeIfAbsent(type, t -> new Channel());
        c.codec = codec;
        c.receiver = (NetworkReceiver<Object>) (NetworkReceiver<?>) receiver;
    }

    /** A server without the client's receivers still needs the codec to send the payload. */
    public static <T extends class_8710> void registerS2CPayloadType(class_8710.class_9154<T> type,
            class_9139<? super class_9129, T> codec) {
        CHANNELS.get(Side.S2C).computeIfAbsent(type, t -> new Channel()).codec = codec;
    }

    public static void sendToServer(class_8710 payload) {
        send(Side.C2S, payload);
    }

    /** Sends to the player's client; players without a linked client (none here but the game's one) get nothing. */
    public static void sendToPlayer(class_3222 player, class_8710 payload) {
        // Architectury sends to any player's connection. Here only the linked player gets
        // anything.
        if (player == serverPlayer) send(Side.S2C, payload);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void send(Side side, class_8710 payload) {
        if (serverPlayer == null) throw new IllegalStateException("no game is linked to send " + payload.method_56479());
        Channel c = CHANNELS.get(side).get(payload.method_56479());
        if (c == null || c.codec == null) throw new IllegalStateException("unregistered " + side + " payload " + payload.method_56479());
        class_9129 buf = new class_9129();
        ((class_9139) c.codec).encode(buf, payload);
        INBOX.get(side).add(new Pending(payload.method_56479(), c, buf));
    }

    // ---- the link, driven by the game harness ----

    /** Links the integrated server's player with the client player of the game being opened. */
    public static void link(class_3222 server, class_1657 client) {
        serverPlayer = server;
        clientPlayer = client;
        for (Side s : Side.values()) {
            INBOX.get(s).clear();
            TASKS.get(s).clear();
        }
    }

    public static void unlink() {
        link(null, null);
    }

    /** Delivers the packets sent to this side (C2S: the server, S2C: the client), then runs its queued tasks. */
    public static void flush(Side side) {
        Deque<Pending> inbox = INBOX.get(side);
        Deque<Runnable> tasks = TASKS.get(side);
        PacketContext context = new PacketContext() {
            public class_1657 getPlayer() { return side == Side.C2S ? serverPlayer : clientPlayer; }
            public void queue(Runnable task) { tasks.add(task); }
        };
        while (!inbox.isEmpty()) {
            Pending p = inbox.poll();
            if (p.channel().receiver == null) throw new IllegalStateException("no " + side + " receiver for " + p.type());
            // Decoding waits for the harness to flush this side, not for network arrival.
            p.channel().receiver.receive(p.channel().codec.decode(p.buf()), context);
        }
        while (!tasks.isEmpty()) tasks.poll().run();
    }
}
