package me.ixtador.bomberautobattle.mixin;

import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;

import me.ixtador.bomberautobattle.CobblemonBomberAutoBattle;

import net.minecraft.class_1282;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1508;
import net.minecraft.class_1510;
import net.minecraft.class_1526;
import net.minecraft.class_1527;
import net.minecraft.class_1937;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1510.class)
public abstract class EnderDragonMixin extends class_1309 {

    @Shadow protected abstract boolean method_6819(class_1282 damageSource, float damageAmount);

    @Shadow @Final public class_1508 field_7017;
    @Shadow private float field_7029;
    @Shadow @Final private class_1526 field_7028;

    protected EnderDragonMixin(class_1299<? extends class_1309> entityType, class_1937 level) {
        super(entityType, level);
    }

    // Mirrors the dragon's part-hurt handling, but lets Pokémon damage through when the config allows it
    @Inject(method = "hurt(Lnet/minecraft/world/entity/boss/EnderDragonPart;Lnet/minecraft/world/damagesource/DamageSource;F)Z", at = @At("HEAD"), cancellable = true)
    private void hurtInject(class_1508 part, class_1282 source, float amount, CallbackInfoReturnable<Boolean> cir) {
        // Applies to every damage source, not only Pokémon; returning false here cancels the
        // original method for all of them.
        if (field_7028.method_6864().method_6849() == class_1527.field_7068) {
            cir.setReturnValue(false);
            return;
        }

        // Only this local copy changes; if no Pokémon branch below sets a result, the original
        // method runs and starts again from the untouched amount.
        amount = field_7028.method_6864().method_6852(source, amount);

        if (part != this.field_7017) {
            // Hits on any part but the head are reduced, e.g. 8 becomes 8/4 + 1 = 3, and 0.5
            // becomes 0.125 + 0.5 = 0.625.
            amount = amount / 4.0F + Math.min(amount, 1.0F);
        }

        if (amount < 0.01F) {
            cir.setReturnValue(false);
            return;
        }

        // Damage from anything else, or not allowed by the config, falls through to the original
        // method unchanged.
        if (source.method_5529() instanceof PokemonEntity pokemonEntity) {
            boolean isPlayerPokemon = pokemonEntity.getPokemon().isPlayerOwned();
            if ((isPlayerPokemon && CobblemonBomberAutoBattle.commonConfig().player_pokemon_can_hurt_ender_dragon) || (!isPlayerPokemon && CobblemonBomberAutoBattle.commonConfig().wild_pokemon_can_hurt_ender_dragon)) {
                // Snapshot taken before the hit so the drop it causes can be measured below.
                float dragonLastHealth = this.method_6032();

                this.method_6819(source, amount);

                // Rather than dying here, the dragon is left at 1 health and switches to the dying
                // phase.
                if (this.method_29504() && !field_7028.method_6864().method_6848()) {
                    this.method_6033(1.0F);
                    this.field_7028.method_6863(class_1527.field_7068);
                }

                if (field_7028.method_6864().method_6848()) {
                    // While sitting or hovering, the health lost is summed across hits; once past a
                    // quarter of max health, e.g. over 50 of 200, the sum resets and the dragon
                    // takes off.
                    this.field_7029 += dragonLastHealth - this.method_6032();
                    if (this.field_7029 > 0.25F * this.method_6063()) {
                        this.field_7029 = 0.0F;
                        this.field_7028.method_6863(class_1527.field_7077);
                    }
                }
                // Cancels the original so the hit is not applied a second time.
                cir.setReturnValue(true);
            }
        }
    }
}
