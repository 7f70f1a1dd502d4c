// Stand-in for Minecraft's RenderTickCounter (class_9779) and its Dynamic form: the client holds one (the mod's
// client mixin shadows it); no frames are drawn here, so it counts nothing.
package net.minecraft;

public interface class_9779 {
    class class_9781 implements class_9779 {
    }
}
