// Stand-in for Cobblemon's Statuses: the persistent statuses the mod checks (static fields as in Kotlin @JvmField).
package com.cobblemon.mod.common.api.pokemon.status;

import com.cobblemon.mod.common.pokemon.status.PersistentStatus;

public final class Statuses {
    public static final PersistentStatus BURN = new PersistentStatus();
}
