// Stand-in for Minecraft's DamageSource (class_1282): the damage type name, the direct source and the attacker.
package net.minecraft;

public class class_1282 {
    private final String name;
    private final class_1297 source, attacker;

    public class_1282(String name, class_1297 source, class_1297 attacker) {
        this.name = name;
        this.source = source;
        this.attacker = attacker;
    }

    public class_1297 method_5526() { return source; } // getSource (the entity that hit)
    public class_1297 method_5529() { return attacker; } // getAttacker (the entity responsible)

    @Override
    public String toString() { return "DamageSource(" + name + ", " + attacker + ")"; }
}
