// Stand-in for Minecraft's ServerPlayerEntity (class_3222): the player on the server.
package net.minecraft;

public class class_3222 extends class_1657 {
    public class_3222(class_3218 world, String name) { super(world, name); }

    public class_3218 method_51469() { return (class_3218) method_37908(); } // getServerWorld

    @Override
    public void method_5773() { super.method_5773(); } // tick

    public void method_14231() { method_5650(class_5529.field_27002); } // onDisconnect

    public boolean method_7336(class_1934 mode) { // changeGameMode
        if (gameMode == mode) return false;
        gameMode = mode;
        return true;
    }
}
