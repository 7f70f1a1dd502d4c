/*
 * A status effect that also carries particle options.
 */
package me.ixtador.bomberautobattle.effects;

import net.minecraft.class_1291;
import net.minecraft.class_2394;
import net.minecraft.class_4081;

public class RepelStatusEffect extends class_1291 {
    /**
     * The constructor is protected, so only subclasses or code in this package can create it.
     */
    protected RepelStatusEffect(class_4081 category, int color, class_2394 particleOptions) {
        super(category, color, particleOptions);
    }


}
