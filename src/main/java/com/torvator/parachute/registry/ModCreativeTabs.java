/*
 * Declares a deferred register for one creative tab in the gs_parachute namespace. Its title comes
 * from the itemGroup.gs_parachute translation key, and the parachute item is both its icon and its
 * only entry. The entries exist only once TABS is registered to an event bus.
 */
package com.torvator.parachute.registry;

import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModCreativeTabs {
    public static final DeferredRegister<CreativeModeTab> TABS =
            DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "gs_parachute");

    public static final Supplier<CreativeModeTab> PARACHUTE_TAB =
            TABS.register("parachute_tab", () -> CreativeModeTab.builder()
                    .title(Component.translatable("itemGroup.gs_parachute"))
                    .icon(() -> new ItemStack(ModItems.PARACHUTE.get()))
                    .displayItems((parameters, output) -> {
                        // This lambda, like the icon supplier, calls ModItems.PARACHUTE.get() only
                        // when the tab is built. By then the item must already be registered.
                        output.accept(ModItems.PARACHUTE.get());
                    })
                    .build());
}
