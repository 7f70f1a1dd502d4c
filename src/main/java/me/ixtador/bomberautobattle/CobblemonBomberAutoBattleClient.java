package me.ixtador.bomberautobattle;

import me.ixtador.bomberautobattle.client.keybinds.KeybindBomberAutoBattle;

import net.fabricmc.api.ClientModInitializer;

/**
 * The mod's client entrypoint: registers its key bindings.
 */
public class CobblemonBomberAutoBattleClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        // Runs once at client start; dedicated servers never call it.
        KeybindBomberAutoBattle.register();
    }
}
