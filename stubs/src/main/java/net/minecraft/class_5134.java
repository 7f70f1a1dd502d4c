// Stand-in for Minecraft's EntityAttributes (class_5134): the attributes this host uses.
package net.minecraft;

public final class class_5134 {
    public static final class_6880<class_1320> field_23716 = of("max_health", 20.0); // GENERIC_MAX_HEALTH
    public static final class_6880<class_1320> field_23718 = of("knockback_resistance", 0.0); // GENERIC_KNOCKBACK_RESISTANCE
    public static final class_6880<class_1320> field_23721 = of("attack_damage", 2.0); // GENERIC_ATTACK_DAMAGE
    public static final class_6880<class_1320> field_23719 = of("movement_speed", 0.7); // GENERIC_MOVEMENT_SPEED

    private static class_6880<class_1320> of(String name, double fallback) {
        return new class_6880.class_6883<>(new class_1320("attribute.name.generic." + name, fallback));
    }
}
