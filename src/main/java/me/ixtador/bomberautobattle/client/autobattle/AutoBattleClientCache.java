package me.ixtador.bomberautobattle.client.autobattle;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import me.ixtador.bomberautobattle.autobattle.AutoBattleSettings;

import net.minecraft.class_2487;

/**
 * Caches the most recently received settings NBT per Pokémon UUID on the client.
 */
public final class AutoBattleClientCache {

    private static final Map<UUID, class_2487> CACHE = new HashMap<>();

    private AutoBattleClientCache() {}

    public static void put(UUID pokemonUuid, class_2487 settingsNbt) {
        if (pokemonUuid == null || settingsNbt == null) return;
        // Stores a copy so later changes to the caller's NBT do not alter the cache.
        CACHE.put(pokemonUuid, settingsNbt.method_10553());
    }

    /**
     * Loads cached NBT into the supplied settings instance. Returns {@code target}
     * for chaining; returns {@code null} if no cached entry exists.
     */
    public static AutoBattleSettings loadInto(UUID pokemonUuid, AutoBattleSettings target) {
        // A null UUID is looked up as a plain map key and simply finds no entry.
        class_2487 cached = CACHE.get(pokemonUuid);
        if (cached == null) return null;
        // target is only touched when an entry exists; a null target with a cached entry throws.
        target.loadFromNBT(cached);
        return target;
    }

    public static boolean has(UUID pokemonUuid) {
        return CACHE.containsKey(pokemonUuid);
    }

    public static void clear() {
        CACHE.clear();
    }
}
