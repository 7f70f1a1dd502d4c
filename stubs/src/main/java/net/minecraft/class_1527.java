// Stand-in for Minecraft's PhaseType (class_1527): the dragon's phases this host knows.
package net.minecraft;

public final class class_1527 {
    public static final class_1527 field_7069 = new class_1527(false); // HOLDING_PATTERN
    public static final class_1527 field_7077 = new class_1527(false); // TAKEOFF
    public static final class_1527 field_7073 = new class_1527(true); // SITTING_SCANNING
    public static final class_1527 field_7068 = new class_1527(false); // DYING

    final boolean sitting;

    private class_1527(boolean sitting) { this.sitting = sitting; }
}
