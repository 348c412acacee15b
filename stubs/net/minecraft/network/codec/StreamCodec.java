// Stand-in for Minecraft's StreamCodec.
package net.minecraft.network.codec;

import java.util.function.BiConsumer;
import java.util.function.Function;

public interface StreamCodec<B, V> {
    V decode(B buffer);
    void encode(B buffer, V value);

    /** Writes nothing; reads back the value it was made with, the only one it encodes. */
    static <B, V> StreamCodec<B, V> unit(V expected) {
        return of((value, buffer) -> {
            if (!value.equals(expected)) throw new IllegalStateException("Can't encode '" + value + "', expected '" + expected + "'");
        }, buffer -> expected);
    }

    /** A value that writes itself, read back by the decoder. */
    static <B, V> StreamCodec<B, V> ofMember(BiConsumer<V, B> encoder, Function<B, V> decoder) { return of(encoder, decoder); }

    private static <B, V> StreamCodec<B, V> of(BiConsumer<V, B> encoder, Function<B, V> decoder) {
        return new StreamCodec<>() {
            public V decode(B buffer) { return decoder.apply(buffer); }
            public void encode(B buffer, V value) { encoder.accept(value, buffer); }
        };
    }
}
