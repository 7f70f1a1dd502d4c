// Stand-in for Minecraft's TextRenderer (class_327): measures text, 6 pixels per character (most glyphs
// of the default font are 5 pixels plus 1 of spacing).
package net.minecraft;

public class class_327 {
    public final int field_2000 = 9; // fontHeight

    public int method_1727(String text) { // getWidth
        return text.length() * 6;
    }
}
