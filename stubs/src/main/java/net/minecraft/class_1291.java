// Stand-in for Minecraft's StatusEffect (class_1291): a kind of status effect.
package net.minecraft;

public class class_1291 {
    // Category, color and particle only matter for display, which this host has none of.
    protected class_1291(class_4081 category, int color) {}

    protected class_1291(class_4081 category, int color, class_2394 particle) {}
}
