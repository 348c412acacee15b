/*
 * Carries one parachute's state together with the deploy and fall-height limits from server to
 * client. The hand-written codec writes the six fields in record order, and decode reads them back
 * in that same order. NetworkHandler applies the result to the chest-slot stack and to
 * ParachuteItem's static limits.
 */
package com.torvator.parachute.network;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/**
 * Packet sent from Server → Client to sync parachute item state
 * and the deploy / fall height limits.
 */
public record ParachuteStateS2C(
    boolean deployed,
    boolean hasLanded,
    int deployCount,
    float fallHeightAccum,
    int maxDeploys,
    int maxFallHeight
) implements CustomPacketPayload {

    public static final Type<ParachuteStateS2C> TYPE =
        new Type<>(ResourceLocation.fromNamespaceAndPath("gs_parachute", "parachute_state"));

    public static final StreamCodec<FriendlyByteBuf, ParachuteStateS2C> STREAM_CODEC =
        new StreamCodec<>() {
            @Override
            public ParachuteStateS2C decode(FriendlyByteBuf buf) {
                // The reads must follow encode exactly: boolean, boolean, varint, float, varint,
                // varint. They also follow the order of the record's components, because the
                // constructor is positional.
                return new ParachuteStateS2C(
                    buf.readBoolean(),
                    buf.readBoolean(),
                    buf.readVarInt(),
                    buf.readFloat(),
                    buf.readVarInt(),
                    buf.readVarInt()
                );
            }

            @Override
            public void encode(FriendlyByteBuf buf, ParachuteStateS2C packet) {
                buf.writeBoolean(packet.deployed());
                buf.writeBoolean(packet.hasLanded());
                // A VarInt takes one byte for 0–127, so a deploy count of 3 costs one byte.
                // Negative values take five bytes.
                buf.writeVarInt(packet.deployCount());
                // Written as a full 4-byte float, so the fractional fall height survives the trip.
                buf.writeFloat(packet.fallHeightAccum());
                buf.writeVarInt(packet.maxDeploys());
                buf.writeVarInt(packet.maxFallHeight());
            }
        };

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
