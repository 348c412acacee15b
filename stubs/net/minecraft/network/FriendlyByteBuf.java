// Stand-in for Minecraft's FriendlyByteBuf.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;

import java.nio.charset.StandardCharsets;

/**
 * Wraps a Netty ByteBuf without extending it, while Minecraft's FriendlyByteBuf is itself a
 * ByteBuf that forwards to the one it wraps.
 */
public class FriendlyByteBuf {
    private static final int MAX_STRING_LENGTH = 32767;
    private final ByteBuf source;

    public FriendlyByteBuf(ByteBuf source) { this.source = source; }
    public boolean readBoolean() { return source.readBoolean(); }
    public void writeBoolean(boolean value) { source.writeBoolean(value); }
    public float readFloat() { return source.readFloat(); }
    public void writeFloat(float value) { source.writeFloat(value); }

    public int readVarInt() {
        int value = 0;
        for (int shift = 0; shift < 35; shift += 7) {
            byte b = source.readByte();
            value |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) return value;
        }
        throw new IllegalStateException("VarInt too big");
    }

    public void writeVarInt(int value) {
        for (; (value & ~0x7F) != 0; value >>>= 7) source.writeByte(value & 0x7F | 0x80);
        source.writeByte(value);
    }

    public String readUtf() {
        String text = new String(readByteArray(), StandardCharsets.UTF_8);
        // Only the decoded character count is checked here; Minecraft also rejects a byte length
        // above three times the limit before reading, and throws DecoderException.
        if (text.length() > MAX_STRING_LENGTH) throw new IllegalStateException("String longer than " + MAX_STRING_LENGTH + " characters");
        return text;
    }

    public void writeUtf(String text) {
        // Throws IllegalStateException here, where Minecraft throws EncoderException and also
        // checks that the UTF-8 bytes stay within three times the limit.
        if (text.length() > MAX_STRING_LENGTH) throw new IllegalStateException("String longer than " + MAX_STRING_LENGTH + " characters");
        writeByteArray(text.getBytes(StandardCharsets.UTF_8));
    }

    public byte[] readByteArray() {
        // Takes any length the VarInt gives, with no upper bound, while Minecraft's
        // readByteArray() caps it at the bytes still readable and throws DecoderException above
        // that.
        byte[] bytes = new byte[readVarInt()];
        source.readBytes(bytes);
        return bytes;
    }

    public void writeByteArray(byte[] bytes) {
        writeVarInt(bytes.length);
        source.writeBytes(bytes);
    }
}
