// Stand-in for Minecraft's ClickableWidget (class_339): a positioned widget with a message that takes clicks.
package net.minecraft;

public abstract class class_339 implements class_364, class_4068 {
    protected int field_22760; // x
    protected int field_22761; // y
    protected int field_22758; // width
    protected int field_22759; // height
    private class_2561 field_22754; // message
    public boolean field_22763 = true; // active
    public boolean field_22764 = true; // visible
    private boolean field_22756; // focused

    public class_339(int x, int y, int width, int height, class_2561 message) {
        field_22760 = x;
        field_22761 = y;
        field_22758 = width;
        field_22759 = height;
        field_22754 = message;
    }

    @Override
    public final void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        if (!field_22764) return;
        method_48579(context, mouseX, mouseY, delta);
    }

    protected abstract void method_48579(class_332 context, int mouseX, int mouseY, float delta); // renderWidget

    /** Draws the message centred on the widget, grey when inactive (sprites are not recorded). */
    protected void drawMessage(class_332 context) {
        context.method_27534(class_310.method_1551().field_1772, field_22754, field_22760 + field_22758 / 2,
                field_22761 + (field_22759 - 8) / 2, field_22763 ? 0xFFFFFF : 0xA0A0A0);
    }

    public void method_25348(double mouseX, double mouseY) {} // onClick

    protected boolean method_25361(double mouseX, double mouseY) { // clicked
        return field_22763 && field_22764 && mouseX >= field_22760 && mouseY >= field_22761
                && mouseX < field_22760 + field_22758 && mouseY < field_22761 + field_22759;
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        if (button != 0 || !method_25361(mouseX, mouseY)) return false;
        // No click sound here; Minecraft plays one before onClick.
        method_25348(mouseX, mouseY);
        return true;
    }

    @Override
    public boolean method_25406(double mouseX, double mouseY, int button) { // mouseReleased: no widget here acts on release
        return button == 0;
    }

    @Override
    public boolean method_25405(double mouseX, double mouseY) { // isMouseOver
        return method_25361(mouseX, mouseY);
    }

    @Override
    public void method_25365(boolean focused) { field_22756 = focused; }

    @Override
    public boolean method_25370() { return field_22756; }

    public void method_25355(class_2561 message) { field_22754 = message; } // setMessage

    public class_2561 method_25369() { return field_22754; } // getMessage

    public int method_46426() { return field_22760; } // getX

    public int method_46427() { return field_22761; } // getY

    public int method_25368() { return field_22758; } // getWidth

    public int method_25364() { return field_22759; } // getHeight
}
