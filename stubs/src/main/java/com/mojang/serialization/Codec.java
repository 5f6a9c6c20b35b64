// Stand-in for DataFixerUpper's Codec: turns a value into text and back.
package com.mojang.serialization;

/**
 * Text only here; DataFixerUpper's Codec encodes and decodes through DynamicOps and returns a
 * DataResult.
 */
public interface Codec<A> {
    String write(A value);

    A read(String text);
}
