// Stand-in for Minecraft's ButtonWidget (class_4185): a pressable button made with a builder.
package net.minecraft;

public class class_4185 extends class_4264 {
    protected final class_4241 field_22767; // onPress

    protected class_4185(int x, int y, int width, int height, class_2561 message, class_4241 onPress) {
        super(x, y, width, height, message);
        field_22767 = onPress;
    }

    public static class_7840 method_46430(class_2561 message, class_4241 onPress) { // builder
        return new class_7840(message, onPress);
    }

    @Override
    public void method_25306() {
        field_22767.onPress(this);
    }

    public interface class_4241 { // PressAction
        void onPress(class_4185 button);
    }

    public static class class_7840 { // Builder: 150x20 at 0,0 unless set
        private final class_2561 message;
        private final class_4241 onPress;
        private int x, y, width = 150, height = 20;

        public class_7840(class_2561 message, class_4241 onPress) {
            this.message = message;
            this.onPress = onPress;
        }

        public class_7840 method_46434(int x, int y, int width, int height) { // dimensions
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            return this;
        }

        public class_4185 method_46431() { // build
            return new class_4185(x, y, width, height, message, onPress);
        }
    }
}
