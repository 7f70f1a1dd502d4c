// Stand-in for DataFixerUpper's PrimitiveCodec: codecs for plain values (the encoded form is the value).
package com.mojang.serialization.codecs;

import com.mojang.serialization.Codec;

public interface PrimitiveCodec<A> extends Codec<A> {
    PrimitiveCodec<Integer> INT = of(Integer.class);

    static <A> PrimitiveCodec<A> of(Class<A> type) {
        return new PrimitiveCodec<>() {
            public Object encode(A value) { return value; }
            public A decode(Object encoded) { return type.cast(encoded); }
        };
    }
}
