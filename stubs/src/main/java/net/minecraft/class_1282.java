// Stand-in for Minecraft's DamageSource (class_1282): the attacker (the entity responsible), if any.
package net.minecraft;

/**
 * Keeps no damage type, unlike Minecraft's DamageSource.
 */
public class class_1282 {
    private final class_1297 attacker;

    public class_1282(class_1297 attacker) { this.attacker = attacker; }

    public class_1297 method_5529() { return attacker; } // getAttacker
}
