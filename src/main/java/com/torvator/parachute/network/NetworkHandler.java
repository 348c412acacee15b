/*
 * Registers the mod's four network payloads when NeoForge fires its payload registration event.
 * init must be given the mod event bus so that registerPayloads runs at all. There is one
 * client-to-server deploy request and three server-to-client messages: item state, handshake and
 * skin. Each handler defers its work with enqueueWork before it touches the player or client
 * state. The state and deploy handlers act only when the player's chest slot holds a
 * ParachuteItem.
 */
package com.torvator.parachute.network;

import com.torvator.parachute.TorvatorParachute;
import com.torvator.parachute.item.ParachuteItem;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public class NetworkHandler {

    public static void init(IEventBus modEventBus) {
        modEventBus.addListener(NetworkHandler::registerPayloads);
    }

    public static void registerPayloads(RegisterPayloadHandlersEvent event) {
        // Skip registration when the parachute_server mod is loaded alongside this one.
        if (ModList.get().isLoaded("parachute_server")) {
            TorvatorParachute.LOGGER.info("Server mod detected, skipping client packet registration");
            return;
        }

        // optional() marks these payloads as not required on the other side, so a connection can
        // still succeed when the peer lacks them.
        PayloadRegistrar registrar = event.registrar("gs_parachute").optional();

        // Client → Server: deploy parachute
        registrar.playToServer(
            DeployParachuteC2S.TYPE,
            DeployParachuteC2S.STREAM_CODEC,
            (packet, context) -> {
                // Runs on the main server thread, after the packet has been decoded on the network
                // thread. If the chest slot holds anything other than a ParachuteItem, the request
                // is silently ignored.
                context.enqueueWork(() -> {
                    Player player = context.player();
                    ItemStack chestStack = player.getItemBySlot(EquipmentSlot.CHEST);
                    if (chestStack.getItem() instanceof ParachuteItem) {
                        ParachuteItem.tryDeploy(player, chestStack);
                    }
                });
            }
        );

        // Server → Client: parachute state sync
        registrar.playToClient(
            ParachuteStateS2C.TYPE,
            ParachuteStateS2C.STREAM_CODEC,
            NetworkHandler::handleStateOnClient
        );

        // Server → Client: handshake announcing the server mod
        registrar.playToClient(
            ParachuteHandshakeS2C.TYPE,
            ParachuteHandshakeS2C.STREAM_CODEC,
            NetworkHandler::handleHandshakeOnClient
        );
        
        // Server → Client: sync parachute skin
        registrar.playToClient(
            SyncSkinS2C.TYPE,
            SyncSkinS2C.STREAM_CODEC,
            NetworkHandler::handleSkinSyncOnClient
        );
    }

    private static void handleStateOnClient(ParachuteStateS2C packet, IPayloadContext context) {
        context.enqueueWork(() -> {
            Player player = context.player();
            ItemStack chestStack = player.getItemBySlot(EquipmentSlot.CHEST);
            if (chestStack.getItem() instanceof ParachuteItem) {
                // The four per-stack values are written onto the stack in the chest slot, not onto
                // any other parachute in the inventory.
                ParachuteItem.setDeployed(chestStack, packet.deployed());
                ParachuteItem.setHasLanded(chestStack, packet.hasLanded());
                ParachuteItem.setDeployCount(chestStack, packet.deployCount());
                ParachuteItem.setFallHeightAccum(chestStack, packet.fallHeightAccum());
                // The two limits are static fields, so they change for every parachute on this
                // client. They are applied only when a parachute is in the chest slot; otherwise
                // the whole packet, limits included, is dropped.
                ParachuteItem.MAX_DEPLOYS = packet.maxDeploys();
                ParachuteItem.MAX_FALL_HEIGHT = packet.maxFallHeight();
            }

        });
    }

    private static void handleHandshakeOnClient(ParachuteHandshakeS2C packet, IPayloadContext context) {
        context.enqueueWork(() -> {
            // Nothing here ever clears the flag; only ClientState.reset does.
            ClientState.serverModPresent = true;
            TorvatorParachute.LOGGER.info("Parachute server mod v{} detected!", packet.serverModVersion());
        });
    }

    private static void handleSkinSyncOnClient(SyncSkinS2C packet, IPayloadContext context) {
        // registerSkin queues its own work on the Minecraft executor, so the texture is built one
        // scheduling step after this task runs.
        context.enqueueWork(() -> ClientState.registerSkin(packet.skinName(), packet.pngData()));
    }
}
