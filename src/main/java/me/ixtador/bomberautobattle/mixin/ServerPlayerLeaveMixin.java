/*
 * Two hooks on the server player: disconnect clears the player's UUID from two helpers before the
 * disconnect proceeds, and tick reads the world time to decide when to sweep stale activity.
 */
package me.ixtador.bomberautobattle.mixin;

import me.ixtador.bomberautobattle.autobattle.PriorityTargetManager;
import me.ixtador.bomberautobattle.utils.PlayerActivityTracker;

import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Drops a leaving player's activity and priority-target state, and sweeps stale activity entries
 * once a minute of game time.
 */
@Mixin(class_3222.class)
public abstract class ServerPlayerLeaveMixin {
    /**
     * 1200 ticks is sixty seconds at the standard twenty ticks per second.
     */
    @Unique
    private static final long BAB$SWEEP_INTERVAL_TICKS = 1200L;

    @Inject(method = "disconnect", at = @At("HEAD"))
    private void bab$clearOnLeave(CallbackInfo ci) {
        class_3222 self = (class_3222) (Object) this;
        PlayerActivityTracker.clear(self.method_5667());
        PriorityTargetManager.clear(self.method_5667());
    }

    @Inject(method = "tick", at = @At("TAIL"))
    private void bab$sweepStale(CallbackInfo ci) {
        // Read from the player's world, so every player in one world sees the same value. With
        // three players there, a matching tick sweeps three times.
        long now = ((class_3222) (Object) this).method_37908().method_8510();
        // A sweep happens only on ticks where the time is an exact multiple, such as 1200 or 2400.
        if (now % BAB$SWEEP_INTERVAL_TICKS == 0) PlayerActivityTracker.sweepStale(now);
    }
}
