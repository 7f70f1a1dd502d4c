// Stand-in for Minecraft's MultiTickTask (class_4097): a task that starts when its required memories
// are in state and shouldRun agrees, keeps running while shouldKeepRunning and its time allows, then stops.
package net.minecraft;

import java.util.Map;

public abstract class class_4097<E extends class_1309> implements class_7893<E> {
    private final Map<class_4140<?>, class_4141> field_19291; // requiredMemoryStates
    private final int field_18335, field_18336; // minRunTime, maxRunTime
    private class_4098 field_18333 = class_4098.field_18337; // status
    private long field_18334; // endTime

    public class_4097(Map<class_4140<?>, class_4141> required) { this(required, 60); }
    public class_4097(Map<class_4140<?>, class_4141> required, int runTime) { this(required, runTime, runTime); }

    public class_4097(Map<class_4140<?>, class_4141> required, int minRunTime, int maxRunTime) {
        this.field_19291 = required;
        this.field_18335 = minRunTime;
        this.field_18336 = maxRunTime;
    }

    @Override
    public class_4098 method_18921() { return field_18333; }

    @Override
    public final boolean method_18922(class_3218 world, E entity, long time) {
        if (!method_19546(entity) || !method_18919(world, entity)) return false;
        field_18333 = class_4098.field_18338;
        field_18334 = time + field_18335 + world.field_9229.method_43048(field_18336 + 1 - field_18335);
        method_18920(world, entity, time);
        return true;
    }

    @Override
    public final void method_18923(class_3218 world, E entity, long time) {
        if (time <= field_18334 && method_18927(world, entity, time)) method_18924(world, entity, time);
        else method_18925(world, entity, time);
    }

    @Override
    public final void method_18925(class_3218 world, E entity, long time) {
        field_18333 = class_4098.field_18337;
        method_18926(world, entity, time);
    }

    protected boolean method_18919(class_3218 world, E entity) { return true; } // shouldRun
    protected void method_18920(class_3218 world, E entity, long time) {} // run
    protected void method_18924(class_3218 world, E entity, long time) {} // keepRunning
    protected void method_18926(class_3218 world, E entity, long time) {} // finishRunning
    protected boolean method_18927(class_3218 world, E entity, long time) { return false; } // shouldKeepRunning

    public boolean method_19546(E entity) { // hasRequiredMemoryState
        return field_19291.entrySet().stream().allMatch(e -> entity.method_18868().method_18876(e.getKey(), e.getValue()));
    }

    // Status
    public enum class_4098 {
        field_18337, // STOPPED
        field_18338 // RUNNING
    }
}
