// Stand-in for Cobblemon's client object: the client storage and Cobblemon's key bindings, handled each client tick.
package com.cobblemon.mod.common.client;

import com.cobblemon.mod.common.client.keybind.keybinds.PartySendBinding;
import com.cobblemon.mod.common.client.storage.ClientStorageManager;

import net.minecraft.class_310;

public final class CobblemonClient {
    public static final CobblemonClient INSTANCE = new CobblemonClient();
    private ClientStorageManager storage = new ClientStorageManager();

    public ClientStorageManager getStorage() {
        return storage;
    }

    /** A new game starts with a fresh client storage. */
    public void resetStorage() {
        storage = new ClientStorageManager();
    }

    /** Client tick: Cobblemon's key bindings act on their presses while no screen is open. */
    public void onTick(class_310 client) {
        if (client.field_1755 != null) return;
        while (PartySendBinding.INSTANCE.method_1436()) PartySendBinding.INSTANCE.onPress();
    }
}
