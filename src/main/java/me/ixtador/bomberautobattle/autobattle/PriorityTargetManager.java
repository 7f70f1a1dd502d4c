/*
 * Keeps, for each player UUID, an ordered queue of wild Pokémon UUIDs to pursue, held in a static
 * map shared by all callers. applyAction inserts or reorders entries by press count and may post a
 * short interrupt request. resolveHead returns the first entry that is still pursuable and
 * discards stale heads, and accrueActive discards the head after TTL_TICKS of counted time.
 * takeInterrupt hands out a posted request once, and syncToOwner sends the order to the owner as
 * entity network ids.
 */
package me.ixtador.bomberautobattle.autobattle;

import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;

import dev.architectury.networking.NetworkManager;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import me.ixtador.bomberautobattle.net.packet.SyncPriorityTargetsPacket;

import net.minecraft.class_1297;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

public final class PriorityTargetManager {

    /**
     * TTL_TICKS counts accrued ticks on a single head, not elapsed game time.
     */
    private static final int TTL_TICKS = 600;
    private static final long MAX_ACTIVE_GAP = 20L;
    private static final long INTERRUPT_WINDOW_TICKS = 10L;

    public enum Interrupt { NONE, INTERRUPT, FORCE }

    /**
     * ttlHead is the UUID whose time is being counted. Long.MIN_VALUE in lastAccrueGameTime means
     * no baseline yet, and in interruptUntilGameTime means no pending interrupt.
     */
    private static final class PlayerQueue {
        final Deque<UUID> order = new ArrayDeque<>();
        UUID ttlHead = null;
        long headActiveTicks = 0L;
        long lastAccrueGameTime = Long.MIN_VALUE;
        long interruptUntilGameTime = Long.MIN_VALUE;
        boolean interruptForce = false;
    }
    private static final Map<UUID, PlayerQueue> BY_PLAYER = new HashMap<>();

    private PriorityTargetManager() { }

    public static boolean applyAction(class_3222 player, UUID target, int pressCount) {
        if (player == null || target == null) return false;
        class_1297 targetEntity = player.method_51469().method_14190(target);
        if (!(targetEntity instanceof PokemonEntity pk) || !isPursuable(pk)) return false;

        PlayerQueue q = BY_PLAYER.computeIfAbsent(player.method_5667(), k -> new PlayerQueue());
        long now = player.method_37908().method_8510();

        // More presses mean a stronger claim: append, move to front, interrupt, or replace and force
        if (pressCount >= 4) {
            q.order.clear();
            q.order.addLast(target);
            startTtl(q, target);
            requestInterrupt(q, now, true);
        } else if (pressCount == 3) {
            q.order.remove(target);
            q.order.addFirst(target);
            startTtl(q, target);
            requestInterrupt(q, now, false);
        } else if (pressCount == 2) {
            q.order.remove(target);
            q.order.addFirst(target);
            startTtl(q, target);
        } else {
            // Any press count of 1 or less, including 0, appends without reordering. The TTL
            // starts only when none is running, so an existing head keeps its accrued time.
            if (!q.order.contains(target)) q.order.addLast(target);
            if (q.ttlHead == null) startTtl(q, q.order.peekFirst());
        }
        syncToOwner(player);
        return true;
    }

    private static void requestInterrupt(PlayerQueue q, long now, boolean force) {
        q.interruptUntilGameTime = now + INTERRUPT_WINDOW_TICKS;
        q.interruptForce = force;
    }

    public static boolean removeTarget(class_3222 player, UUID target) {
        if (player == null || target == null) return false;
        PlayerQueue q = BY_PLAYER.get(player.method_5667());
        if (q == null || !q.order.remove(target)) return false;
        // Removing the timed head restarts the clock on the next entry, or on null if the queue is
        // now empty.
        if (target.equals(q.ttlHead)) startTtl(q, q.order.peekFirst());
        syncToOwner(player);
        return true;
    }

    public static boolean clearAll(class_3222 player) {
        if (player == null) return false;
        PlayerQueue q = BY_PLAYER.get(player.method_5667());
        if (q == null || q.order.isEmpty()) return false;
        q.order.clear();
        startTtl(q, null);
        syncToOwner(player);
        return true;
    }

    private static void startTtl(PlayerQueue q, UUID head) {
        q.ttlHead = head;
        q.headActiveTicks = 0L;
        q.lastAccrueGameTime = Long.MIN_VALUE;
    }

