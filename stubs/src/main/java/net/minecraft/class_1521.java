// Stand-in for Minecraft's Phase (class_1521): the dragon's current phase.
package net.minecraft;

public interface class_1521 {
    boolean method_6848(); // isSittingOrHovering
    class_1527 method_6849(); // getType
    float method_6852(class_1282 source, float amount); // modifyDamageTaken
}
