// Stand-in for Minecraft's SoundEvents (class_3417): the sounds the mod plays.
package net.minecraft;

public final class class_3417 {
    public static final class_6880.class_6883<class_3414> field_14622 = register("block.note_block.pling"); // BLOCK_NOTE_BLOCK_PLING

    private static class_6880.class_6883<class_3414> register(String name) {
        class_2960 id = class_2960.method_60654(name);
        return class_2378.method_47985(class_7923.field_41172, id, new class_3414(id));
    }
}
