// Stand-in for Minecraft's RegistryKey (class_5321): the key of a registry (tags name theirs; nothing here looks
// a registry up by it).
package net.minecraft;

/**
 * Every key here is alike, since the id is ignored, unlike Minecraft's, whose keys keep their id.
 */
public final class class_5321<T> {
    // ofRegistry
    public static <T> class_5321<class_2378<T>> method_29180(class_2960 id) { return new class_5321<>(); }
}
