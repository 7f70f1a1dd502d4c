// Stand-in for Minecraft's Entity (class_1297): id, UUID, position, box, velocity, rotation, age,
// removal and fire, in a flat world with no blocks (nothing collides, nothing is water).
package net.minecraft;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class class_1297 {
    private static final AtomicInteger field_5978 = new AtomicInteger(); // CURRENT_ID

    private final class_1299<?> type;
    private final class_1937 world;
    private final int id = field_5978.incrementAndGet();
    protected UUID field_6021; // uuid
    protected final class_5819 field_5974 = class_5819.method_43047(); // random
    private class_243 pos = class_243.field_1353;
    private class_243 velocity = class_243.field_1353;
    private float yaw, pitch;
    public float field_5982, field_6004; // prevYaw, prevPitch
    public int field_6012; // age
    public boolean field_5960; // noClip
    protected boolean field_5952; // onGround
    private class_5529 removalReason;
    private boolean noGravity;
    private int fireTicks;

    protected class_1297(class_1299<?> type, class_1937 world) {
        this.type = type;
        this.world = world;
        this.field_6021 = UUID.randomUUID();
        method_5693(new class_2945.class_9222(this));
    }

    protected void method_5693(class_2945.class_9222 builder) {} // initDataTracker
    protected void method_5749(class_2487 nbt) {} // readCustomDataFromNbt
    protected void method_5652(class_2487 nbt) {} // writeCustomDataToNbt

    public int method_5628() { return id; } // getId
    public UUID method_5667() { return field_6021; } // getUuid
    public class_1299<?> method_5864() { return type; } // getType
    public class_1937 method_37908() { return world; } // getWorld
    public class_5819 method_59922() { return field_5974; } // getRandom
    /**
     * A literal of the type id, where Minecraft gives a custom or translated name.
     */
    public class_2561 method_5477() { return class_2561.method_43470(type.toString()); } // getName
    public class_8109 method_48923() { return world.method_48963(); } // getDamageSources

    // ---- position, size, rotation ----
    public class_243 method_19538() { return pos; } // getPos
    public double method_23317() { return pos.field_1352; } // getX
    public double method_23318() { return pos.field_1351; } // getY
    public double method_23321() { return pos.field_1350; } // getZ
    public class_2338 method_24515() { return class_2338.method_49637(pos.field_1352, pos.field_1351, pos.field_1350); } // getBlockPos
    public void method_23327(double x, double y, double z) { pos = new class_243(x, y, z); } // setPos
    public void method_5814(double x, double y, double z) { method_23327(x, y, z); } // setPosition (the box follows the position)

    public void method_5808(double x, double y, double z, float yaw, float pitch) { // refreshPositionAndAngles
        method_5814(x, y, z);
        this.yaw = field_5982 = yaw;
        this.pitch = field_6004 = pitch;
    }

    public float method_17681() { return type.method_17685(); } // getWidth
    public float method_17682() { return type.method_17686(); } // getHeight
    public float method_5751() { return method_17682() * 0.85F; } // getStandingEyeHeight
    public double method_23320() { return pos.field_1351 + method_5751(); } // getEyeY
    public double method_23323(double heightScale) { return pos.field_1351 + method_17682() * heightScale; } // getBodyY
    public class_243 method_33571() { return new class_243(pos.field_1352, method_23320(), pos.field_1350); } // getEyePos

    public class_238 method_5829() { // getBoundingBox
        double w = method_17681() / 2.0;
        return new class_238(pos.field_1352 - w, pos.field_1351, pos.field_1350 - w, pos.field_1352 + w, pos.field_1351 + method_17682(), pos.field_1350 + w);
    }

    public float method_36454() { return yaw; } // getYaw
    public float method_36455() { return pitch; } // getPitch
    public void method_36456(float yaw) { this.yaw = yaw; } // setYaw
    public void method_36457(float pitch) { this.pitch = pitch; } // setPitch

    /**
     * Ignores tickDelta, where Minecraft interpolates from the previous pitch and yaw.
     */
    public class_243 method_5828(float tickDelta) { return method_5631(pitch, yaw); } // getRotationVec
    public final class_243 method_5720() { return method_5631(pitch, yaw); } // getRotationVector

    // getRotationVector: the unit look vector for a pitch and yaw in degrees
    protected final class_243 method_5631(float pitch, float yaw) {
        double p = Math.toRadians(pitch), y = Math.toRadians(-yaw);
        return new class_243(Math.sin(y) * Math.cos(p), -Math.sin(p), Math.cos(y) * Math.cos(p));
    }

    // ---- movement ----
    public class_243 method_18798() { return velocity; } // getVelocity
    public void method_18799(class_243 v) { velocity = v; } // setVelocity
    public void method_18800(double x, double y, double z) { velocity = new class_243(x, y, z); } // setVelocity
    public void method_5762(double x, double y, double z) { velocity = velocity.method_1031(x, y, z); } // addVelocity
    public void method_5750(double x, double y, double z) { method_18800(x, y, z); } // setVelocityClient

    // move: nothing to collide with in a flat world without blocks
    public void method_5784(class_1313 type, class_243 movement) {
        // Never updates the on-ground flag, which Minecraft's move sets from collisions.
        method_5814(pos.field_1352 + movement.field_1352, pos.field_1351 + movement.field_1351, pos.field_1350 + movement.field_1350);
    }

    public boolean method_5740() { return noGravity; } // hasNoGravity
    public void method_5875(boolean v) { noGravity = v; } // setNoGravity
    protected double method_7490() { return 0.0; } // getGravity

    public void method_56990() { // applyGravity
        if (method_7490() != 0.0) method_18799(velocity.method_1031(0, -method_7490(), 0));
    }

    public boolean method_24828() { return field_5952; } // isOnGround
    public boolean method_5799() { return false; } // isTouchingWater: no water
    public void method_5852() {} // checkBlockCollision: no blocks

    // getBrightnessAtEyes: full sky light by day, light level 4 at night (brightness curve f / (4 - 3f))
    public float method_5718() {
        float f = world.method_8530() ? 1.0F : 4 / 15F;
        return f / (4.0F - 3.0F * f);
    }

    // ---- distances ----
    public double method_5649(double x, double y, double z) { return pos.method_1025(new class_243(x, y, z)); } // squaredDistanceTo
    public double method_5707(class_243 v) { return pos.method_1025(v); } // squaredDistanceTo
    public double method_5858(class_1297 e) { return pos.method_1025(e.pos); } // squaredDistanceTo
    public float method_5739(class_1297 e) { return (float) Math.sqrt(method_5858(e)); } // distanceTo
    public boolean method_24516(class_1297 e, double r) { return method_5858(e) < r * r; } // isInRange

    // ---- state ----
    public boolean method_5779(class_1297 e) { return e == this; } // isPartOf
    public class_1297 method_5854() { return null; } // getVehicle: nothing rides here
    public boolean method_7325() { return false; } // isSpectator
    public boolean method_5655() { return false; } // isInvulnerable: nothing here is
    public boolean method_5643(class_1282 source, float amount) { return false; } // damage: plain entities take none

    public void method_5639(float seconds) { fireTicks = Math.max(fireTicks, (int) (seconds * 20)); } // setOnFireFor
    public boolean method_5809() { return fireTicks > 0; } // isOnFire

    public boolean method_31481() { return removalReason != null; } // isRemoved
    public boolean method_5805() { return !method_31481(); } // isAlive

    public void method_5650(class_5529 reason) { // remove (the world drops it on its next tick)
        if (removalReason == null) removalReason = reason;
    }

    public void method_31472() { method_5650(class_5529.field_26999); } // discard

    // ---- ticking (the world calls method_22862, adds 1 to the age, then calls method_5773) ----
    public void method_22862() { // resetPosition
        // Saves no previous position, which Minecraft's resetPosition also does.
        field_5982 = yaw;
        field_6004 = pitch;
    }

    public void method_5773() { method_5670(); } // tick

    public void method_5670() { // baseTick: burning hurts 1 every second; far below the world it is gone
        if (pos.field_1351 < -128) method_31472();
        if (fireTicks > 0) {
            // No fire-immunity check here; in Minecraft, fire-immune entities take no burn damage
            // and lose fire faster.
            if (fireTicks % 20 == 0) method_5643(method_48923().method_48813(), 1.0F);
            fireTicks--;
        }
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "#" + id + pos;
    }

    // RemovalReason
    public enum class_5529 {
        field_26998, // KILLED
        field_26999, // DISCARDED
        field_27002 // UNLOADED_WITH_PLAYER
    }
}
