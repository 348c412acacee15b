// Stand-in for NeoForge's PacketDistributor.
package net.neoforged.neoforge.network;

import io.netty.buffer.Unpooled;

import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public class PacketDistributor {
    /** The server's handler gets the server's own player. */
    public static void sendToServer(CustomPacketPayload payload) {
        deliver(PayloadRegistrar.TO_SERVER, payload, Minecraft.getInstance().serverPlayer);
    }

    /** The client's handler gets the client's player. */
    public static void sendToPlayer(Player player, CustomPacketPayload payload) {
        // Ignores the player given and hands the payload at once to the client's own player.
        deliver(PayloadRegistrar.TO_CLIENT, payload, Minecraft.getInstance().player);
    }

    @SuppressWarnings("unchecked")
    private static <T extends CustomPacketPayload> void deliver(Map<ResourceLocation, PayloadRegistrar.Registration<?>> handlers, T payload, Player receiver) {
        PayloadRegistrar.Registration<T> registration = (PayloadRegistrar.Registration<T>) handlers.get(payload.type().id());
        if (registration == null) throw new IllegalStateException("No handler registered for payload " + payload.type().id());
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        registration.codec().encode(buf, payload);
        registration.handler().handle(registration.codec().decode(buf), new Context(receiver));
    }

    private record Context(Player player) implements IPayloadContext {
        @Override
        public void enqueueWork(Runnable task) { task.run(); }
    }
}
