// Stand-in for Minecraft's DamageSources (class_8109): factory of the damage sources the mod uses.
package net.minecraft;

public class class_8109 {
    /**
     * The source is dropped here, unlike Minecraft's, which keeps it as the direct entity.
     */
    public class_1282 method_48815(class_1297 source, class_1297 attacker) { return new class_1282(attacker); } // indirectMagic
    public class_1282 method_48812(class_1309 attacker) { return new class_1282(attacker); } // mobAttack
    public class_1282 method_48813() { return new class_1282(null); } // onFire
}
