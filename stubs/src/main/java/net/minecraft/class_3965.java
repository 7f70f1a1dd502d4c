// Stand-in for Minecraft's BlockHitResult (class_3965): a block hit (the block and its side), or a miss.
package net.minecraft;

public class class_3965 extends class_239 {
    private final boolean missed;
    private final class_2350 side;
    private final class_2338 blockPos;

    private class_3965(boolean missed, class_243 pos, class_2350 side, class_2338 blockPos) {
        super(pos);
        this.missed = missed;
        this.side = side;
        this.blockPos = blockPos;
    }

    /**
     * The insideBlock argument is ignored here, while Minecraft's BlockHitResult keeps it for
     * isInsideBlock.
     */
    public class_3965(class_243 pos, class_2350 side, class_2338 blockPos, boolean insideBlock) { this(false, pos, side, blockPos); }

    // createMissed
    public static class_3965 method_17778(class_243 pos) { return new class_3965(true, pos, class_2350.field_11036, class_2338.method_49637(pos.field_1352, pos.field_1351, pos.field_1350)); }

    public class_2338 method_17777() { return blockPos; } // getBlockPos
    public class_2350 method_17780() { return side; } // getSide

    @Override
    public class_240 method_17783() { return missed ? class_240.field_1333 : class_240.field_1332; }
}
