// Stand-in for Minecraft's RenderTickCounter (class_9779) and its Dynamic form: the partial tick of a frame.
package net.minecraft;

public interface class_9779 {
    float method_60637(boolean ignoreFreeze); // getTickDelta

    class class_9781 implements class_9779 {
        // Frames are not drawn between ticks here, so the delta stays where the client sets it.
        public float field_51959;

        @Override
        public float method_60637(boolean ignoreFreeze) {
            return field_51959;
        }
    }
}
