// Stand-in for Minecraft's Registry (class_2378): values registered by id, in registration order.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_2378<T> {
    private final Map<class_2960, class_6880.class_6883<T>> byId = new LinkedHashMap<>();

    // registerReference
    public static <T> class_6880.class_6883<T> method_47985(class_2378<T> registry, class_2960 id, T value) {
        // Vanilla also rejects registration once a registry is frozen; nothing freezes here.
        if (registry.byId.containsKey(id)) throw new IllegalStateException("Duplicate registration: " + id);
        class_6880.class_6883<T> ref = new class_6880.class_6883<>(value);
        registry.byId.put(id, ref);
        return ref;
    }

    // register
    public static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T value) {
        method_47985(registry, id, value);
        return value;
    }
}
