// Stand-in for Cobblemon's OmniPathNavigation: the Pokémon's navigation (here the vanilla mob navigation, which
// walks straight; flying Pokémon move the same way without gravity).
package com.cobblemon.mod.common.entity.ai;

import net.minecraft.class_1308;
import net.minecraft.class_1409;
import net.minecraft.class_1937;

public class OmniPathNavigation extends class_1409 {
    public OmniPathNavigation(class_1308 mob, class_1937 world) {
        super(mob, world);
    }
}
