/*
 * Common entry point for registering a supplied value under a name. The body forwards both
 * arguments to the fabric implementation and returns whatever it produces.
 */
package me.ixtador.bomberautobattle.platform;

import dev.architectury.injectables.annotations.ExpectPlatform;

import java.util.function.Supplier;

import me.ixtador.bomberautobattle.platform.fabric.EffectRegisterImpl;

import net.minecraft.class_1291;
import net.minecraft.class_6880;

public class EffectRegister {
    @ExpectPlatform
    @ExpectPlatform.Transformed
    public static class_6880<class_1291> register(String name, Supplier<class_1291> effect){
        return EffectRegisterImpl.register(name, effect);
    }
}
