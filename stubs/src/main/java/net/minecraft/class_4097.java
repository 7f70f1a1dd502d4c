// Stand-in for Minecraft's MultiTickTask (class_4097): here only the home of the task Status enum (the mod's and
// Cobblemon's tasks are all single-tick tasks, class_7894).
package net.minecraft;

public abstract class class_4097 {
    // Status
    public enum class_4098 {
        field_18337, // STOPPED
        field_18338 // RUNNING
    }
}
