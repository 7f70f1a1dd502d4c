// Stand-in for Minecraft's Activity (class_4168): a group of brain tasks (here every activity runs).
package net.minecraft;

public class class_4168 {
    public static final class_4168 field_18594 = new class_4168(); // CORE
}
