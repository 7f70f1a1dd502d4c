// Stand-in for Minecraft's KeyBinding (class_304): a named key with its held state and a count of presses.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_304 {
    private static final Map<String, class_304> field_1657 = new HashMap<>(); // KEYS_BY_ID
    private final String field_1660; // translationKey
    private boolean field_1653; // pressed
    private int field_1661; // timesPressed

    public class_304(String translationKey, int code, String category) {
        field_1660 = translationKey;
        field_1657.put(translationKey, this);
    }

    /** Consumes one counted press. */
    public boolean method_1436() { // wasPressed
        if (field_1661 == 0) return false;
        field_1661--;
        return true;
    }

    public boolean method_1434() { return field_1653; } // isPressed

    /** A key-down edge counts one press, as the keyboard handler does when the key goes down. */
    public void method_23481(boolean pressed) { // setPressed
        // Minecraft's setPressed only sets the state; there the press count grows in onKeyPressed.
        if (pressed && !field_1653) field_1661++;
        field_1653 = pressed;
    }

    public String method_1431() { return field_1660; } // getTranslationKey

    public void method_1425() { // reset
        field_1661 = 0;
        method_23481(false);
    }

    /** Releases every key binding (the client does this when a screen opens). */
    public static void method_1437() { // unpressAll
        for (class_304 key : field_1657.values()) key.method_1425();
    }
}
