// Stand-in for Minecraft's TagKey (class_6862): a tag; its members are put in with add (the host's stand-in
// for tag data files).
package net.minecraft;

import java.util.HashSet;
import java.util.Set;

public final class class_6862<T> {
    private final Set<T> members = new HashSet<>();

    /**
     * The registry and id are ignored, so each call makes a separate tag, unlike Minecraft's,
     * where tags with the same id are equal.
     */
    public static <T> class_6862<T> method_40092(class_5321<? extends class_2378<T>> registry, class_2960 id) { return new class_6862<>(); } // of

    public class_6862<T> add(T value) {
        members.add(value);
        return this;
    }

    public boolean contains(T value) { return members.contains(value); }
}
