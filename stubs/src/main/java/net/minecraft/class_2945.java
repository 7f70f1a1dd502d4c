// Stand-in for Minecraft's DataTracker (class_2945): only its builder, which each entity's initDataTracker
// gets; this host keeps entity state in plain fields, so nothing is tracked or built.
package net.minecraft;

public class class_2945 {
    // Builder
    public static class class_9222 {
        public class_9222(class_1297 entity) {}
    }
}
