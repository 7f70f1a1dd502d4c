/*
 * Replaces the melee task built for an entity with BABPokemonMeleeTask when use_bab_style_melee is
 * on; otherwise create runs as normal.
 */
package me.ixtador.bomberautobattle.mixin;

import com.bedrockk.molang.Expression;
import com.cobblemon.mod.common.entity.npc.ai.MeleeAttackTask;
import com.cobblemon.mod.common.util.MoLangExtensionsKt;

import me.ixtador.bomberautobattle.CobblemonBomberAutoBattle;
import me.ixtador.bomberautobattle.entity.ai.tasks.BABPokemonMeleeTask;

import net.minecraft.class_1309;
import net.minecraft.class_7894;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(MeleeAttackTask.class)
public abstract class MeleeAttackTaskMixin {
	@Inject(method = "create", at = @At("HEAD"), cancellable = true)
	private void createBABMixin(Expression range, Expression cooldownTicks, CallbackInfoReturnable<class_7894<class_1309>> cir) {
		if (CobblemonBomberAutoBattle.commonConfig().use_bab_style_melee) {
			// The cooldown expression is resolved once, at creation, on the main-thread MoLang
			// runtime. The range expression is not used.
			int cooldownTicksValue = MoLangExtensionsKt.resolveInt(MoLangExtensionsKt.getMainThreadRuntime(), cooldownTicks, MoLangExtensionsKt.getContextOrEmpty(MoLangExtensionsKt.getMainThreadRuntime()));

			// Setting the return value cancels the original create.
			cir.setReturnValue(BABPokemonMeleeTask.create(cooldownTicksValue));
		}
	}
}
