// Stand-in for Minecraft's BlockPosLookTarget (class_4099): a block as a look/walk target.
package net.minecraft;

public class class_4099 implements class_4115 {
    private final class_2338 pos;

    public class_4099(class_2338 pos) { this.pos = pos; }

    @Override
    public class_243 method_18991() { return pos.method_46558(); }

    @Override
    public class_2338 method_18989() { return pos; }

    @Override
    public boolean method_18990(class_1309 viewer) { return true; }
}
