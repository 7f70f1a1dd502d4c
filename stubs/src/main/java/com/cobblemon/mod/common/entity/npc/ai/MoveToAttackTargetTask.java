// Stand-in for Cobblemon's MoveToAttackTargetTask (Kotlin object): sets WALK_TARGET toward the ATTACK_TARGET until
// within closeEnoughDistance blocks of it.
package com.cobblemon.mod.common.entity.npc.ai;

import com.bedrockk.molang.Expression;
import com.cobblemon.mod.common.util.MoLangExtensionsKt;

import net.minecraft.class_1309;
import net.minecraft.class_4140;
import net.minecraft.class_4142;
import net.minecraft.class_7894;
import net.minecraft.class_7898;

public final class MoveToAttackTargetTask {
    public static final MoveToAttackTargetTask INSTANCE = new MoveToAttackTargetTask();

    private MoveToAttackTargetTask() {}

    public class_7894<class_1309> create(Expression speedMultiplier, Expression closeEnoughDistance) {
        return class_7898.method_47224(ctx -> ctx.group(
                        ctx.method_47244(class_4140.field_22355),
                        ctx.method_47235(class_4140.field_18445))
                .apply(ctx, (attackTarget, walkTarget) -> (world, entity, time) -> {
                    var runtime = MoLangExtensionsKt.getMainThreadRuntime();
                    var context = MoLangExtensionsKt.getContextOrEmpty(runtime);
                    int closeEnough = MoLangExtensionsKt.resolveInt(runtime, closeEnoughDistance, context);
                    class_1309 target = ctx.method_47243(attackTarget);
                    if (entity.method_5858(target) <= (double) closeEnough * closeEnough) {
                        walkTarget.method_47252();
                    } else {
                        walkTarget.method_47249(new class_4142(target,
                                MoLangExtensionsKt.resolveFloat(runtime, speedMultiplier, context), closeEnough));
                    }
                    return true;
                }));
    }
}
