// Stand-in for Minecraft's RenderType.
package net.minecraft.client.renderer;

import net.minecraft.resources.ResourceLocation;

/**
 * Records only a name and a texture and compares by value, where Minecraft's RenderType carries
 * full render state.
 */
public record RenderType(String name, ResourceLocation texture) {
    public static RenderType armorCutoutNoCull(ResourceLocation texture) { return new RenderType("armor_cutout_no_cull", texture); }
    public static RenderType eyes(ResourceLocation texture) { return new RenderType("eyes", texture); }
}
