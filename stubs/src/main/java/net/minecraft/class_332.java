// Stand-in for Minecraft's DrawContext (class_332): records the texts drawn instead of rendering (sprites and
// backgrounds are not recorded).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_332 {
    /** One drawn text with its extent and colour. */
    public record Drawn(String text, int x1, int y1, int x2, int y2, int color) {}

    public final List<Drawn> drawn = new ArrayList<>();

    /** The texts drawn so far, in order. */
    public List<String> texts() {
        List<String> out = new ArrayList<>();
        for (Drawn d : drawn) out.add(d.text());
        return out;
    }

    public int method_27535(class_327 font, class_2561 text, int x, int y, int color) { // drawTextWithShadow
        String s = text.getString();
        int w = font.method_1727(s);
        drawn.add(new Drawn(s, x, y, x + w, y + font.field_2000, color));
        return x + w + 1;
    }

    public void method_27534(class_327 font, class_2561 text, int centerX, int y, int color) { // drawCenteredTextWithShadow
        method_27535(font, text, centerX - font.method_1727(text.getString()) / 2, y, color);
    }
}
