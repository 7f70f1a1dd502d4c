// Stand-in for Minecraft's Formatting (class_124): text colors and styles.
package net.minecraft;

/**
 * Only four constants, so ordinals differ from Minecraft's Formatting.
 */
public enum class_124 {
    field_1060, // GREEN
    field_1061, // RED
    field_1054, // YELLOW
    field_1067 // BOLD
}
