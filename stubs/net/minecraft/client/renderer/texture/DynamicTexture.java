// Stand-in for Minecraft's DynamicTexture.
package net.minecraft.client.renderer.texture;

public record DynamicTexture(com.mojang.blaze3d.platform.NativeImage pixels) {}
