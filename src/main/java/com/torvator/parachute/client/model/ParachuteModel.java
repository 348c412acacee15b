/*
 * GeckoLib model for the parachute item. It points at geometry, texture and animation files under
 * the mod namespace. After the normal animation step, it shows or hides the bone named "Parachute"
 * according to the rendered stack's Deployed flag, so the canopy appears only while deployed.
 */
package com.torvator.parachute.client.model;

import com.torvator.parachute.TorvatorParachute;
import com.torvator.parachute.item.ParachuteItem;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.constant.DataTickets;
import software.bernie.geckolib.model.GeoModel;

public class ParachuteModel extends GeoModel<ParachuteItem> {
    @Override
    public ResourceLocation getModelResource(ParachuteItem object) {
        return ResourceLocation.fromNamespaceAndPath(TorvatorParachute.MODID, "geo/parachute.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(ParachuteItem object) {
        return ResourceLocation.fromNamespaceAndPath(TorvatorParachute.MODID, "textures/models/armor/parachute.png");
    }

    @Override
    public ResourceLocation getAnimationResource(ParachuteItem animatable) {
        return ResourceLocation.fromNamespaceAndPath(TorvatorParachute.MODID, "animations/parachute.animation.json");
    }

    @Override
    public void setCustomAnimations(ParachuteItem animatable, long instanceId, AnimationState<ParachuteItem> animationState) {
        // The animation step runs first so the visibility set below overrides anything it did to
        // the bone.
        super.setCustomAnimations(animatable, instanceId, animationState);

        // If the geometry has no bone with this exact name, no visibility change is made.
        GeoBone parachuteBone = getAnimationProcessor().getBone("Parachute");
        if (parachuteBone != null) {
            ItemStack stack = animationState.getData(DataTickets.ITEMSTACK);
            if (stack != null) {
                // Show only when deployed, hide otherwise
                parachuteBone.setHidden(!ParachuteItem.isDeployed(stack));
            } else {
                // Slot/inventory render: hide the deployed bone
                parachuteBone.setHidden(true);
            }
        }
    }
}
