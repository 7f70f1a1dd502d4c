// Stand-in for Minecraft's RaycastContext (class_3959): a ray from start to end.
package net.minecraft;

public class class_3959 {
    private final class_243 start, end;

    /**
     * Shape, fluid and entity are ignored, unlike Minecraft.
     */
    public class_3959(class_243 start, class_243 end, class_3960 shape, class_242 fluid, class_1297 entity) {
        this.start = start;
        this.end = end;
    }

    public class_243 method_17750() { return start; } // getStart
    public class_243 method_17747() { return end; } // getEnd

    // ShapeType
    public enum class_3960 {
        field_17559 // COLLIDER
    }

    // FluidHandling
    public enum class_242 {
        field_1348 // NONE
    }
}
