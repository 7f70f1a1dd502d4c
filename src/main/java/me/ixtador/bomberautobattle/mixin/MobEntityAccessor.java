/*
 * Exposes a mob's goalSelector and targetSelector through generated accessors, so other code can
 * cast a mob to this interface to read them.
 */
package me.ixtador.bomberautobattle.mixin;

import net.minecraft.class_1308;
import net.minecraft.class_1355;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Accessors for a mob's goal and target selectors.
 */
@Mixin(class_1308.class)
public interface MobEntityAccessor {
    @Accessor("goalSelector")
    class_1355 goalSelector();

    @Accessor("targetSelector")
    class_1355 targetSelector();
}
