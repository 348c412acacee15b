/*
 * Armor item that is also a GeckoLib animatable. Its per-stack state lives in the CUSTOM_DATA
 * component under the keys Deployed, HasLanded, DeployCount and FallHeightAccum. Static helpers
 * read a copy of that tag, change one key and write the whole tag back. tryDeploy is the gate that
 * switches a stack to deployed and counts the deploy. inventoryTick, on the integrated
 * singleplayer server, caps fall speed, adds up the height fallen and clears Deployed on landing;
 * once broken and landed, the stack is removed.
 */
package com.torvator.parachute.item;

import com.torvator.parachute.client.render.ParachuteRenderer;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.Level;

import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.animatable.client.GeoRenderProvider;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animatable.instance.SingletonAnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.PlayState;
import software.bernie.geckolib.animation.RawAnimation;
import software.bernie.geckolib.constant.DataTickets;

public class ParachuteItem extends ArmorItem implements GeoItem {
    private final AnimatableInstanceCache cache = new SingletonAnimatableInstanceCache(this);

    /**
     * Wear limits checked by isBroken. Both fields are public and non-final.
     */
    public static int MAX_DEPLOYS = 5;
    public static int MAX_FALL_HEIGHT = 750;

    public ParachuteItem(Holder<ArmorMaterial> material, ArmorItem.Type type, Properties properties) {
        super(material, type, properties);
    }

    /**
     * Returns a copy, so edits stay local until passed to setParachuteData. A stack without the
     * component yields an empty tag, whose reads give false or 0.
     */
    public static CompoundTag getParachuteData(ItemStack stack) {
        CustomData customData = stack.get(DataComponents.CUSTOM_DATA);
        if (customData != null) {
            return customData.copyTag();
        }
        return new CompoundTag();
    }

    /**
     * Replaces the whole component, which is why each setter reads the full tag first and so keeps
     * other keys such as Skin.
     */
    public static void setParachuteData(ItemStack stack, CompoundTag tag) {
        stack.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
    }

    public static boolean isDeployed(ItemStack stack) {
        return getParachuteData(stack).getBoolean("Deployed");
    }

    public static void setDeployed(ItemStack stack, boolean deployed) {
        CompoundTag tag = getParachuteData(stack);
        tag.putBoolean("Deployed", deployed);
        setParachuteData(stack, tag);
    }

    public static boolean hasLanded(ItemStack stack) {
        CompoundTag tag = getParachuteData(stack);
        // A missing key counts as landed, so a fresh stack may deploy straight away.
        return !tag.contains("HasLanded") || tag.getBoolean("HasLanded");
    }

    public static void setHasLanded(ItemStack stack, boolean landed) {
        CompoundTag tag = getParachuteData(stack);
        tag.putBoolean("HasLanded", landed);
        setParachuteData(stack, tag);
    }

    public static int getDeployCount(ItemStack stack) {
        return getParachuteData(stack).getInt("DeployCount");
    }

    public static void setDeployCount(ItemStack stack, int count) {
        CompoundTag tag = getParachuteData(stack);
        tag.putInt("DeployCount", count);
        setParachuteData(stack, tag);
    }

    public static float getFallHeightAccum(ItemStack stack) {
        return getParachuteData(stack).getFloat("FallHeightAccum");
    }

    public static void setFallHeightAccum(ItemStack stack, float height) {
        CompoundTag tag = getParachuteData(stack);
        tag.putFloat("FallHeightAccum", height);
        setParachuteData(stack, tag);
    }

    public static boolean isBroken(ItemStack stack) {
        // Example: 5 deploys makes the stack broken even with no height; 2 deploys with 750.0
        // accumulated height is also broken.
        return getDeployCount(stack) >= MAX_DEPLOYS || getFallHeightAccum(stack) >= MAX_FALL_HEIGHT;
    }

    @Override
    public void appendHoverText(ItemStack stack, Item.TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
        super.appendHoverText(stack, context, tooltip, flag);
        int deploys = getDeployCount(stack);
        float fallHeight = getFallHeightAccum(stack);

        // Passes remaining and maximum deploys, for example 5 - 2 = 3 of 5. The height is
        // truncated to an int, so 749.9 shows as 749.
        tooltip.add(Component.translatable("item.gs_parachute.parachute.tooltip.deploys", MAX_DEPLOYS - deploys, MAX_DEPLOYS));
        tooltip.add(Component.translatable("item.gs_parachute.parachute.tooltip.height", (int) fallHeight, MAX_FALL_HEIGHT));
        if (isDeployed(stack)) {
            tooltip.add(Component.translatable("item.gs_parachute.parachute.tooltip.deployed"));
        } else {
            tooltip.add(Component.translatable("item.gs_parachute.parachute.tooltip.grounded"));
        }
    }

