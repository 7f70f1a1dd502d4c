// Stand-in for Minecraft's CheckboxWidget (class_4286): a box with a label that flips and reports its state.
package net.minecraft;

public class class_4286 extends class_4264 {
    private boolean checked;
    private final class_8930 field_47107; // callback

    class_4286(int x, int y, class_2561 message, class_327 font, boolean checked, class_8930 callback) {
        // Box is fontHeight + 8 square; the label follows 4 pixels after it.
        super(x, y, font.field_2000 + 8 + 4 + font.method_1727(message.getString()), font.field_2000 + 8, message);
        this.checked = checked;
        this.field_47107 = callback;
    }

    public static class_8929 method_54787(class_2561 message, class_327 font) { // builder
        return new class_8929(message, font);
    }

    @Override
    public void method_25306() {
        checked = !checked;
        field_47107.onValueChange(this, checked);
    }

    /**
     * Only the label is drawn here; Minecraft's CheckboxWidget also draws the box sprite, ticked
     * when checked and highlighted when focused.
     */
    @Override
    protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        class_327 font = class_310.method_1551().field_1772;
        context.method_27535(font, method_25369(), field_22760 + font.field_2000 + 12,
                field_22761 + (field_22759 - 8) / 2, 0xE0E0E0);
    }

    public interface class_8930 { // Callback
        void onValueChange(class_4286 checkbox, boolean checked);
    }

    public static class class_8929 { // Builder
        private final class_2561 message;
        private final class_327 font;
        private int x, y;
        private boolean checked;
        private class_8930 callback = (cb, v) -> {};

        public class_8929(class_2561 message, class_327 font) {
            this.message = message;
            this.font = font;
        }

        public class_8929 method_54789(int x, int y) { // pos
            this.x = x;
            this.y = y;
            return this;
        }

        public class_8929 method_54794(boolean checked) { // checked
            this.checked = checked;
            return this;
        }

        public class_8929 method_54791(class_8930 callback) { // callback
            this.callback = callback;
            return this;
        }

        public class_4286 method_54788() { // build
            return new class_4286(x, y, message, font, checked, callback);
        }
    }
}
