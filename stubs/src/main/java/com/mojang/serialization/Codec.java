// Stand-in for Mojang DataFixerUpper's Codec: the type only (nothing here saves or loads with a codec).
package com.mojang.serialization;

/**
 * Has no encode or decode methods, unlike DataFixerUpper's Codec.
 */
public interface Codec<A> {
}