    @Override
    public void inventoryTick(ItemStack stack, Level level, Entity entity, int slotId, boolean isSelected) {
        super.inventoryTick(stack, level, entity, slotId, isSelected);
        if (!(entity instanceof Player player)) return;

        ItemStack chestStack = player.getItemBySlot(EquipmentSlot.CHEST);
        // Only this very stack on the chest counts as worn, not a spare parachute.
        if (chestStack != stack) {
            // Not worn: reset deployed state
            if (isDeployed(stack)) {
                setDeployed(stack, false);
                setHasLanded(stack, false);
            }
            return;
        }

        // Physics tick runs here only on the integrated singleplayer server
        if (!level.isClientSide() && level.getServer() != null && level.getServer().isSingleplayer()) {
            handleSinglePlayerTick(stack, player);
        }
    }

    /**
     * Any of these states ends a descent and blocks deploying.
     */
    public static boolean isLandedOrInvalid(Player player) {
        return player.onGround()
                || player.isInWater()
                || player.isInLava()
                || player.isPassenger()
                || player.isSleeping();
    }

    private void handleSinglePlayerTick(ItemStack stack, Player player) {
        // Removal waits for the ground. For example, the fifth deploy makes the stack broken in
        // mid-air, but the stack keeps slowing the fall until landing, when it is shrunk before
        // Deployed is cleared.
        if (isBroken(stack) && isLandedOrInvalid(player)) {
            stack.shrink(1);
            player.playSound(SoundEvents.ITEM_BREAK, 1.0f, 1.0f);
            return;
        }

        if (isDeployed(stack)) {
            // Same cap as the client tick: -0.18 per tick with 2% horizontal damping.
            if (player.getDeltaMovement().y < -0.18) {
                player.setDeltaMovement(
                        player.getDeltaMovement().x * 0.98,
                        -0.18,
                        player.getDeltaMovement().z * 0.98
                );
            }
            player.fallDistance = 0;

            // Adds the downward speed after the cap, so at most 0.18 per tick. Reaching 750 at
            // that speed takes about 4167 ticks.
            if (player.getDeltaMovement().y < 0) {
                float accumulated = getFallHeightAccum(stack);
                accumulated += (float) Math.abs(player.getDeltaMovement().y);
                setFallHeightAccum(stack, accumulated);
            }

            // Landing ends the deployment and re-arms the stack for its next deploy.
            if (isLandedOrInvalid(player)) {
                setDeployed(stack, false);
                setHasLanded(stack, true);
            }
        } else {
            // Re-arms a stack that was not deployed, for example one taken off mid-descent.
            if (isLandedOrInvalid(player)) {
                if (!hasLanded(stack)) {
                    setHasLanded(stack, true);
                }
            }
        }
    }

    /**
     * Returns false without changing anything if the stack isn't a parachute, is deployed, hasn't
     * landed since its last deploy, or is broken. It also returns false if the player is landed or
     * otherwise invalid.
     */
    public static boolean tryDeploy(Player player, ItemStack stack) {
        if (!(stack.getItem() instanceof ParachuteItem)) return false;
        if (isDeployed(stack)) return false;
        if (!hasLanded(stack)) return false;
        if (isBroken(stack)) return false;
        if (isLandedOrInvalid(player)) return false;

        // Only allow deploying when falling
        if (player.getDeltaMovement().y >= 0) return false;

        // Marks the deployment, requires a landing before the next one, and counts it toward
        // MAX_DEPLOYS.
        setDeployed(stack, true);
        setHasLanded(stack, false);
        setDeployCount(stack, getDeployCount(stack) + 1);
        return true;
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // Evaluated each animation frame with a transition of 0 ticks: a deployed stack plays the
        // deploy animation, while a missing stack or undeployed stack stops it.
        controllers.add(new AnimationController<>(this, "controller", 0, state -> {
            ItemStack stack = state.getData(DataTickets.ITEMSTACK);
            if (stack != null && isDeployed(stack)) {
                return state.setAndContinue(RawAnimation.begin().thenPlay("animation.parachute.deploy"));
            }
            return PlayState.STOP;
        }));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    @Override
    public void createGeoRenderer(Consumer<GeoRenderProvider> consumer) {
        consumer.accept(new GeoRenderProvider() {
            private ParachuteRenderer renderer;

            @Override
            public <T extends LivingEntity> HumanoidModel<?> getGeoArmorRenderer(T livingEntity, ItemStack itemStack, EquipmentSlot equipmentSlot, HumanoidModel<T> original) {
                // The renderer is created on first request and then reused for every later entity
                // and stack.
                if (this.renderer == null)
                    this.renderer = new ParachuteRenderer();
                return this.renderer;
            }
        });
    }
}
