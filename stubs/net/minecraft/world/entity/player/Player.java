// Stand-in for Minecraft's Player.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    public final List<ItemStack> inventory = new ArrayList<>();
    public final List<Component> messages = new ArrayList<>();

    public Player(Level level) { super(level); }
    public void displayClientMessage(Component message, boolean overlay) { messages.add(message); }

    /** Host: ticks each carried and worn stack. */
    public void tickInventory() {
        List<ItemStack> stacks = new ArrayList<>(inventory);
        // Worn stacks get slot ids after the carried ones and are never selected; the game numbers
        // each compartment from 0 and flags the held slot.
        for (EquipmentSlot slot : EquipmentSlot.values()) stacks.add(getItemBySlot(slot));
        for (int slotId = 0; slotId < stacks.size(); slotId++)
            if (!stacks.get(slotId).isEmpty()) stacks.get(slotId).getItem().inventoryTick(stacks.get(slotId), level(), this, slotId, false);
    }
}
