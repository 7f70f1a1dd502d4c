// Stand-in for Minecraft's BlockHitResult (class_3965): a block hit; here always a miss (no blocks).
package net.minecraft;

public class class_3965 extends class_239 {
    private class_3965(class_243 pos) { super(pos); }

    // createMissed
    public static class_3965 method_17778(class_243 pos) { return new class_3965(pos); }

    @Override
    public class_240 method_17783() { return class_240.field_1333; }
}
