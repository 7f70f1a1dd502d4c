// Stand-in for Minecraft's MobEntity (class_1308): a thinking mob with a target, goal/target
// selectors, navigation, move control and a brain. Its AI step ticks the brain, lets the brain's
// WALK_TARGET drive the navigation (as vanilla's walk-to-target task does), turns the head to
// LOOK_TARGET, then ticks navigation and move control.
package net.minecraft;

import java.util.Optional;

public abstract class class_1308 extends class_1309 {
    protected final class_1355 field_6201 = new class_1355(); // goalSelector
    protected final class_1355 field_6185 = new class_1355(); // targetSelector
    protected class_1408 field_6189; // navigation
    protected class_1335 field_6207 = new class_1335(this); // moveControl
    private final class_1413 visibilityCache = new class_1413(this);
    private class_1309 target;
    private boolean walking;

    protected class_1308(class_1299<? extends class_1308> type, class_1937 world) {
        super(type, world);
        method_5996(class_5134.field_23719).method_6192(0.25); // a typical mob's walking speed
        this.field_6189 = method_5965(world);
    }

    protected class_1408 method_5965(class_1937 world) { return new class_1409(this, world); } // createNavigation

    public class_1408 method_5942() { return field_6189; } // getNavigation
    public class_1335 method_5962() { return field_6207; } // getMoveControl
    public class_1413 method_5985() { return visibilityCache; } // getVisibilityCache
    public class_1309 method_5968() { return target; } // getTarget
    public void method_5980(class_1309 target) { this.target = target; } // setTarget

    // tryAttack: a hit for the attack damage attribute
    @Override
    public boolean method_6121(class_1297 target) {
        boolean hit = target.method_5643(method_48923().method_48812(this), (float) method_45325(class_5134.field_23721));
        if (hit) method_6114(target);
        return hit;
    }

    // isInAttackRange: the attack box (own box widened by about 0.83 horizontally) meets the target's
    public boolean method_42150(class_1309 e) {
        double r = Math.sqrt(2.04F) - 0.6F;
        return method_5829().method_1009(r, 0, r).method_994(e.method_5829());
    }

    @Override
    protected void method_6023() {
        class_3218 world = (class_3218) method_37908();
        @SuppressWarnings("unchecked") class_4095<class_1308> brain = (class_4095<class_1308>) method_18868();
        // Goal and target selectors are never ticked here, unlike vanilla, whose mob AI step ticks
        // both.
        brain.method_19542(world, this);
        Optional<class_4142> walk = brain.method_18904(class_4140.field_18445);
        if (walk.isPresent()) {
            class_2338 dest = walk.get().method_19094().method_18989();
            if (dest.method_19455(method_24515()) <= walk.get().method_19096()) {
                brain.method_18875(class_4140.field_18445);
                field_6189.method_6340();
                walking = false;
            } else {
                field_6189.method_6337(dest.method_10263() + 0.5, dest.method_10264(), dest.method_10260() + 0.5, walk.get().method_19095());
                walking = true;
            }
        } else if (walking) {
            field_6189.method_6340();
            walking = false;
        }
        Optional<class_4115> look = brain.method_18904(class_4140.field_18446);
        if (look.isPresent() && !look.get().method_18990(this)) brain.method_18875(class_4140.field_18446);
        else if (look.isPresent()) {
            class_243 d = look.get().method_18991().method_1020(method_33571());
            // The head snaps to the look target in one tick, where vanilla's look control turns it
            // gradually.
            field_6241 = (float) Math.toDegrees(Math.atan2(d.field_1350, d.field_1352)) - 90.0F;
        } else field_6241 = method_36454();
        field_6189.method_6360();
        field_6207.method_6240();
    }
}
