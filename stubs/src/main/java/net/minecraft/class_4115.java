// Stand-in for Minecraft's LookTarget (class_4115): something a mob looks or walks at.
package net.minecraft;

public interface class_4115 {
    class_243 method_18991(); // getPos
    class_2338 method_18989(); // getBlockPos
    boolean method_18990(class_1309 viewer); // isSeenBy
}
