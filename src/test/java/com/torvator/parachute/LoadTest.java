/*
 * Checks what loading the mod registers and the creative tab's contents. It also checks that
 * payload registration adds nothing when the parachute_server mod is loaded. The first test does
 * the load itself, so it must run before the others, which read the registries it fills.
 */
package com.torvator.parachute;

import static host.ParachuteHost.*;
import static org.junit.jupiter.api.Assertions.*;

import com.torvator.parachute.network.NetworkHandler;
import com.torvator.parachute.registry.ModItems;
import com.torvator.parachute.registry.ModSounds;

import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTab;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class LoadTest {
    static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath(TorvatorParachute.MODID, path);
    }

    @Test
    @Order(1)
    void loadingRegistersItemTabSoundAndPayloads() {
        // Before loading, the item holder is empty and get throws.
        assertThrows(IllegalStateException.class, ModItems.PARACHUTE::get);
        load(TorvatorParachute.MODID);
        assertSame(ModItems.PARACHUTE.get(), Registries.ITEM.get(id("parachute")));
        assertNotNull(Registries.CREATIVE_MODE_TAB.get(id("parachute_tab")));
        assertEquals(id("parachute_deploy"), BuiltInRegistries.SOUND_EVENT.get(id("parachute_deploy")).location());
        assertSame(ModSounds.PARACHUTE_DEPLOY.get(), BuiltInRegistries.SOUND_EVENT.get(id("parachute_deploy")));
        // Only deploy_parachute goes from client to server.
        assertEquals(List.of(id("deploy_parachute")), List.copyOf(PayloadRegistrar.TO_SERVER.keySet()));
        assertEquals(3, PayloadRegistrar.TO_CLIENT.size());
    }

    @Test
    void creativeTabShowsOnlyTheParachute() {
        CreativeModeTab tab = Registries.CREATIVE_MODE_TAB.get(id("parachute_tab"));
        assertEquals("Parachutes", tab.getDisplayName().getString());
        assertSame(ModItems.PARACHUTE.get(), tab.getIconItem().getItem());
        assertEquals(List.of(ModItems.PARACHUTE.get()), tab.buildContents().stream().map(stack -> stack.getItem()).toList());
    }

    @Test
    void noPayloadIsRegisteredBesideTheServerMod() {
        // Clears the registrar maps so only this call's registrations are counted; with
        // parachute_server present, registerPayloads adds none.
        PayloadRegistrar.TO_SERVER.clear();
        PayloadRegistrar.TO_CLIENT.clear();
        ModList.setLoadedMods(TorvatorParachute.MODID, "parachute_server");
        NetworkHandler.registerPayloads(new RegisterPayloadHandlersEvent());
        assertTrue(PayloadRegistrar.TO_SERVER.isEmpty() && PayloadRegistrar.TO_CLIENT.isEmpty());
    }
}
