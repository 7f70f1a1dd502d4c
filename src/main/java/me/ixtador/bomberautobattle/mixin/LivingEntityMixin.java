/*
 * Hooks the living-entity hurt method at both ends, and swing at its head. At the head of hurt, a
 * Pokémon hit on a server player in a peaceful dimension is cancelled with false, and the damage
 * argument is scaled up while RESISTANCE_WEAKENED is present. At the return, a hit that landed on
 * the server, from a Pokémon not in battle, becomes a damage event and, when fatal, a kill event.
 * Server-side player arm swings are recorded as activity.
 */
package me.ixtador.bomberautobattle.mixin;

import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Pokemon;

import me.ixtador.bomberautobattle.CobblemonBomberAutoBattle;
import me.ixtador.bomberautobattle.api.events.BABDamageDealtEvent;
import me.ixtador.bomberautobattle.api.events.BABKillCause;
import me.ixtador.bomberautobattle.api.events.BABKillCauseResolver;
import me.ixtador.bomberautobattle.api.events.BABKillEvent;
import me.ixtador.bomberautobattle.api.events.BomberAutoBattleEvents;
import me.ixtador.bomberautobattle.effects.BABEffects;
import me.ixtador.bomberautobattle.utils.PlayerActivityTracker;
import me.ixtador.bomberautobattle.utils.PokemonUtils;

import net.minecraft.class_1268;
import net.minecraft.class_1282;
import net.minecraft.class_1291;
import net.minecraft.class_1293;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_3222;
import net.minecraft.class_6880;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1309.class)
public abstract class LivingEntityMixin {

    @Shadow public abstract @Nullable class_1293 method_6112(class_6880<class_1291> holder);

    @Shadow public abstract boolean method_6059(class_6880<class_1291> holder);

    @Inject(method = "hurt", at = @At("HEAD"), cancellable = true)
    private void bab$peacefulWorldGuard(class_1282 source, float amount, CallbackInfoReturnable<Boolean> cir) {
        // The mixin class is not a subtype of the target, so the cast goes through Object to reach
        // the entity being hurt.
        class_1309 self = (class_1309) (Object) this;
        // Only players, and only on the server.
        if (self instanceof class_1657 && !self.method_37908().field_9236) {
            if (source.method_5529() instanceof PokemonEntity && PokemonUtils.isPeacefulDimension(self.method_37908())) {
                // Setting a return value cancels hurt, so the player takes no damage from the
                // Pokémon.
                cir.setReturnValue(false);
            }
        }
    }

    @ModifyVariable(method = "hurt", at = @At("HEAD"), argsOnly = true)
    private float updateDmg(float amount) {
        if (method_6059(BABEffects.RESISTANCE_WEAKENED)) {
            // Stays -1 if no effect instance comes back, which gives 5/(4+1) = 5/5, so the damage
            // is unchanged.
            int amp = -1;
            class_1293 effect = method_6112(BABEffects.RESISTANCE_WEAKENED);
            if (effect != null) amp = effect.method_5578();
            // Capping at 3 keeps the divisor at 1 or more, so it is never zero. Amplifier 0 gives
            // 5/4 = x1.25, 1 gives x1.67, 2 gives x2.5, and 3 or more gives x5.
            if (amp > 3) amp = 3;
            return amount * 5.0F / (4 - amp);
        }
        return amount;
    }

    /**
     * Fires POKEMON_DAMAGE_DEALT (and POKEMON_KILL where applicable) when an
     * entity has just taken damage from a Pokémon outside a battle. Hooks
     * LivingEntity#hurt's return value so we only emit if the hit actually
     * landed.
     */
    @Inject(method = "hurt", at = @At("RETURN"))
    private void bab$fireDamageEvents(class_1282 source, float amount,
                                      CallbackInfoReturnable<Boolean> cir) {
        Boolean applied = cir.getReturnValue();
        // A null or false return means the hit did not land, so no event is emitted.
        if (applied == null || !applied) return;
        class_1309 self = (class_1309) (Object) this;
        if (self.method_37908().field_9236) return;

        class_1297 srcEntity = source.method_5529();
        if (!(srcEntity instanceof PokemonEntity attacker)) return;
        // Damage from a Pokémon in a battle is left out; only hits outside battle count.
        if (attacker.isBattling()) return;

        try {
            BABKillCause cause = BABKillCauseResolver.resolveCause(attacker, self);
            // Owner is null unless the attacker's owner is a server player.
            class_3222 owner = attacker.method_35057() instanceof class_3222 sp ? sp : null;
            // Checked after hurt has run, so a hit that just dropped health to 0 or below
            // counts as killing.
            boolean killing = !self.method_5805() || self.method_6032() <= 0.0f;
            // Only set when the victim is itself a Pokémon entity.
            Pokemon victimPokemon =
                    self instanceof PokemonEntity vp ? vp.getPokemon() : null;

            BomberAutoBattleEvents.POKEMON_DAMAGE_DEALT.emit(new BABDamageDealtEvent(
                    attacker, self, amount, cause, source, killing, owner, victimPokemon));
            if (killing) {
                BomberAutoBattleEvents.fireKill(new BABKillEvent(
                        attacker, self, cause, source, amount, owner, victimPokemon));
            }
        } catch (Throwable t) {
            // Any failure in resolving the cause or in a listener is logged and swallowed, so hurt
            // still returns normally.
            CobblemonBomberAutoBattle.LOGGER.warn("[BAB events] hurt() fan-out failed", t);
        }
    }

    /**
     * Records activity in {@link PlayerActivityTracker} whenever a
     * server-side player swings an arm.
     */
    @Inject(method = "swing(Lnet/minecraft/world/InteractionHand;)V", at = @At("HEAD"))
    private void bab$recordSwingActivity(class_1268 hand, CallbackInfo ci) {
        class_1309 self = (class_1309) (Object) this;
        if (self.method_37908().field_9236) return;
        // Only server players are recorded.
        if (!(self instanceof class_3222 sp)) return;
        PlayerActivityTracker.recordActivity(sp);
    }

}
