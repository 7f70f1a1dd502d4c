// Stand-in for Minecraft's SliderWidget (class_357): a 0..1 value set by clicking along it.
package net.minecraft;

public abstract class class_357 extends class_339 {
    protected double field_22753; // value

    public class_357(int x, int y, int width, int height, class_2561 message, double value) {
        super(x, y, width, height, message);
        field_22753 = value;
    }

    protected abstract void method_25346(); // updateMessage

    protected abstract void method_25344(); // applyValue

    /** The handle is 8 wide, so the track runs from x + 4 to x + width - 4. */
    private void method_25345(double mouseX) { // setValueFromMouse
        method_25347((mouseX - (field_22760 + 4)) / (field_22758 - 8));
    }

    private void method_25347(double value) { // setValue
        double old = field_22753;
        field_22753 = Math.max(0.0, Math.min(1.0, value));
        if (old != field_22753) method_25344();
        method_25346();
    }

    @Override
    public void method_25348(double mouseX, double mouseY) {
        // Only clicks set the value. Minecraft's slider also follows drags and arrow keys.
        method_25345(mouseX);
    }

    @Override
    protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        drawMessage(context);
    }
}
