/*
 * Adds client-side keybind handling after the game's own keybind pass on each tick. It toggles
 * auto-battle for the selected party slot, sends move-slot and command-mode picks, and turns the
 * priority-target key into short presses, long presses and delayed removals. Each of these ends as
 * a packet to the server. The priority fields carry state between ticks: the key's held state and
 * hold start, the current press streak, and a per-UUID lockout after a removal.
 */
package me.ixtador.bomberautobattle.mixin;

import com.cobblemon.mod.common.client.CobblemonClient;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Pokemon;

import dev.architectury.networking.NetworkManager;

import java.util.HashMap;
import java.util.UUID;

import me.ixtador.bomberautobattle.client.autobattle.ExtendedTargetRaycast;
import me.ixtador.bomberautobattle.client.autobattle.PriorityTargetClientCache;
import me.ixtador.bomberautobattle.client.keybinds.CommandKeybind;
import me.ixtador.bomberautobattle.client.keybinds.KeybindBomberAutoBattle;
import me.ixtador.bomberautobattle.item.ItemBomberAutoBattle;
import me.ixtador.bomberautobattle.item.component.PokeStaffComponent;
import me.ixtador.bomberautobattle.net.packet.PriorityTargetPacket;
import me.ixtador.bomberautobattle.net.packet.SendCommandPacket;
import me.ixtador.bomberautobattle.net.packet.SendMoveSlotPacket;
import me.ixtador.bomberautobattle.net.packet.ToggleAutoBattlePacket;
import me.ixtador.bomberautobattle.utils.BABUtils;
import me.ixtador.bomberautobattle.utils.PokemonUtils;

import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_638;
import net.minecraft.class_746;
import net.minecraft.class_9779;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_310.class)
public abstract class MinecraftClientInject {
    @Shadow @Nullable public class_746 field_1724;
    @Shadow @Nullable public class_638 field_1687;
    @Shadow @Final private class_9779.class_9781 field_1728;
    /**
     * The body is a placeholder; the shadow resolves to the game's static instance getter.
     */
    @Shadow public static class_310 method_1551() { return null; }

    /**
     * Priority-target press state. A short press on a wild Pokémon counts
     * up while presses on the same target follow within 500 ms of each
     * other, and each counted press is sent with its count. A single press
     * on a target already in the list is held back and, once the 500 ms
     * window has passed, sent as a removal. Holding the key for 400 ms
     * counts as a long press.
     */
    @Unique private UUID bab$lastPriorityUuid = null;
    /**
     * Time of the last counted short press; the 500 ms streak window and the delayed removal are
     * both measured from it.
     */
    @Unique private long bab$lastPriorityPressMs = 0;
    @Unique private int bab$priorityPressCount = 0;
    /**
     * Captured only when a streak starts, so later presses in the same streak keep the first
     * press's list state.
     */
    @Unique private boolean bab$pendingInList = false;

    @Unique private boolean bab$priorityKeyDown = false;
    @Unique private long bab$priorityDownMs = 0L;
    /**
     * Set once a hold reaches 400 ms, so the release after a long press does not also count as a
     * short press.
     */
    @Unique private boolean bab$priorityLongFired = false;

    /** UUID → client-side end-of-lockout timestamp. When a wild is just
     *  removed from the list, mark its UUID here; presses on the same
     *  UUID are ignored until the lockout expires. */
    @Unique private final HashMap<UUID, Long> bab$removeLockout = new HashMap<>();

    @Inject(method = "handleKeybinds", at = @At("TAIL"))
    private void postTick(CallbackInfo ci) {
        // One consumed click per tick, so two queued clicks toggle on two separate ticks.
        if (KeybindBomberAutoBattle.TOGGLE_AUTOBATTLE.method_1436()) {
            toggleAutoBattle();
        }
        handlePriorityKey();
        // Only the first pressed slot in this else-if chain is sent on a tick; the rest stay
        // queued for later ticks.
        if (KeybindBomberAutoBattle.MOVE_SLOT_1.method_1436()) {
            sendMoveSlotPacket(KeybindBomberAutoBattle.MOVE_SLOT_1.getMoveSlot());
        } else if (KeybindBomberAutoBattle.MOVE_SLOT_2.method_1436()) {
            sendMoveSlotPacket(KeybindBomberAutoBattle.MOVE_SLOT_2.getMoveSlot());
        } else if (KeybindBomberAutoBattle.MOVE_SLOT_3.method_1436()) {
            sendMoveSlotPacket(KeybindBomberAutoBattle.MOVE_SLOT_3.getMoveSlot());
        } else if (KeybindBomberAutoBattle.MOVE_SLOT_4.method_1436()) {
            sendMoveSlotPacket(KeybindBomberAutoBattle.MOVE_SLOT_4.getMoveSlot());
        }

        for (CommandKeybind commandKeybind : KeybindBomberAutoBattle.commandKeybinds) {
            if (commandKeybind.method_1436()) {
                // The break sends at most one command mode per tick.
                sendCommandModePacket(commandKeybind.getCmdmode());
                break;
            }
        }
    }

    @Unique
    private void sendMoveSlotPacket(int moveSlot) {
        if (method_1551() == null) {
            return;
        }

        class_746 player = method_1551().field_1724;
        if (player != null) {
            // When the staff check applies, the main or off hand must hold the poke staff, or
            // nothing is sent.
            if (PokemonUtils.shouldCheckPokeStaff()) {
                if (!player.method_6047().method_31574(ItemBomberAutoBattle.POKESTAFF.get())
                        && !player.method_6079().method_31574(ItemBomberAutoBattle.POKESTAFF.get())) {
                    return;
                }
            }

            int slot = CobblemonClient.INSTANCE.getStorage().getSelectedSlot();
            NetworkManager.sendToServer(new SendMoveSlotPacket(slot, moveSlot));
        }
    }

