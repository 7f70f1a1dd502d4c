// Stand-in for Minecraft's WalkTarget (class_4142): where to walk, how fast, and how close is enough
// (in blocks, counted along the axes).
package net.minecraft;

public class class_4142 {
    private final class_4115 lookTarget;
    private final float speed;
    private final int completionRange;

    public class_4142(class_4115 lookTarget, float speed, int completionRange) {
        this.lookTarget = lookTarget;
        this.speed = speed;
        this.completionRange = completionRange;
    }

    public class_4142(class_1297 entity, float speed, int completionRange) { this(new class_4102(entity, false), speed, completionRange); }
    public class_4142(class_2338 pos, float speed, int completionRange) { this(new class_4099(pos), speed, completionRange); }
    public class_4142(class_243 pos, float speed, int completionRange) { this(class_2338.method_49637(pos.field_1352, pos.field_1351, pos.field_1350), speed, completionRange); }

    public class_4115 method_19094() { return lookTarget; } // getLookTarget
    public float method_19095() { return speed; } // getSpeed
    public int method_19096() { return completionRange; } // getCompletionRange
}
