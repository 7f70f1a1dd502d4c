// Stand-in for Minecraft's Registries (class_7923): the built-in registries the mod uses.
package net.minecraft;

public final class class_7923 {
    public static final class_2378<class_1291> field_41174 = new class_2378<>(); // STATUS_EFFECT
    public static final class_2378<class_1792> field_41178 = new class_2378<>(); // ITEM
    public static final class_2378<class_1299<?>> field_41177 = new class_2378<>(); // ENTITY_TYPE
    public static final class_2378<class_3414> field_41172 = new class_2378<>(); // SOUND_EVENT
}
