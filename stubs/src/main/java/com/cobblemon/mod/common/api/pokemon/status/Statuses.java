// Stand-in for Cobblemon's Statuses: the persistent statuses (static fields as in Kotlin @JvmField).
package com.cobblemon.mod.common.api.pokemon.status;

import com.cobblemon.mod.common.pokemon.status.PersistentStatus;

import net.minecraft.class_2960;

public final class Statuses {
    public static final Statuses INSTANCE = new Statuses();
    public static final PersistentStatus BURN = of("burn"), POISON = of("poison"), PARALYSIS = of("paralysis"),
            SLEEP = of("sleep"), FROZEN = of("frozen");

    private static PersistentStatus of(String name) {
        return new PersistentStatus(class_2960.method_60655("cobblemon", name));
    }
}
