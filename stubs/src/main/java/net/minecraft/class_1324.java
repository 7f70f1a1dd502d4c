// Stand-in for Minecraft's EntityAttributeInstance (class_1324): an entity's value of one attribute
// (base value only; no modifiers are used).
package net.minecraft;

public class class_1324 {
    private double base;

    public class_1324(class_6880<class_1320> attribute) { this.base = attribute.comp_349().method_6169(); }

    public void method_6192(double v) { base = v; } // setBaseValue
    public double method_6194() { return base; } // getValue
}