    @Unique
    private void sendCommandModePacket(PokeStaffComponent.CMDMODE cmdmode) {
        class_746 player = method_1551().field_1724;
        if (player == null) {
            return;
        }

        String cmdData = BABUtils.createCommandData(player, cmdmode);

        int slot = CobblemonClient.INSTANCE.getStorage().getSelectedSlot();
        NetworkManager.sendToServer(new SendCommandPacket(slot, cmdmode.name(), cmdData));
    }

    @Unique
    private void toggleAutoBattle() {
        if (method_1551() == null || method_1551().field_1724 == null) {
            return;
        }

        int slot = CobblemonClient.INSTANCE.getStorage().getSelectedSlot();
        // A negative selection is treated as the first party slot.
        if (slot < 0) slot = 0;

        Pokemon pokemon = CobblemonClient.INSTANCE.getStorage().getParty().get(slot);
        // An empty party slot has nothing to toggle.
        if (pokemon == null) {
            return;
        }

        NetworkManager.sendToServer(new ToggleAutoBattlePacket(pokemon.getUuid()));
    }

    /** Drives the priority-target press state described on the fields
     *  above from the key's held state. */
    @Unique
    private void handlePriorityKey() {
        class_304 key = KeybindBomberAutoBattle.PRIORITY_TARGET;
        // Drain queued clicks; presses are detected from the held state below.
        while (key.method_1436()) { /* consume */ }

        long now = System.currentTimeMillis();
        boolean down = key.method_1434();

        // Edge detection against the previous tick's state: a key held from t=0 fires a long press
        // on the first tick at or after t=400, while a release before that fires one short press.
        if (down && !bab$priorityKeyDown) {
            bab$priorityDownMs = now;
            bab$priorityLongFired = false;
        } else if (down && bab$priorityKeyDown) {
            if (!bab$priorityLongFired && (now - bab$priorityDownMs) >= 400L) {
                bab$priorityLongFired = true;
                priorityLongPress();
            }
        } else if (!down && bab$priorityKeyDown && !bab$priorityLongFired) {
            priorityShortPress();
        }
        bab$priorityKeyDown = down;

        // Delayed removal. Take a single press on a listed target at t=0 with no follow-up: the
        // first tick after t=500 sends count 0 with action 1. Presses on that UUID are then
        // ignored until t=900.
        if (bab$lastPriorityUuid != null
                && bab$pendingInList
                && bab$priorityPressCount == 1
                && (now - bab$lastPriorityPressMs) > 500L) {
            sendPriorityPacket(bab$lastPriorityUuid, 0, 1);
            bab$removeLockout.put(bab$lastPriorityUuid, now + 400L);
            bab$lastPriorityUuid = null;
            bab$priorityPressCount = 0;
        }
    }

    @Unique
    private void priorityShortPress() {
        if (method_1551() == null || method_1551().field_1724 == null) return;
        class_746 player = method_1551().field_1724;
        // A miss ends any streak and cancels a pending removal.
        PokemonEntity wild = ExtendedTargetRaycast.findWildInExtendedAim(player, 32.0, 1.6);
        if (wild == null) {
            bab$lastPriorityUuid = null;
            bab$priorityPressCount = 0;
            return;
        }

        long now = System.currentTimeMillis();
        UUID uuid = wild.method_5667();

        Long lockUntil = bab$removeLockout.get(uuid);
        if (lockUntil != null) {
            // Inside the lockout the press is dropped without touching the streak; an expired
            // entry is cleared, and the press goes on.
            if (now < lockUntil) return;
            bab$removeLockout.remove(uuid);
        }

        // The cache is keyed by entity id, while the streak and lockout use the UUID.
        boolean inList = PriorityTargetClientCache.contains(wild.method_5628());

        // A different target or a gap over 500 ms starts a new streak. For an unlisted target,
        // presses at 0, 300 and 700 ms send counts 1, 2 and 3, while presses at 0 and 600 ms send
        // 1 and 1.
        if (!uuid.equals(bab$lastPriorityUuid) || (now - bab$lastPriorityPressMs) > 500L) {
            bab$priorityPressCount = 1;
            bab$lastPriorityUuid = uuid;
            bab$pendingInList = inList;
        } else {
            bab$priorityPressCount++;
        }
        bab$lastPriorityPressMs = now;

        // A first press on a target already in the list waits for the
        // window to close; handlePriorityKey then sends it as a removal.
        if (bab$pendingInList && bab$priorityPressCount == 1) return;

        // For a listed target, a second press within the window sends count 2. Because the count
        // is no longer 1, the delayed removal is called off.
        sendPriorityPacket(uuid, bab$priorityPressCount, 0);
    }

    @Unique
    private void priorityLongPress() {
        // Resetting the streak also cancels any removal still pending from an earlier short press.
        bab$lastPriorityUuid = null;
        bab$priorityPressCount = 0;
        if (method_1551() == null || method_1551().field_1724 == null) return;
        class_746 player = method_1551().field_1724;
        PokemonEntity wild = ExtendedTargetRaycast.findWildInExtendedAim(player, 32.0, 1.6);
        if (wild == null) return;
        // The long press is sent only for a target already in the client's priority cache.
        if (!PriorityTargetClientCache.contains(wild.method_5628())) return;
        sendPriorityPacket(wild.method_5667(), 0, 2);
    }

    @Unique
    private void sendPriorityPacket(UUID uuid, int count, int action) {
        // The action is 0 for a counted press, 1 for a removal, and 2 for a long press.
        NetworkManager.sendToServer(new PriorityTargetPacket(uuid, count, action));
    }
}
