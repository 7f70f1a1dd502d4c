// Stand-in for Minecraft's PhaseManager (class_1526): the dragon's current phase. Phases pass damage
// through unchanged (the sitting phases' arrow immunity is not modelled).
package net.minecraft;

public class class_1526 {
    private class_1521 current = phase(class_1527.field_7069);

    public class_1521 method_6864() { return current; } // getCurrent
    public void method_6863(class_1527 type) { current = phase(type); } // setPhase

    private static class_1521 phase(class_1527 type) {
        return new class_1521() {
            public boolean method_6848() { return type.sitting; }
            public class_1527 method_6849() { return type; }
            public float method_6852(class_1282 source, float amount) { return amount; }
        };
    }
}
