package com.torvator.parachute.network;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/**
 * Packet sent from Client → Server to deploy the parachute.
 * No payload data is needed — the server deploys the parachute equipped in the
 * player's CHEST slot.
 */
public record DeployParachuteC2S() implements CustomPacketPayload {

    /**
     * The packet id gs_parachute:deploy_parachute must match on both sides for the handler to be
     * found.
     */
    public static final Type<DeployParachuteC2S> TYPE =
        new Type<>(ResourceLocation.fromNamespaceAndPath("gs_parachute", "deploy_parachute"));

    /**
     * A unit codec writes no bytes. Decoding always yields a fresh, empty packet.
     */
    public static final StreamCodec<FriendlyByteBuf, DeployParachuteC2S> STREAM_CODEC =
        StreamCodec.unit(new DeployParachuteC2S());

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
