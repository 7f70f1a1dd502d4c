/*
 * An explosive Pokémon bullet whose tick aims it along its velocity, emits particles in water,
 * tests for a collision along the step, then moves by that velocity. Unlike the arrow, this tick
 * applies no drag or gravity, so it leaves the velocity unchanged. Entity and block hits are
 * passed straight to ExplosivePokemonProjectile.
 */
package me.ixtador.bomberautobattle.entity.projectile;

import me.ixtador.bomberautobattle.entity.EntityBomberAutoBattle;

import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1675;
import net.minecraft.class_1937;
import net.minecraft.class_239;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_3532;
import net.minecraft.class_3965;
import net.minecraft.class_3966;

public class PokemonBullet extends ExplosivePokemonProjectile {

    public PokemonBullet(final class_1299<? extends AbstractPokemonProjectile> entityType, final class_1937 level) {
        super(entityType, level);
        // Setting field_5960 here makes tick derive yaw from the negated velocity.
        this.field_5960 = true;
    }

    public PokemonBullet(final class_1937 level, final class_1309 shooter) {
        super(EntityBomberAutoBattle.BULLET.get(), level);
        // The start position comes from the shooter through initPosition.
        this.initPosition(shooter);
    }

    @Override
    public void method_5773() {
        super.method_5773();

        class_243 movement = this.method_18798();
        // When both stored angles are zero, they are seeded from the velocity, converted from
        // radians to degrees, so smoothing starts at the true heading.
        if (field_6004 == 0 && field_5982 == 0) {
            double horizontalSpeed = movement.method_37267();
            method_36456((float) (class_3532.method_15349(movement.field_1352, movement.field_1350) * (double) (180F / (float) Math.PI)));
            method_36457((float) (class_3532.method_15349(movement.field_1351, horizontalSpeed) * (double) (180F / (float) Math.PI)));
            field_5982 = this.method_36454();
            field_6004 = this.method_36455();
        }

        double velX = movement.field_1352;
        double velY = movement.field_1351;
        double velZ = movement.field_1350;
        double nextX = this.method_23317() + velX;
        double nextY = this.method_23318() + velY;
        double nextZ = this.method_23321() + velZ;

        // E.g. a velocity of (1, 0, 1) gives a yaw of 45°, or -135° with field_5960 set.
        double speed = movement.method_37267();
        if (this.field_5960) {
            this.method_36456((float) (class_3532.method_15349(-velX, -velZ) * (double) (180F / (float) Math.PI)));
        } else {
            this.method_36456((float) (class_3532.method_15349(velX, velZ) * (double) (180F / (float) Math.PI)));
        }

        this.method_36457((float) (class_3532.method_15349(velY, speed) * (double) (180F / (float) Math.PI)));
        this.method_36457(method_26960(field_6004, method_36455()));
        this.method_36456(method_26960(field_5982, method_36454()));

        // Four particles sit a quarter step behind the next position. Unlike the arrow, the bullet
        // loses no speed in water.
        if (this.method_5799()) {
            for (int j = 0; j < 4; ++j) {
                float k = 0.25F;
                this.method_37908().method_8406(class_2398.field_11247, nextX - velX * (double) 0.25F, nextY - velY * (double) 0.25F, nextZ - velZ * (double) 0.25F, velX, velY, velZ);
            }
        }

        // Any result other than a miss goes to method_7488, which defers to the parent, before the
        // bullet moves.
        class_239 hitResult = class_1675.method_49997(this, this::method_26958);
        if (hitResult.method_17783() != class_239.class_240.field_1333) {
            this.method_7488(hitResult);
        }

        // The bullet moves by the same velocity on every tick, since nothing in this method
        // changes it.
        this.method_5814(nextX, nextY, nextZ);

        this.method_5852();
    }

    @Override
    protected void method_7454(class_3966 result) {
        super.method_7454(result);
    }

    @Override
    protected void method_7488(class_239 result) {
        super.method_7488(result);
    }

    @Override
    protected void method_24920(class_3965 blockHitResult) {
        super.method_24920(blockHitResult);
    }
}
