// Stand-in for Minecraft's SoundEvents.
package net.minecraft.sounds;

public class SoundEvents {
    public static final SoundEvent ITEM_BREAK = new SoundEvent(net.minecraft.resources.ResourceLocation.fromNamespaceAndPath("minecraft", "entity.item.break"));
}
