// Stand-in for Minecraft's EntityNavigation (class_1408): with no blocks every path is the straight
// line, so it steers the move control toward the destination each tick until it is reached.
package net.minecraft;

public class class_1408 {
    protected final class_1308 field_6684; // entity
    private class_243 destination;
    protected double field_6668; // speed

    public class_1408(class_1308 mob, class_1937 world) {
        this.field_6684 = mob;
    }

    public boolean method_6337(double x, double y, double z, double speed) { // startMovingTo
        destination = new class_243(x, y, z);
        field_6668 = speed;
        // This always succeeds, where vanilla returns false when no path is found.
        return true;
    }

    public void method_6340() { destination = null; } // stop
    public void method_23964(float m) {} // setRangeMultiplier: path search range; a straight line needs no search

    public void method_6360() { // tick
        if (destination == null) return;
        class_243 d = destination.method_1020(field_6684.method_19538());
        if (d.method_37267() < 0.25 && Math.abs(d.field_1351) < 1.0) method_6340();
        else field_6684.method_5962().method_6239(destination.field_1352, destination.field_1351, destination.field_1350, field_6668);
    }
}
