// Stand-in for Minecraft's DataTracker (class_2945): made for each entity by its builder; this host
// keeps entity state in plain fields, so it tracks nothing.
package net.minecraft;

public class class_2945 {
    // Builder
    public static class class_9222 {
        public class_9222(class_1297 entity) {}

        public class_2945 method_56912() { return new class_2945(); } // build
    }
}
