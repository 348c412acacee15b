// Stand-in for GeckoLib's DataTickets.
package software.bernie.geckolib.constant;

public class DataTickets {
    public static final DataTicket<net.minecraft.world.item.ItemStack> ITEMSTACK = new DataTicket<>("itemstack");

    public record DataTicket<D>(String id) {}
}
