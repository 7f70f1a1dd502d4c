/*
 * A Pokémon-fired arrow that moves itself each tick. It aims its yaw and pitch along its velocity,
 * applies drag (stronger in water) and tests for a collision along the step. It then moves to the
 * position computed from the velocity before drag. On hitting an entity, a Pokémon owner may first
 * trigger a forced encounter; otherwise an allowed target takes damage, optional knockback, and
 * configured type and move effects before the arrow is removed. A non-Pokémon owner, a disallowed
 * target or a block hit just removes the arrow.
 */
package me.ixtador.bomberautobattle.entity.projectile;

import com.cobblemon.mod.common.api.moves.Move;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;

import me.ixtador.bomberautobattle.CobblemonBomberAutoBattle;
import me.ixtador.bomberautobattle.entity.EntityBomberAutoBattle;
import me.ixtador.bomberautobattle.entity.PokemonAttackEffect;
import me.ixtador.bomberautobattle.utils.PokemonUtils;

import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1313;
import net.minecraft.class_1675;
import net.minecraft.class_1937;
import net.minecraft.class_239;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2945;
import net.minecraft.class_3532;
import net.minecraft.class_3965;
import net.minecraft.class_3966;
import net.minecraft.class_5134;

public class PokemonArrow extends AbstractPokemonProjectile {

    /**
     * Knockback strength; a value of zero or less disables the push in hurtTarget.
     */
    protected int knockback;

    public PokemonArrow(final class_1299<? extends AbstractPokemonProjectile> entityType, final class_1937 level) {
        super(entityType, level);
        // With field_5960 set, tick derives yaw from the negated velocity and skips gravity.
        this.field_5960 = true;
    }

    public PokemonArrow(final class_1937 level, final class_1309 shooter, final class_1297 finalTarget) {
        super(EntityBomberAutoBattle.ARROW_PROJECTILE.get(), level);
        // The start position is taken from the shooter through the parent's initPosition.
        this.initPosition(shooter);
    }

    @Override
    protected void method_5749(class_2487 compound) {
        super.method_5749(compound);
    }

    @Override
    protected void method_5652(class_2487 compound) {
        super.method_5652(compound);
    }

    @Override
    public void method_7485(double x, double y, double z, float velocity, float inaccuracy) {
        super.method_7485(x, y, z, velocity, inaccuracy);
    }

    @Override
    public void method_5750(double x, double y, double z) {
        super.method_5750(x, y, z);
    }

    @Override
    public void method_5784(class_1313 type, class_243 pos) {
        super.method_5784(type, pos);
    }

    @Override
    public void method_5773() {
        super.method_5773();

        class_243 movement = this.method_18798();
        // When field_6004 and field_5982 are both zero, they are seeded from the current velocity,
        // so the angle smoothing below starts from the real heading rather than from zero.
        if (field_6004 == 0 && field_5982 == 0) {
            double horizontalSpeed = movement.method_37267();
            // method_15349 returns radians, which the 180/π factor turns into degrees; e.g. x=1,
            // z=1 gives 45°.
            method_36456((float) (class_3532.method_15349(movement.field_1352, movement.field_1350) * (180F / (float) Math.PI)));
            method_36457((float) (class_3532.method_15349(movement.field_1351, horizontalSpeed) * (180F / (float) Math.PI)));
            field_5982 = this.method_36454();
            field_6004 = this.method_36455();
        }

        double velX = movement.field_1352;
        double velY = movement.field_1351;
        double velZ = movement.field_1350;
        // The next position uses the velocity as it was before this tick's drag and gravity are
        // applied.
        double nextX = this.method_23317() + velX;
        double nextY = this.method_23318() + velY;
        double nextZ = this.method_23321() + velZ;

        double speed = movement.method_37267();
        if (this.field_5960) {
            // Negating both components turns the heading by 180°; e.g. x=1, z=1 gives -135°
            // instead of 45°.
            this.method_36456((float) (class_3532.method_15349(-velX, -velZ) * (180F / (float) Math.PI)));
        } else {
            this.method_36456((float) (class_3532.method_15349(velX, velZ) * (180F / (float) Math.PI)));
        }

        this.method_36457((float) (class_3532.method_15349(velY, speed) * (180F / (float) Math.PI)));
        this.method_36457(method_26960(field_6004, method_36455()));
        this.method_36456(method_26960(field_5982, method_36454()));

        // The per-tick velocity factor is 0.99 in air and getWaterInertia() in water.
        float inertia = 0.99F;
        if (this.method_5799()) {
            for (int j = 0; j < 4; ++j) {
                // Four particles are placed a quarter step behind the next position, moving with
                // the arrow's velocity.
                this.method_37908().method_8406(class_2398.field_11247, nextX - velX * 0.25F, nextY - velY * 0.25F, nextZ - velZ * 0.25F, velX, velY, velZ);
            }

            inertia = this.getWaterInertia();
        }

        // Collisions along the step are filtered by method_26958. Any result other than a miss
        // goes to method_7488 before the arrow moves.
        class_239 hitResult = class_1675.method_49997(this, this::method_26958);
        if (hitResult.method_17783() != class_239.class_240.field_1333) {
            this.method_7488(hitResult);
        }

        // Drag scales the velocity captured at the start of the tick; e.g. a speed of 2.0 becomes
        // 1.98 in air or 1.2 in water.
        this.method_18799(movement.method_1021(inertia));

        // Gravity is skipped when method_5740 is true or field_5960 is set.
        if (!this.method_5740() && !this.field_5960) {
            this.method_56990();
        }

        // The arrow moves by the full pre-drag velocity, then method_5852 runs block checks at the
        // new spot.
        this.method_5814(nextX, nextY, nextZ);

        this.method_5852();
    }

