// Stand-in for Mojang DataFixerUpper's Codec: turns a value into a plain Java form and back.
package com.mojang.serialization;

public interface Codec<A> {
    Object encode(A value);

    A decode(Object encoded);
}
