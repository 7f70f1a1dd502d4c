/*
 * A status effect that adds nothing beyond a public category-and-colour constructor.
 */
package me.ixtador.bomberautobattle.effects;

import net.minecraft.class_1291;
import net.minecraft.class_4081;

public class BABStatusEffect extends class_1291 {
    public BABStatusEffect(class_4081 category, int color) {
        super(category, color);
    }
}
