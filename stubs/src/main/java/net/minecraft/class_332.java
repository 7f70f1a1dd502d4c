// Stand-in for Minecraft's DrawContext (class_332): records what is drawn (texts and fills) instead of rendering.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_332 {
    /** One drawn thing: a text (text set, x2/y2 its extent) or a fill (text null). */
    public record Drawn(String text, int x1, int y1, int x2, int y2, int color) {}

    public final List<Drawn> drawn = new ArrayList<>();

    /** The texts drawn so far, in order. */
    public List<String> texts() {
        List<String> out = new ArrayList<>();
        for (Drawn d : drawn) if (d.text() != null) out.add(d.text());
        return out;
    }

    public void method_25294(int x1, int y1, int x2, int y2, int color) { // fill
        drawn.add(new Drawn(null, Math.min(x1, x2), Math.min(y1, y2), Math.max(x1, x2), Math.max(y1, y2), color));
    }

    public int method_51439(class_327 font, class_2561 text, int x, int y, int color, boolean shadow) { // drawText
        String s = text.getString();
        int w = font.method_1727(s);
        drawn.add(new Drawn(s, x, y, x + w, y + font.field_2000, color));
        return x + w + (shadow ? 1 : 0);
    }

    public int method_27535(class_327 font, class_2561 text, int x, int y, int color) { // drawTextWithShadow
        return method_51439(font, text, x, y, color, true);
    }

    public void method_27534(class_327 font, class_2561 text, int centerX, int y, int color) { // drawCenteredTextWithShadow
        method_51439(font, text, centerX - font.method_1727(text.getString()) / 2, y, color, true);
    }
}
