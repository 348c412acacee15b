// Stand-in for Minecraft's ArmorMaterials.
package net.minecraft.world.item;

public class ArmorMaterials {
    public static final net.minecraft.core.Holder<ArmorMaterial> LEATHER = new net.minecraft.core.Holder<>(new ArmorMaterial("leather"));
}
