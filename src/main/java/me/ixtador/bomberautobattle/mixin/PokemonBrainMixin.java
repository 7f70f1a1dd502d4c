package me.ixtador.bomberautobattle.mixin;

import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.entity.pokemon.ai.PokemonBrain;
import com.cobblemon.mod.common.pokemon.Pokemon;

import java.util.List;

import me.ixtador.bomberautobattle.entity.ai.tasks.BABBackUpIfTooClose;
import me.ixtador.bomberautobattle.entity.ai.tasks.BABDefendOwnerTask;
import me.ixtador.bomberautobattle.entity.ai.tasks.BABDefendSelfTask;
import me.ixtador.bomberautobattle.entity.ai.tasks.BABPokemonAttackTask;
import me.ixtador.bomberautobattle.utils.PokemonUtils;

import net.minecraft.class_1309;
import net.minecraft.class_4095;
import net.minecraft.class_4168;
import net.minecraft.class_7898;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Adds the mod's behaviours to every Pokemon brain after Cobblemon's own: answering attackers of
 * the owner or of itself, and for shooters backing off a close target and the ranged attack.
 */
@Mixin(value = PokemonBrain.class, remap = false)
public abstract class PokemonBrainMixin {

    /** Ticks between two shots. */
    @Unique
    private static final int RANGED_COOLDOWN_TICKS = 30;

    /**
     * Injected at TAIL so Cobblemon's own brain setup is done first.
     */
    @Inject(method = "applyBrain", at = @At("TAIL"))
    private void bab$addTasks(PokemonEntity entity, Pokemon pokemon, CallbackInfo ci) {
        // The cast is unchecked, but it holds because the brain belongs to this PokemonEntity.
        @SuppressWarnings("unchecked")
        class_4095<PokemonEntity> brain = (class_4095<PokemonEntity>) entity.method_18868();
        // RANGED_COOLDOWN_TICKS of 30 gives 1.5 seconds between shots at 20 ticks per second.
        brain.method_18881(class_4168.field_18594, 0, List.of(
                BABDefendOwnerTask.create(),
                BABDefendSelfTask.create(),
                // Backing off within 5 blocks is for shooters only, else melee users never reach.
                class_7898.<class_1309>method_47227(e -> e instanceof PokemonEntity p && PokemonUtils.shouldShoot(p), BABBackUpIfTooClose.create(5, 0.75F)),
                BABPokemonAttackTask.create(RANGED_COOLDOWN_TICKS)));
    }
}
