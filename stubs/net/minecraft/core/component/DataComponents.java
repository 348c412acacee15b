// Stand-in for Minecraft's DataComponents.
package net.minecraft.core.component;

public class DataComponents {
    /**
     * A bare marker here, while Minecraft's type carries codecs to save and sync.
     */
    public static final DataComponentType<net.minecraft.world.item.component.CustomData> CUSTOM_DATA = new DataComponentType<>();
}
