// Stand-in for Cobblemon's MeleeAttackTask (Kotlin object): hits the ATTACK_TARGET when it is within range, then
// waits the cooldown (ATTACK_COOLING_DOWN). It does not walk; MoveToAttackTargetTask brings it close.
package com.cobblemon.mod.common.entity.npc.ai;

import com.bedrockk.molang.Expression;
import com.cobblemon.mod.common.util.MoLangExtensionsKt;

import net.minecraft.class_1268;
import net.minecraft.class_1309;
import net.minecraft.class_4140;
import net.minecraft.class_7894;
import net.minecraft.class_7898;

public final class MeleeAttackTask {
    public static final MeleeAttackTask INSTANCE = new MeleeAttackTask();

    private MeleeAttackTask() {}

    public class_7894<class_1309> create(Expression range, Expression cooldownTicks) {
        var runtime = MoLangExtensionsKt.getMainThreadRuntime();
        var context = MoLangExtensionsKt.getContextOrEmpty(runtime);
        return melee(MoLangExtensionsKt.resolveDouble(runtime, range, context),
                MoLangExtensionsKt.resolveInt(runtime, cooldownTicks, context));
    }

    /** The melee behaviour: plain damage (the attacker's tryAttack) on a living target within range blocks. */
    public static <E extends class_1309> class_7894<E> melee(double range, int cooldownTicks) {
        return class_7898.method_47224(ctx -> ctx.group(
                        ctx.method_47244(class_4140.field_22355),
                        ctx.method_47245(class_4140.field_22475))
                .apply(ctx, (attackTarget, coolingDown) -> (world, entity, time) -> {
                    class_1309 target = ctx.method_47243(attackTarget);
                    if (!target.method_5805() || entity.method_5858(target) > range * range) return false;
                    entity.method_6104(class_1268.field_5808);
                    entity.method_6121(target);
                    coolingDown.method_47250(true, cooldownTicks);
                    return true;
                }));
    }
}