    @Override
    protected void method_7454(class_3966 result) {
        super.method_7454(result);

        class_1297 target = result.method_17782();

        // Only a Pokémon owner can deal damage; any other owner removes the arrow without hurting
        // the target.
        if (this.method_24921() instanceof PokemonEntity pokemonEntity) {

            // A forced encounter consumes the hit: the arrow neither deals damage nor is removed
            // here.
            if (PokemonUtils.pokemonTryForceEncounter(pokemonEntity, target)) {
                return;
            }

            if (target instanceof class_1309 livingEntity) {
                if (PokemonAttackEffect.shouldHurtAllyMob(pokemonEntity, livingEntity)) {
                    boolean damageSuccessful = hurtTarget(pokemonEntity, livingEntity);

                    // A hit that did no damage turns the arrow around at a tenth of its speed.
                    // Both yaw and field_5982 are flipped by 180°, so the rotation does not
                    // interpolate through the turn.
                    if (!damageSuccessful) {
                        this.method_18799(this.method_18798().method_1021(-0.1D));
                        this.method_36456(this.method_36454() + 180.0F);
                        this.field_5982 += 180.0F;
                    }
                } else {
                    this.method_31472();
                }
            }
        } else {
            this.method_31472();
        }
    }

    /**
     * Deals getDamage() through a damage source tied to this arrow and the Pokémon. It returns
     * true only when the damage landed and the arrow was removed.
     */
    protected boolean hurtTarget(PokemonEntity pokemonEntity, class_1309 target) {
        class_1282 damageSource = this.method_48923().method_48815(this, pokemonEntity);
        boolean hurtSuccessful = target.method_5643(damageSource, this.getDamage());

        if (hurtSuccessful) {
            // For this entity type the arrow is removed and false is returned, so the caller's
            // bounce-back also runs. No knockback or effects are applied.
            if (target.method_5864() == class_1299.field_6091) {
                this.method_31472();
                return false;
            }

            pokemonEntity.method_6114(target);

            if (this.knockback > 0) {
                // Knockback is reduced by the target's field_23718 attribute, with the factor
                // clamped at zero; e.g. knockback 2 against 0.25 gives 2 × 0.6 × 0.75 = 0.9
                // horizontally.
                double knockbackFactor = Math.max(0.0D, 1.0D - target.method_45325(class_5134.field_23718));
                class_243 push = this.method_18798().method_18805(1.0D, 0.0D, 1.0D).method_1029().method_1021(this.knockback * 0.6D * knockbackFactor);
                // A purely vertical velocity leaves no horizontal direction, and this check then
                // skips the push. The vertical push is fixed at 0.1.
                if (push.method_1027() > 0.0D) {
                    target.method_5762(push.field_1352, 0.1D, push.field_1350);
                }
            }

            // Type and move effects are each switched on separately in the common config.
            if (CobblemonBomberAutoBattle.commonConfig().activate_type_effect) {
                applyTypeEffect(pokemonEntity, target);
            }

            if (CobblemonBomberAutoBattle.commonConfig().activate_move_effect) {
                Move pokemonMove = PokemonUtils.getMove(pokemonEntity);
                PokemonAttackEffect.applyPostEffect(pokemonEntity, target, pokemonMove, true);
            }

            this.method_31472();
            return true;
        }
        return false;
    }

    @Override
    protected void method_24920(class_3965 result) {
        super.method_24920(result);

        // The velocity is set to the exact offset to the hit point, and the arrow is placed 0.05
        // short of it along that direction before removal.
        class_243 toHit = result.method_17784().method_1023(this.method_23317(), this.method_23318(), this.method_23321());
        this.method_18799(toHit);
        class_243 pullBack = toHit.method_1029().method_1021(0.05F);
        this.method_23327(this.method_23317() - pullBack.field_1352, this.method_23318() - pullBack.field_1351, this.method_23321() - pullBack.field_1350);
        this.method_31472();
    }

    @Override
    protected boolean method_26958(class_1297 target) {
        return super.method_26958(target);
    }

    /**
     * Subclasses can override this to change drag in water; 0.6 cuts speed by 40% per tick.
     */
    protected float getWaterInertia() {
        return 0.6F;
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
        super.method_5693(builder);
    }
}
