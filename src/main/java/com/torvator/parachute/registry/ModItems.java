/*
 * Defines a deferred register holding a single gs_parachute:parachute item. The item is built as a
 * ParachuteItem using leather armor material and the chestplate armor type, with a maximum stack
 * size of one.
 */
package com.torvator.parachute.registry;

import com.torvator.parachute.item.ParachuteItem;

import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterials;
import net.minecraft.world.item.Item;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModItems {
    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(Registries.ITEM, "gs_parachute");

    public static final Supplier<ParachuteItem> PARACHUTE = ITEMS.register("parachute",
            () -> new ParachuteItem(
                    ArmorMaterials.LEATHER,
                    ArmorItem.Type.CHESTPLATE,
                    new Item.Properties().stacksTo(1)
            )
    );
}
