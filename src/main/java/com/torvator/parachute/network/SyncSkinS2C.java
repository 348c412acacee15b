/*
 * Carries a skin name together with raw PNG bytes from server to client. The codec pairs the
 * instance write method with the buffer-reading constructor. On arrival, NetworkHandler hands both
 * fields to ClientState.registerSkin.
 */
package com.torvator.parachute.network;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record SyncSkinS2C(String skinName, byte[] pngData) implements CustomPacketPayload {

    public static final Type<SyncSkinS2C> TYPE =
        new Type<>(ResourceLocation.fromNamespaceAndPath("gs_parachute", "sync_skin"));

    public static final StreamCodec<FriendlyByteBuf, SyncSkinS2C> STREAM_CODEC =
        StreamCodec.ofMember(SyncSkinS2C::write, SyncSkinS2C::new);

    /**
     * Reads in the order write uses: the UTF name first, then the length-prefixed byte array.
     */
    public SyncSkinS2C(FriendlyByteBuf buf) {
        this(buf.readUtf(), buf.readByteArray());
    }

    public void write(FriendlyByteBuf buf) {
        buf.writeUtf(this.skinName);
        buf.writeByteArray(this.pngData);
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
