// Stand-in for Minecraft's Element (class_364): a GUI part that takes mouse and keyboard input.
package net.minecraft;

public interface class_364 {
    default boolean method_25402(double mouseX, double mouseY, int button) { return false; } // mouseClicked

    default boolean method_25406(double mouseX, double mouseY, int button) { return false; } // mouseReleased

    default boolean method_25404(int keyCode, int scanCode, int modifiers) { return false; } // keyPressed

    default boolean method_25400(char chr, int modifiers) { return false; } // charTyped

    default boolean method_25405(double mouseX, double mouseY) { return false; } // isMouseOver

    void method_25365(boolean focused); // setFocused

    boolean method_25370(); // isFocused
}
