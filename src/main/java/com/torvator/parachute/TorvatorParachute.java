/*
 * Mod entry point. The loader builds this class with the mod event bus, and the constructor hands
 * that bus to the item, creative tab and sound registries and to the network setup before logging
 * that loading finished.
 */
package com.torvator.parachute;

import com.torvator.parachute.network.NetworkHandler;
import com.torvator.parachute.registry.ModCreativeTabs;
import com.torvator.parachute.registry.ModItems;
import com.torvator.parachute.registry.ModSounds;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Mod(TorvatorParachute.MODID)
public class TorvatorParachute {
    public static final String MODID = "gs_parachute";
    public static final Logger LOGGER = LoggerFactory.getLogger("TorvatorParachute");

    public TorvatorParachute(IEventBus modEventBus) {
        ModItems.ITEMS.register(modEventBus);
        ModCreativeTabs.TABS.register(modEventBus);
        ModSounds.register(modEventBus);
        NetworkHandler.init(modEventBus);

        LOGGER.info("Torvator Parachute mod loaded!");
    }
}
