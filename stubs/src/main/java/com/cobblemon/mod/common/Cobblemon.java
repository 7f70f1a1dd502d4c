// Stand-in for Cobblemon's main object: config, party storage and the start of Cobblemon's own parts
// (its packets), which the game harness runs when a game opens.
package com.cobblemon.mod.common;

import com.cobblemon.mod.common.api.storage.PokemonStoreManager;
import com.cobblemon.mod.common.config.CobblemonConfig;

public final class Cobblemon {
    public static final Cobblemon INSTANCE = new Cobblemon();
    public static CobblemonConfig config = new CobblemonConfig();
    private PokemonStoreManager storage = new PokemonStoreManager();
    private boolean initialized;

    public PokemonStoreManager getStorage() {
        return storage;
    }

    /** Registers Cobblemon's packets (once per JVM). */
    public void initialize() {
        if (initialized) return;
        initialized = true;
        CobblemonNetwork.register();
    }

    /** A new game starts with empty storage. */
    public void resetStorage() {
        storage = new PokemonStoreManager();
    }
}