    /**
     * Heads that no longer resolve, that are the attacker itself, or that are not pursuable are
     * polled off, and the TTL restarts on each new head. Example: with queue [A, B] and A not
     * found, A is dropped, B is returned with a fresh TTL, and the owner is synced once. The
     * returned head stays in the queue.
     */
    public static PokemonEntity resolveHead(PokemonEntity attacker, class_3222 owner) {
        if (owner == null || attacker == null) return null;
        if (!(attacker.method_37908() instanceof class_3218 level)) return null;
        PlayerQueue q = BY_PLAYER.get(owner.method_5667());
        if (q == null || q.order.isEmpty()) return null;
        boolean changed = false;
        try {
            while (!q.order.isEmpty()) {
                UUID head = q.order.peekFirst();
                class_1297 e = level.method_14190(head);
                if (e instanceof PokemonEntity pk && pk != attacker && isPursuable(pk)) {
                    if (!head.equals(q.ttlHead)) startTtl(q, head);
                    return pk;
                }
                q.order.pollFirst();
                startTtl(q, q.order.peekFirst());
                changed = true;
            }
            return null;
        } finally {
            // Syncs at most once per call, and only when at least one entry was dropped.
            if (changed) syncToOwner(owner);
        }
    }

    public static void accrueActive(class_3222 owner, long gameTime) {
        if (owner == null) return;
        PlayerQueue q = BY_PLAYER.get(owner.method_5667());
        if (q == null || q.order.isEmpty()) return;
        UUID head = q.order.peekFirst();
        if (!head.equals(q.ttlHead)) startTtl(q, head);

        // The first call after a TTL restart only records a baseline and adds nothing.
        if (q.lastAccrueGameTime == Long.MIN_VALUE) {
            q.lastAccrueGameTime = gameTime;
            return;
        }
        long delta = gameTime - q.lastAccrueGameTime;
        q.lastAccrueGameTime = gameTime;
        if (delta <= 0) return;
        // A long gap between calls only counts as a few active ticks
        if (delta > MAX_ACTIVE_GAP) delta = 5L;
        q.headActiveTicks += delta;
        // Once 600 ticks are counted, the head is discarded and the next entry starts from zero.
        if (q.headActiveTicks >= TTL_TICKS) {
            q.order.pollFirst();
            startTtl(q, q.order.peekFirst());
            syncToOwner(owner);
        }
    }

    public static Interrupt takeInterrupt(class_3222 owner, long gameTime) {
        if (owner == null) return Interrupt.NONE;
        PlayerQueue q = BY_PLAYER.get(owner.method_5667());
        // A request made at tick 1000 is valid through tick 1010. The first call in that window
        // receives it and resets both fields, so any later call returns NONE.
        if (q == null || gameTime > q.interruptUntilGameTime) return Interrupt.NONE;
        Interrupt r = q.interruptForce ? Interrupt.FORCE : Interrupt.INTERRUPT;
        q.interruptUntilGameTime = Long.MIN_VALUE;
        q.interruptForce = false;
        return r;
    }

    /**
     * Ignores settings such as level and radius, and also rejects any entity whose getTethering()
     * is non-null.
     */
    private static boolean isPursuable(PokemonEntity pk) {
        return pk.method_5805() && !pk.method_5655()
                && pk.getPokemon() != null
                && !pk.getPokemon().isPlayerOwned()
                && pk.getTethering() == null
                && !pk.isBattling();
    }

    public static boolean hasQueue(UUID playerUuid) {
        PlayerQueue q = BY_PLAYER.get(playerUuid);
        return q != null && !q.order.isEmpty();
    }

    public static void syncToOwner(class_3222 owner) {
        if (owner == null || !(owner.method_37908() instanceof class_3218 level)) return;
        List<Integer> ids = new ArrayList<>();
        PlayerQueue q = BY_PLAYER.get(owner.method_5667());
        if (q != null) {
            // UUIDs that do not resolve in the owner's world are skipped, so the client can
            // receive fewer ids than there are queue entries; a player without a queue receives an
            // empty list.
            for (UUID u : q.order) {
                class_1297 e = level.method_14190(u);
                if (e != null) ids.add(e.method_5628());
            }
        }
        NetworkManager.sendToPlayer(owner, new SyncPriorityTargetsPacket(ids));
    }

    /**
     * Drops the order, the TTL state and any pending interrupt for that player.
     */
    public static void clear(UUID playerUuid) {
        if (playerUuid != null) BY_PLAYER.remove(playerUuid);
    }
}
