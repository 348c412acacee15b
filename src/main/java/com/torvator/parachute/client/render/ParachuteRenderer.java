/*
 * Armor renderer for the parachute, built on ParachuteModel with an auto-glowing layer. It chooses
 * the render type per stack. When the stack's custom data holds a "Skin" string, a texture
 * location derived from it replaces the model's texture. Otherwise the default type is used.
 */
package com.torvator.parachute.client.render;

import com.torvator.parachute.TorvatorParachute;
import com.torvator.parachute.client.model.ParachuteModel;
import com.torvator.parachute.item.ParachuteItem;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

import software.bernie.geckolib.renderer.GeoArmorRenderer;
import software.bernie.geckolib.renderer.layer.AutoGlowingGeoLayer;

public class ParachuteRenderer extends GeoArmorRenderer<ParachuteItem> {
    public ParachuteRenderer() {
        super(new ParachuteModel());
        
        // Add auto-glowing layer
        addRenderLayer(new AutoGlowingGeoLayer<>(this));
    }

    @Override
    public RenderType getRenderType(ParachuteItem animatable, ResourceLocation texture, MultiBufferSource bufferSource, float partialTick) {
        ItemStack stack = getCurrentStack();
        if (stack != null) {
            CompoundTag tag = ParachuteItem.getParachuteData(stack);
            if (tag.contains("Skin")) {
                // Use a dynamic and clean ResourceLocation for the skin
                String cleanSkinName = tag.getString("Skin").toLowerCase().replaceAll("[^a-z0-9/._-]", "_");
                ResourceLocation loc = ResourceLocation.fromNamespaceAndPath(TorvatorParachute.MODID, "skin_" + cleanSkinName);
                return RenderType.armorCutoutNoCull(loc);
            }
        }
        // Reached when no stack is being rendered or it has no Skin entry.
        return super.getRenderType(animatable, texture, bufferSource, partialTick);
    }
}
