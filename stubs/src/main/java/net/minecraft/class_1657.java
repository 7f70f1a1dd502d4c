// Stand-in for Minecraft's PlayerEntity (class_1657): a named player with a game mode; chat lines it
// gets are printed and kept (translated), sounds are printed.
package net.minecraft;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public abstract class class_1657 extends class_1309 {
    private final String name;
    protected class_1934 gameMode = class_1934.field_9215;
    public final List<String> chatLog = new ArrayList<>();

    protected class_1657(class_1937 world, String name) {
        super(class_1299.field_6097, world);
        this.name = name;
        this.field_6021 = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        method_5996(class_5134.field_23719).method_6192(0.1);
    }

    @Override
    public class_2561 method_5477() { return class_2561.method_43470(name); } // getName

    public boolean method_7337() { return gameMode == class_1934.field_9220; } // isCreative

    @Override
    public boolean method_7325() { return gameMode == class_1934.field_9219; } // isSpectator

    // damage: creative and spectating players take none
    @Override
    public boolean method_5643(class_1282 source, float amount) {
        if (method_7337() || method_7325()) return false;
        return super.method_5643(source, amount);
    }

    // sendMessage: overlay lines go to the action bar
    public void method_7353(class_2561 message, boolean overlay) {
        String line = message.getString();
        chatLog.add(line);
        System.out.println("[" + name + (overlay ? " action bar] " : " chat] ") + line);
    }

    public void method_17356(class_3414 sound, class_3419 category, float volume, float pitch) { // playSoundToPlayer
        System.out.println("[" + name + " sound] " + sound + " volume " + volume + " pitch " + pitch);
    }
}
