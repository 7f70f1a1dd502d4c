// Stand-in for Minecraft's EntityType (class_1299): factory, spawn group and size of a kind of entity.
package net.minecraft;

public class class_1299<T extends class_1297> {
    public static final class_1299<class_1657> field_6097 = class_1300.<class_1657>method_5902(class_1311.field_17715).method_17687(0.6F, 1.8F).method_5905("player"); // PLAYER
    public static final class_1299<class_1297> field_6091 = class_1300.method_5902(class_1311.field_6302).method_17687(0.6F, 2.9F).method_5905("enderman"); // ENDERMAN

    private final class_4049<T> factory;
    private final class_1311 group;
    private final float width, height;
    private final String name;

    private class_1299(class_4049<T> factory, class_1311 group, float width, float height, String name) {
        this.factory = factory;
        this.group = group;
        this.width = width;
        this.height = height;
        this.name = name;
    }

    public T method_5883(class_1937 world) { return factory == null ? null : factory.create(this, world); } // create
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
        private final class_4049<T> factory;
        private final class_1311 group;
        private float width = 0.6F, height = 1.8F;

        private class_1300(class_4049<T> factory, class_1311 group) {
            this.factory = factory;
            this.group = group;
        }

        public static <T extends class_1297> class_1300<T> method_5903(class_4049<T> factory, class_1311 group) { return new class_1300<>(factory, group); } // create
        public static <T extends class_1297> class_1300<T> method_5902(class_1311 group) { return new class_1300<>(null, group); } // create (no factory)

        public class_1300<T> method_17687(float width, float height) { // dimensions
            this.width = width;
            this.height = height;
            return this;
        }

        public class_1299<T> method_5905(String id) { return new class_1299<>(factory, group, width, height, id); } // build
    }
}
