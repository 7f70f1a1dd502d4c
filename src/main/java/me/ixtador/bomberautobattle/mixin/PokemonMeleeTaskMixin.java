package me.ixtador.bomberautobattle.mixin;

import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.entity.pokemon.ai.tasks.PokemonMeleeTask;

import net.minecraft.class_7894;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Deprecated: injects into {@code PokemonMeleeTask.create} but does
 * nothing, whatever {@code use_bab_style_melee} is set to.
 */
@Deprecated
@Mixin(PokemonMeleeTask.class)
public abstract class PokemonMeleeTaskMixin {

	@Inject(method = "create", at = @At("HEAD"), cancellable = true)
	private void createBABMixin(int cooldownBetweenAttacks, CallbackInfoReturnable<class_7894<PokemonEntity>> cir) {
		// Nothing sets cir, so PokemonMeleeTask.create always runs unchanged. Only
		// MeleeAttackTaskMixin swaps in BABPokemonMeleeTask when use_bab_style_melee is set.
	}
}
