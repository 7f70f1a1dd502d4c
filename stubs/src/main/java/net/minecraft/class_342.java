// Stand-in for Minecraft's TextFieldWidget (class_342): editable text typed at its end while focused.
package net.minecraft;

import java.util.function.Consumer;

public class class_342 extends class_339 {
    private String field_2092 = ""; // text
    private int field_2108 = 32; // maxLength
    private Consumer<String> field_2088; // changedListener
    private class_2561 placeholder;

    public class_342(class_327 font, int x, int y, int width, int height, class_2561 message) {
        super(x, y, width, height, message);
    }

    public String method_1882() { return field_2092; } // getText

    public void method_1852(String text) { // setText
        field_2092 = text.length() > field_2108 ? text.substring(0, field_2108) : text;
        onChanged();
    }

    public void method_1880(int maxLength) { // setMaxLength
        field_2108 = maxLength;
        if (field_2092.length() > maxLength) method_1852(field_2092);
    }

    public void method_1863(Consumer<String> listener) { field_2088 = listener; } // setChangedListener

    public void method_47404(class_2561 placeholder) { this.placeholder = placeholder; } // setPlaceholder

    private void onChanged() {
        if (field_2088 != null) field_2088.accept(field_2092);
    }

    /** Typing needs focus (clicking the field or the screen's initial focus gives it). */
    public boolean method_20315() { // isActive
        return field_22764 && method_25370();
    }

    @Override
    public boolean method_25400(char chr, int modifiers) { // charTyped
        if (!method_20315()) return false;
        // Minecraft's valid-character check: no section sign, no control characters.
        if (chr == '\u00a7' || chr < ' ' || chr == 127) return false;
        if (field_2092.length() < field_2108) {
            // Characters always go at the end here. Minecraft's text field inserts them at its
            // cursor and replaces any selection.
            field_2092 += chr;
            onChanged();
        }
        return true;
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (!method_20315() || keyCode != 259) return false; // Backspace erases the last character
        if (!field_2092.isEmpty()) method_1852(field_2092.substring(0, field_2092.length() - 1));
        return true;
    }

    @Override
    protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        class_327 font = class_310.method_1551().field_1772;
        int textY = field_22761 + (field_22759 - 8) / 2;
        if (!field_2092.isEmpty()) {
            context.method_27535(font, class_2561.method_43470(field_2092), field_22760 + 4, textY, 0xE0E0E0);
        } else if (placeholder != null && !method_25370()) {
            context.method_27535(font, placeholder, field_22760 + 4, textY, 0x808080);
        }
    }
}
