// Stand-in for Minecraft's Task (class_7893): a brain behaviour the brain starts, ticks and stops.
package net.minecraft;

public interface class_7893<E extends class_1309> {
    class_4097.class_4098 method_18921(); // getStatus
    boolean method_18922(class_3218 world, E entity, long time); // tryStarting
    void method_18923(class_3218 world, E entity, long time); // tick
    void method_18925(class_3218 world, E entity, long time); // stop
}
