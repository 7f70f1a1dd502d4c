// Stand-in for Minecraft's Direction (class_2350): the side of a block that a ray hits.
package net.minecraft;

public enum class_2350 {
    /**
     * Only UP here; Minecraft's Direction has all six sides.
     */
    field_11036 // UP
}
