/*
 * A single-string payload in which the server announces that its mod is installed and gives the
 * version. The codec writes the string as UTF and reads it back the same way. On the client,
 * NetworkHandler reacts by setting ClientState.serverModPresent.
 */
package com.torvator.parachute.network;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/**
 * Packet sent from Server → Client.
 * Announces that the server mod is installed, along with its version.
 */
public record ParachuteHandshakeS2C(String serverModVersion) implements CustomPacketPayload {

    /**
     * The gs_parachute:handshake id must be the same on the server that sends the packet and the
     * client that receives it.
     */
    public static final Type<ParachuteHandshakeS2C> TYPE =
        new Type<>(ResourceLocation.fromNamespaceAndPath("gs_parachute", "handshake"));

    public static final StreamCodec<FriendlyByteBuf, ParachuteHandshakeS2C> STREAM_CODEC =
        new StreamCodec<>() {
            @Override
            public ParachuteHandshakeS2C decode(FriendlyByteBuf buf) {
                // Mirrors encode: one UTF string holding the whole payload.
                return new ParachuteHandshakeS2C(buf.readUtf());
            }

            @Override
            public void encode(FriendlyByteBuf buf, ParachuteHandshakeS2C packet) {
                buf.writeUtf(packet.serverModVersion());
            }
        };

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
