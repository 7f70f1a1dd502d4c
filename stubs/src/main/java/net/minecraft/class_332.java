// Stand-in for Minecraft's DrawContext (class_332): records the texts drawn instead of rendering (sprites and
// backgrounds are not recorded).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_332 {
    /** The texts drawn so far, in order. */
    public final List<String> drawn = new ArrayList<>();

    public int method_27535(class_327 font, class_2561 text, int x, int y, int color) { // drawTextWithShadow
        String s = text.getString();
        drawn.add(s);
        return x + font.method_1727(s) + 1;
    }

    public void method_27534(class_327 font, class_2561 text, int centerX, int y, int color) { // drawCenteredTextWithShadow
        method_27535(font, text, centerX - font.method_1727(text.getString()) / 2, y, color);
    }
}
