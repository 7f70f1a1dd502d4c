// Stand-in for DataFixerUpper's PrimitiveCodec: codecs for plain values (types only, as Codec).
package com.mojang.serialization.codecs;

import com.mojang.serialization.Codec;

public interface PrimitiveCodec<A> extends Codec<A> {
    PrimitiveCodec<Integer> INT = new PrimitiveCodec<>() {};
}
