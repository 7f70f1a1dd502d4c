// Stand-in for Minecraft's EntityType (class_1299): the name and size of a kind of entity (nothing here makes
// entities from their type, so the builder's factory and spawn group are not kept).
package net.minecraft;

public class class_1299<T extends class_1297> {
    public static final class_1299<class_1657> field_6097 = class_1300.<class_1657>method_5902(class_1311.field_17715).method_17687(0.6F, 1.8F).method_5905("player"); // PLAYER
    public static final class_1299<class_1297> field_6091 = class_1300.method_5902(class_1311.field_6302).method_17687(0.6F, 2.9F).method_5905("enderman"); // ENDERMAN

    private final float width, height;
    private final String name;

    private class_1299(float width, float height, String name) {
        this.width = width;
        this.height = height;
        this.name = name;
    }

    public float method_17685() { return width; } // getWidth
    public float method_17686() { return height; } // getHeight

    @Override
    public String toString() { return name; }

    // EntityFactory
    @FunctionalInterface
    public interface class_4049<T extends class_1297> {
        T create(class_1299<T> type, class_1937 world);
    }

    // Builder
    public static class class_1300<T extends class_1297> {
        private float width = 0.6F, height = 1.8F;

        public static <T extends class_1297> class_1300<T> method_5903(class_4049<T> factory, class_1311 group) { return new class_1300<>(); } // create
        public static <T extends class_1297> class_1300<T> method_5902(class_1311 group) { return new class_1300<>(); } // create (no factory)

        public class_1300<T> method_17687(float width, float height) { // dimensions
            this.width = width;
            this.height = height;
            return this;
        }

        public class_1299<T> method_5905(String id) { return new class_1299<>(width, height, id); } // build
    }
}
