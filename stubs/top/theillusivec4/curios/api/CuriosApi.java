// Stand-in for Curios' CuriosApi.
package top.theillusivec4.curios.api;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.WeakHashMap;
import java.util.function.Predicate;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;

public class CuriosApi {
    private static final Map<LivingEntity, ICuriosItemHandler> INVENTORIES = new WeakHashMap<>();

    public static Optional<ICuriosItemHandler> getCuriosInventory(LivingEntity entity) {
        // Always present here, whereas Curios gives an empty Optional for an entity with no curios
        // inventory.
        return Optional.of(INVENTORIES.computeIfAbsent(entity, e -> new CuriosInventory()));
    }

    private static class CuriosInventory implements ICuriosItemHandler {
        private final Map<String, SlotResult> slots = new LinkedHashMap<>();

        public void setEquippedCurio(String identifier, int index, ItemStack stack) { slots.put(identifier + "/" + index, new SlotResult(identifier, index, stack)); }
        public Optional<SlotResult> findFirstCurio(Predicate<ItemStack> filter) { return slots.values().stream().filter(slot -> filter.test(slot.stack())).findFirst(); }
    }
}
