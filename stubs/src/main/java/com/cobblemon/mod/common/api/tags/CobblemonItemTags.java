// Stand-in for Cobblemon's CobblemonItemTags: item tags the mod checks (LUCKY_EGG holds Cobblemon's lucky egg).
package com.cobblemon.mod.common.api.tags;

import com.cobblemon.mod.common.CobblemonItems;

import net.minecraft.class_1792;
import net.minecraft.class_2960;
import net.minecraft.class_6862;
import net.minecraft.class_7924;

public final class CobblemonItemTags {
    public static final class_6862<class_1792> LUCKY_EGG =
            class_6862.method_40092(class_7924.field_41197, class_2960.method_60655("cobblemon", "lucky_egg"));

    static {
        LUCKY_EGG.add(CobblemonItems.LUCKY_EGG);
    }
}
