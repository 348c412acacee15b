/*
 * Keeps the client's record of whether the server mod has announced itself, and turns PNG bytes
 * sent by the server into textures in the gs_parachute namespace. The handshake handler sets the
 * flag, and reset clears it. registerSkin does its decoding and registration later on the client
 * thread, not on the caller's thread.
 */
package com.torvator.parachute.network;

import com.torvator.parachute.TorvatorParachute;
import com.mojang.blaze3d.platform.NativeImage;

import java.io.ByteArrayInputStream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.resources.ResourceLocation;

public class ClientState {

    /**
     * Volatile so that a write from one thread is seen by reads on others. Only the handshake
     * handler sets it true, and only reset sets it false.
     */
    public static volatile boolean serverModPresent = false;

    public static void reset() {
        serverModPresent = false;
    }

    /** Register a skin received from the server into the client's texture manager. */
    public static void registerSkin(String skinName, byte[] pngData) {
        // Decoding the image and registering the texture happen on the client's main executor
        // rather than inside the network handler.
        Minecraft.getInstance().execute(() -> {
            try {
                ByteArrayInputStream is = new ByteArrayInputStream(pngData);
                NativeImage nativeImage = NativeImage.read(is);
                DynamicTexture texture = new DynamicTexture(nativeImage);

                // Replace non-allowed resource location characters with mapping (e.g. ' ' -> '_')
                // Minecraft allows /[a-z0-9/._-]/ in paths
                String cleanSkinName = skinName.toLowerCase().replaceAll("[^a-z0-9/._-]", "_");
                ResourceLocation location = ResourceLocation.fromNamespaceAndPath("gs_parachute", "skin_" + cleanSkinName);

                Minecraft.getInstance().getTextureManager().register(location, texture);
                TorvatorParachute.LOGGER.info("Registered dynamic skin: {} (original: {})", location, skinName);
            } catch (Exception e) {
                TorvatorParachute.LOGGER.error("Failed to load skin " + skinName, e);
            }
        });
    }
}
