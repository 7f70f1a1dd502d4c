/*
 * Holds the mod's status effect handles, created when the interface initializes.
 */
package me.ixtador.bomberautobattle.effects;

import me.ixtador.bomberautobattle.platform.EffectRegister;

import net.minecraft.class_1291;
import net.minecraft.class_4081;
import net.minecraft.class_6880;

public interface BABEffects {
    class_6880<class_1291> RESISTANCE_WEAKENED = EffectRegister.register("resistance_weakened", () -> new BABStatusEffect(class_4081.field_18272, 0xB40C0C));

    /**
     * Calling this empty method initializes the interface, so the register call above runs.
     */
    static void bootstrap() {}
}
