/*
 * Creates memory types that are saved with a codec and records each one by id in a private map.
 */
package me.ixtador.bomberautobattle.entity.ai;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.PrimitiveCodec;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.class_4140;

public class BABMemories {
    private static final Map<String, class_4140<?>> memories = new HashMap<>();
    public static class_4140<Integer> ATTACK_MODE = register("attack_mode", PrimitiveCodec.INT);

    /**
     * With a duplicate id the map keeps its first entry, but the new memory is still returned.
     */
    public static <T> class_4140<T> register(String id, Codec<T> codec){
        class_4140<T> m = new class_4140<>(Optional.of(codec));
        memories.putIfAbsent(id, m);
        return m;
    }
}
