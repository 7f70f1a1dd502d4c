// Stand-in for Minecraft's Sensor (class_4148): fills brain memories every senseInterval ticks
// (the first time on its first tick).
package net.minecraft;

import java.util.Set;

public abstract class class_4148<E extends class_1309> {
    private final int field_18464; // senseInterval
    /**
     * Starts at 0 here. Minecraft starts it at a random value below the interval.
     */
    private long field_18463; // ticks left until the next sense

    public class_4148() { this(20); }

    public class_4148(int senseInterval) { this.field_18464 = senseInterval; }

    public final void method_19100(class_3218 world, E entity) { // tick
        if (--field_18463 <= 0) {
            field_18463 = field_18464;
            method_19101(world, entity);
        }
    }

    protected abstract void method_19101(class_3218 world, E entity); // sense

    public abstract Set<class_4140<?>> method_19099(); // getOutputMemoryModules
}
