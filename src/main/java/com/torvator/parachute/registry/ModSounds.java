/*
 * Defines a deferred register for one sound event, gs_parachute:parachute_deploy. register
 * attaches it to the mod event bus, and until that call the supplier yields no sound.
 */
package com.torvator.parachute.registry;

import java.util.function.Supplier;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModSounds {
    public static final DeferredRegister<SoundEvent> SOUNDS =
            DeferredRegister.create(BuiltInRegistries.SOUND_EVENT, "gs_parachute");

    public static final Supplier<SoundEvent> PARACHUTE_DEPLOY = SOUNDS.register("parachute_deploy",
            () -> SoundEvent.createVariableRangeEvent(
                    ResourceLocation.fromNamespaceAndPath("gs_parachute", "parachute_deploy")
            )
    );

    public static void register(IEventBus modEventBus) {
        SOUNDS.register(modEventBus);
    }
}
