// Stand-in for Minecraft's NoPenaltyTargeting (class_5532): random spots for a mob to walk to.
package net.minecraft;

public final class class_5532 {
    // findFrom: a spot up to horizontalRange blocks away, within 45 degrees of the direction away from
    // the given position (any direction when standing on it); bottom centre of its block
    public static class_243 method_31511(class_1314 mob, int horizontalRange, int verticalRange, class_243 from) {
        // This never returns null and never checks that the spot can be walked to, unlike
        // Minecraft's, which can return null.
        class_243 away = mob.method_19538().method_1020(from);
        class_5819 r = mob.method_59922();
        double angle = away.method_37267() < 1.0E-4 ? r.method_43058() * Math.PI * 2
                : Math.atan2(away.field_1350, away.field_1352) + (r.method_43058() - 0.5) * Math.PI / 2;
        double dist = horizontalRange * Math.sqrt(r.method_43058());
        class_2338 pos = class_2338.method_49637(mob.method_23317() + Math.cos(angle) * dist, mob.method_23318(), mob.method_23321() + Math.sin(angle) * dist);
        return new class_243(pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5);
    }
}
