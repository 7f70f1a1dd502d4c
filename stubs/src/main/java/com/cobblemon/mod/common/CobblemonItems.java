// Stand-in for Cobblemon's CobblemonItems: the held items the mod checks (static fields as in Kotlin @JvmField).
package com.cobblemon.mod.common;

import net.minecraft.class_1792;

public final class CobblemonItems {
    public static final class_1792 EVIOLITE = item(), CHOICE_BAND = item(), CHOICE_SPECS = item(), CHOICE_SCARF = item(), MUSCLE_BAND = item(),
            WISE_GLASSES = item(), LIFE_ORB = item(), EXPERT_BELT = item(), LUCKY_EGG = item();

    private static class_1792 item() {
        return new class_1792(new class_1792.class_1793());
    }
}
