// Stand-in for Minecraft's MoveControl (class_1335): turns the mob (at most 90 degrees a tick) and
// sets its movement input toward a point, or strafes for one tick. The input is in blocks per tick:
// movement speed attribute x speed.
package net.minecraft;

public class class_1335 {
    protected final class_1308 field_6371; // entity
    protected double field_6370, field_6369, field_6367, field_6372; // targetX, targetY, targetZ, speed
    protected float field_6368, field_6373; // forwardMovement, sidewaysMovement
    private int state; // 0 wait, 1 move to, 2 strafe

    public class_1335(class_1308 mob) { this.field_6371 = mob; }

    public void method_6239(double x, double y, double z, double speed) { // moveTo
        field_6370 = x;
        field_6369 = y;
        field_6367 = z;
        field_6372 = speed;
        state = 1;
    }

    public void method_6243(float forward, float sideways) { // strafeTo
        field_6368 = forward;
        field_6373 = sideways;
        field_6372 = 0.25;
        state = 2;
    }

    public void method_6240() { // tick
        class_1308 mob = field_6371;
        double step = field_6372 * mob.method_45325(class_5134.field_23719);
        mob.field_6212 = mob.field_6227 = mob.field_6250 = 0;
        if (state == 2) {
            double scale = step / Math.max(1.0, Math.sqrt(field_6368 * field_6368 + field_6373 * field_6373));
            mob.field_6250 = (float) (field_6368 * scale);
            mob.field_6212 = (float) (field_6373 * scale);
        } else if (state == 1) {
            double dx = field_6370 - mob.method_23317(), dy = field_6369 - mob.method_23318(), dz = field_6367 - mob.method_23321();
            double horizontal = Math.sqrt(dx * dx + dz * dz);
            if (horizontal > 1.0E-4) {
                float want = (float) Math.toDegrees(Math.atan2(dz, dx)) - 90.0F;
                mob.method_36456(class_3532.method_20306(want, mob.method_36454(), 90.0F));
                mob.field_6250 = (float) Math.min(step, horizontal);
            }
            // Vertical input is set directly, where vanilla's ground move control makes the mob
            // jump.
            mob.field_6227 = (float) Math.max(-step, Math.min(step, dy));
        }
        state = 0;
    }
}
