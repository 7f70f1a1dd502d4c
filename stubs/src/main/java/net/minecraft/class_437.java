// Stand-in for Minecraft's Screen (class_437): holds widgets, draws them, and passes mouse and keys to them.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_437 {
    protected final class_2561 field_22785; // title
    protected class_310 field_22787; // client
    protected class_327 field_22793; // textRenderer
    public int field_22789; // width
    public int field_22790; // height
    private final List<class_364> children = new ArrayList<>();
    private final List<class_4068> drawables = new ArrayList<>();
    private class_364 focused;
    private boolean dragging;
    private boolean field_42156; // screenInitialized

    protected class_437(class_2561 title) {
        field_22785 = title;
    }

    /** Called by the client when the screen is shown; builds the widgets, and rebuilds them when shown again. */
    public final void method_25423(class_310 client, int width, int height) { // init
        field_22787 = client;
        field_22793 = client.field_1772;
        field_22789 = width;
        field_22790 = height;
        if (!field_42156) method_25426();
        else method_48640();
        field_42156 = true;
    }

    protected void method_25426() {} // init

    protected void method_48640() { method_41843(); } // initTabNavigation

    protected void method_41843() { // clearAndInit
        children.clear();
        drawables.clear();
        method_25395(null);
        method_25426();
    }

    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) { // render
        for (class_4068 d : drawables) d.method_25394(context, mouseX, mouseY, delta);
    }

    public void method_25419() { field_22787.method_1507(null); } // close

    public boolean method_25421() { return true; } // shouldPause

    public boolean method_25422() { return true; } // shouldCloseOnEsc

    protected <T extends class_364 & class_4068> T method_37063(T child) { // addDrawableChild
        drawables.add(child);
        children.add(child);
        return child;
    }

    protected void method_37066(class_364 child) { // remove
        if (child instanceof class_4068 d) drawables.remove(d);
        children.remove(child);
    }

    public List<? extends class_364> method_25396() { return children; } // children

    protected void method_48265(class_364 element) { method_25395(element); } // setInitialFocus

    public void method_25395(class_364 element) { // setFocused
        if (focused != null) focused.method_25365(false);
        if (element != null) element.method_25365(true);
        focused = element;
    }

    /** The first child that takes the click gets the focus (and the drag with the left button). */
    public boolean method_25402(double mouseX, double mouseY, int button) { // mouseClicked
        for (class_364 child : children) {
            if (child.method_25402(mouseX, mouseY, button)) {
                method_25395(child);
                if (button == 0) dragging = true;
                return true;
            }
        }
        return false;
    }

    public boolean method_25406(double mouseX, double mouseY, int button) { // mouseReleased
        if (button == 0 && dragging) {
            dragging = false;
            if (focused != null) return focused.method_25406(mouseX, mouseY, button);
        }
        for (class_364 child : children) {
            if (child.method_25405(mouseX, mouseY)) return child.method_25406(mouseX, mouseY, button);
        }
        return false;
    }

    /** Escape (256) closes the screen; other keys go to the focused widget. */
    public boolean method_25404(int keyCode, int scanCode, int modifiers) { // keyPressed
        if (keyCode == 256 && method_25422()) {
            method_25419();
            return true;
        }
        // Tab and the arrow keys do not move focus here, as they do in Minecraft's Screen.
        return focused != null && focused.method_25404(keyCode, scanCode, modifiers);
    }

    public boolean method_25400(char chr, int modifiers) { // charTyped
        return focused != null && focused.method_25400(chr, modifiers);
    }
}
