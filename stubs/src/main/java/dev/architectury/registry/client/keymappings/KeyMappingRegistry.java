// Stand-in for Architectury's KeyMappingRegistry: adds a mod's key binding to the client's key bindings.
package dev.architectury.registry.client.keymappings;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_304;

public final class KeyMappingRegistry {
    private static final List<class_304> REGISTERED = new ArrayList<>();

    public static void register(class_304 key) {
        if (!REGISTERED.contains(key)) REGISTERED.add(key);
    }

    /** The bindings mods registered, in order. */
    public static List<class_304> registered() {
        // Not part of Architectury's KeyMappingRegistry, which only offers register.
        return List.copyOf(REGISTERED);
    }
}
