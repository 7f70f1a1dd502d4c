// Stand-in for Minecraft's PhaseType (class_1527): the dragon's phases this host knows.
package net.minecraft;

public final class class_1527 {
    public static final class_1527 field_7069 = new class_1527("HoldingPattern", false); // HOLDING_PATTERN
    public static final class_1527 field_7077 = new class_1527("Takeoff", false); // TAKEOFF
    public static final class_1527 field_7073 = new class_1527("SittingScanning", true); // SITTING_SCANNING
    public static final class_1527 field_7068 = new class_1527("Dying", false); // DYING

    private final String name;
    final boolean sitting;

    private class_1527(String name, boolean sitting) {
        this.name = name;
        this.sitting = sitting;
    }

    @Override
    public String toString() { return name; }
}
