// Stand-in for Minecraft's MinecraftClient (class_310): the client singleton with its player, world, screen
// and per-tick key handling.
package net.minecraft;

import org.jetbrains.annotations.Nullable;

public class class_310 {
    private static class_310 instance;

    @Nullable public class_746 field_1724; // player
    @Nullable public class_638 field_1687; // world
    @Nullable public class_437 field_1755; // currentScreen
    public final class_327 field_1772 = new class_327(); // textRenderer
    private final class_9779.class_9781 field_1728 = new class_9779.class_9781(); // renderTickCounter
    /** Scaled window size: the default 854x480 window at GUI scale 2. */
    public int windowWidth = 427, windowHeight = 240;

    public class_310() {
        instance = this;
    }

    public static class_310 method_1551() { // getInstance
        return instance;
    }

    /** Shows a screen (null closes it); opening one releases all keys and builds its widgets. */
    public void method_1507(@Nullable class_437 screen) { // setScreen
        // Null is kept as is; Minecraft swaps in the title or death screen in some states.
        field_1755 = screen;
        if (screen != null) {
            class_304.method_1437();
            screen.method_25423(this, windowWidth, windowHeight);
        }
    }

    /** One client tick: key bindings are handled while no screen is open (a screen takes the keys). */
    public void method_1574() { // tick
        if (field_1755 == null && field_1724 != null) method_1508();
    }

    /** Vanilla key handling (hotbar, inventory, attack...) is not part of this stand-in; mods hook its end. */
    public void method_1508() { // handleInputEvents
    }
}
