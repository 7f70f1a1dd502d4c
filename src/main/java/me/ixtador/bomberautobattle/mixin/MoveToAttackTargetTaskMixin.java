package me.ixtador.bomberautobattle.mixin;

import com.bedrockk.molang.Expression;
import com.cobblemon.mod.common.entity.npc.ai.MoveToAttackTargetTask;

import me.ixtador.bomberautobattle.entity.ai.tasks.BABMoveToAttackTargetTask;

import net.minecraft.class_1309;
import net.minecraft.class_7894;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Always replaces Cobblemon's approach to the attack target with BABMoveToAttackTargetTask, which
 * also serves shooters (they stop at a distance) whatever melee style is configured.
 */
@Mixin(value = MoveToAttackTargetTask.class, remap = false)
public abstract class MoveToAttackTargetTaskMixin {
    /**
     * Needs cancellable = true, or setReturnValue throws.
     */
    @Inject(method = "create", at = @At("HEAD"), cancellable = true)
    private void createBABMixin(Expression speedMultiplier, Expression closeEnoughDistance, CallbackInfoReturnable<class_7894<class_1309>> cir) {
        // Setting a return value at HEAD skips the original body, so Cobblemon's task is never
        // built. Both expressions are passed through unchanged.
        cir.setReturnValue(BABMoveToAttackTargetTask.create(speedMultiplier, closeEnoughDistance));
    }
}
