// Stand-in for Minecraft's MemoryModuleType (class_4140): a kind of brain memory.
package net.minecraft;

import java.util.List;
import java.util.Optional;

public class class_4140<U> {
    public static final class_4140<List<class_1309>> field_18441 = new class_4140<>(Optional.empty()); // MOBS
    public static final class_4140<class_6670> field_18442 = new class_4140<>(Optional.empty()); // VISIBLE_MOBS
    public static final class_4140<class_4142> field_18445 = new class_4140<>(Optional.empty()); // WALK_TARGET
    public static final class_4140<class_4115> field_18446 = new class_4140<>(Optional.empty()); // LOOK_TARGET
    public static final class_4140<class_1282> field_18451 = new class_4140<>(Optional.empty()); // HURT_BY
    public static final class_4140<class_1309> field_18452 = new class_4140<>(Optional.empty()); // HURT_BY_ENTITY
    public static final class_4140<Boolean> field_22475 = new class_4140<>(Optional.empty()); // ATTACK_COOLING_DOWN
    public static final class_4140<class_1309> field_22355 = new class_4140<>(Optional.empty()); // ATTACK_TARGET

    // The codec (a com.mojang.serialization.Codec) would save the memory with the entity; nothing is saved here.
    public class_4140(Optional<?> codec) {}
}
