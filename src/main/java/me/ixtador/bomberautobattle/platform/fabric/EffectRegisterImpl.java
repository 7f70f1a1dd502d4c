/*
 * Fabric side of the registration. It calls the supplier once, builds an identifier in the
 * bomberautobattle namespace from the given name, and registers the value in
 * class_7923.field_41174. The class_6880 that call yields is returned.
 */
package me.ixtador.bomberautobattle.platform.fabric;

import java.util.function.Supplier;

import net.minecraft.class_1291;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_6880;
import net.minecraft.class_7923;

public class EffectRegisterImpl {
    public static class_6880<class_1291> register(String name, Supplier<class_1291> effect){
        return  class_2378.method_47985(
                class_7923.field_41174,
                class_2960.method_60655("bomberautobattle", name),
                effect.get()
        );
    }
}
