// Stand-in for Curios' SlotResult.
package top.theillusivec4.curios.api;

public record SlotResult(String identifier, int index, net.minecraft.world.item.ItemStack stack) {}
