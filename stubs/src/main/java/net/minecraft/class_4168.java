// Stand-in for Minecraft's Activity (class_4168): a named group of brain tasks.
package net.minecraft;

public class class_4168 {
    public static final class_4168 field_18594 = new class_4168("core"); // CORE
    public static final class_4168 field_18595 = new class_4168("idle"); // IDLE
    public static final class_4168 field_22396 = new class_4168("fight"); // FIGHT

    private final String id;

    public class_4168(String id) { this.id = id; }

    @Override
    public String toString() { return id; }
}
