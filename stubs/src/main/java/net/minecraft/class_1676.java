// Stand-in for Minecraft's ProjectileEntity (class_1676): an owned projectile. Subclasses move it and
// find hits (class_1675); onCollision hands them to onEntityHit / onBlockHit.
package net.minecraft;

public abstract class class_1676 extends class_1297 implements class_8046 {
    private class_1297 owner;
    private boolean leftOwner;

    protected class_1676(class_1299<? extends class_1676> type, class_1937 world) { super(type, world); }

    public void method_7432(class_1297 owner) { this.owner = owner; } // setOwner

    @Override
    public class_1297 method_24921() { return owner; } // getOwner

    @Override
    public void method_5773() { // tick: it has left its owner once their boxes no longer meet
        if (!leftOwner) leftOwner = owner == null || !owner.method_5829().method_1014(1.0).method_994(method_5829().method_18804(method_18798()));
        super.method_5773();
    }

    // setVelocity: along (x, y, z) at speed, spread by divergence; faces its flight
    public void method_7485(double x, double y, double z, float speed, float divergence) {
        class_243 v = new class_243(x, y, z).method_1029().method_1031(field_5974.method_43059() * 0.0075 * divergence,
                field_5974.method_43059() * 0.0075 * divergence, field_5974.method_43059() * 0.0075 * divergence).method_1021(speed);
        method_18799(v);
        method_36456((float) Math.toDegrees(Math.atan2(v.field_1352, v.field_1350)));
        method_36457((float) Math.toDegrees(Math.atan2(v.field_1351, v.method_37267())));
        field_5982 = method_36454();
        field_6004 = method_36455();
    }

    protected void method_7488(class_239 hit) { // onCollision
        if (hit.method_17783() == class_239.class_240.field_1331) method_7454((class_3966) hit);
        else if (hit.method_17783() == class_239.class_240.field_1332) method_24920((class_3965) hit);
    }

    protected void method_7454(class_3966 hit) {} // onEntityHit
    protected void method_24920(class_3965 hit) {} // onBlockHit

    // canHit: living entities that are alive and playing; the owner only once the projectile left it
    protected boolean method_26958(class_1297 e) {
        // Only living entities can be hit here; vanilla accepts any entity that can be hit by
        // projectiles.
        return e instanceof class_1309 && e.method_5805() && !e.method_7325() && (leftOwner || e != owner);
    }

    // updateRotation: eases 20% from the previous angle toward the new one
    protected static float method_26960(float prev, float next) {
        while (next - prev < -180.0F) prev -= 360.0F;
        while (next - prev >= 180.0F) prev += 360.0F;
        return prev + (next - prev) * 0.2F;
    }
}
