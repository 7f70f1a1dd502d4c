/*
 * Appends a call to the end of every class_3222 tick that hands the ticking instance to
 * PlayerActivityTracker.samplePosition, so a sample is taken once per tick; the cast through
 * Object is needed because the mixin class is not a class_3222 subtype.
 */
package me.ixtador.bomberautobattle.mixin;

import me.ixtador.bomberautobattle.utils.PlayerActivityTracker;

import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_3222.class)
public abstract class ServerPlayerActivityMixin {
    @Inject(method = "tick", at = @At("TAIL"))
    private void bab$sampleActivityOnTick(final CallbackInfo ci) {
        PlayerActivityTracker.samplePosition((class_3222) (Object) this);
    }
}
