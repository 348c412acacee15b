/*
 * Plays the mod through ParachuteHost and checks the results. Each test spawns the client and
 * server players over a block at y 64, then presses the shift and jump keys or sets the worn
 * stack's data, and ticks. It then reads the parachute's deploy state, deploy count and worn
 * height, the chat message keys, sounds, vertical speed, textures and rendered frames. The mod
 * loads once for the class, and before each test a logout event and released keys reset the client
 * flags. Tests that change shared statics, such as the loaded mod list or the deploy limits, set
 * them back at their end.
 */
package com.torvator.parachute;

import static com.torvator.parachute.item.ParachuteItem.*;
import static host.ParachuteHost.*;
import static org.junit.jupiter.api.Assertions.*;

import com.torvator.parachute.client.model.ParachuteModel;
import com.torvator.parachute.network.*;
import com.torvator.parachute.registry.ModItems;
import com.torvator.parachute.registry.ModSounds;

import java.io.IOException;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.PacketDistributor;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import software.bernie.geckolib.animation.AnimationState;

import top.theillusivec4.curios.api.CuriosApi;

/** A player's jumps in singleplayer and on a remote server, the server mod's packets, and drawing the parachute. */
class GameTest {
    @BeforeAll
    static void loadMod() {
        // Only the mod's own id is loaded, so Curios counts as absent until
        // curiosBackSlotIsUsedOnlyWithCuriosLoaded adds it.
        load(TorvatorParachute.MODID);
    }

    @BeforeEach
    void logOut() {
        // LoggingOut clears the server-mod flag and the key edge left by the previous test, and
        // releasing the keys makes the next press a fresh edge.
        NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut());
        pressDeployKeys(false);
    }

    /**
     * A full tick with both keys down, then release, so the next call counts as a new press.
     */
    static void pressAndRelease() {
        pressDeployKeys(true);
        tick();
        pressDeployKeys(false);
    }

    /** The client's part of a tick alone: movement, then the tick event. */
    static void clientTick() {
        // Skips the server's half, so no server clamp runs and no server stack is copied back; any
        // change to speed here is the client's own doing.
        MC.player.tick();
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
    }

    static double speed() {
        return MC.player.getDeltaMovement().y;
    }

    @Test
    void tooltipShowsWearAndState() {
        ItemStack parachute = spawn(100);
        setDeployCount(parachute, 2);
        setFallHeightAccum(parachute, 12.7f);
        // Two of five deploys used leaves 3/5, and 12.7 worn blocks show as 12 of 750, so the
        // height is cut to a whole number.
        assertEquals(List.of("Deploys left: 3/5", "Height worn: 12/750 blocks", "Packed"), tooltip(parachute));
        setDeployed(parachute, true);
        // Only the third line follows the deployed flag.
        assertEquals("Deployed", tooltip(parachute).get(2));
    }

    @Test
    void shiftJumpHighEnoughDeploysThenPausesTheClient() {
        ItemStack parachute = spawn(100);
        // Spawned 36 blocks above the block at y 64 and falling at -0.5, one press deploys and
        // caps the fall at -0.18.
        pressAndRelease();
        assertTrue(isDeployed(parachute));
        assertEquals(1, getDeployCount(parachute));
        assertEquals(List.of("Parachute deployed!"), MC.player.messages.stream().map(Component::getString).toList());
        assertEquals(List.of(ModSounds.PARACHUTE_DEPLOY.get()), MC.level.sounds);
        assertEquals(-0.18, speed(), 1e-9);
        // For the next ten client-only ticks the fall grows past -0.18, since the client holds off
        // its clamp right after deploying.
        for (int i = 0; i < 10; i++) clientTick();
        assertTrue(speed() < -0.18, "no client clamp during the pause");
        MC.player.fallDistance = 3;
        // By the eleventh client tick the clamp is back: speed returns to -0.18 and the 3 blocks
        // of fall distance are wiped.
        clientTick();
        assertEquals(-0.18, speed(), 1e-9);
        assertEquals(0, MC.player.fallDistance);
    }

    @Test
    void underTenBlocksIsSwallowedAndHeldKeysDoNotRetrigger() {
        // From y 75 the first press is too low and is swallowed.
        ItemStack parachute = spawn(75);
        pressDeployKeys(true);
        tick();
        // Moving the client player is enough, since each tick the server takes the client's
        // position.
        MC.player.setPos(0.5, 100, 0.5);
        // Eight ticks high enough with the keys still held deploy nothing, because only a new
        // press counts.
        for (int i = 0; i < 8; i++) tick();
        assertFalse(isDeployed(parachute));
        pressDeployKeys(false);
        // One tick with the keys up arms the next press, which then deploys.
        tick();
        pressAndRelease();
        assertTrue(isDeployed(parachute));
    }

    @Test
    void refusedDeploysChangeNothing() {
        // Each scene starts from a fresh spawn at y 100, and the list holds the expected chat
        // keys, empty for refusals that say nothing; an open parachute, one not landed since its
        // last deploy, one at MAX_DEPLOYS, standing on the block, water, lava, riding, sleeping
        // and rising are all refused.
        assertRefused(parachute -> setDeployed(parachute, true), List.of());
        assertRefused(parachute -> setHasLanded(parachute, false), List.of("gs_parachute.cannot_deploy"));
        assertRefused(parachute -> setDeployCount(parachute, MAX_DEPLOYS), List.of("gs_parachute.broken"));
        assertRefused(parachute -> {
            MC.player.setPos(0.5, 65, 0.5);
            MC.player.setDeltaMovement(0, 0, 0);
        }, List.of());
        assertRefused(parachute -> MC.player.inWater = true, List.of());
        assertRefused(parachute -> MC.player.inLava = true, List.of());
        assertRefused(parachute -> MC.player.passenger = true, List.of());
        assertRefused(parachute -> MC.player.sleeping = true, List.of());
        assertRefused(parachute -> MC.player.setDeltaMovement(0, 1, 0), List.of());
    }

    void assertRefused(Consumer<ItemStack> scene, List<String> messages) {
        // Runs the per-test reset itself, since several scenes share one test method and
        // @BeforeEach runs once per method.
        logOut();
        ItemStack parachute = spawn(100);
        scene.accept(parachute);
        // State is read after the scene, so a scene that opens the parachute expects it to stay
        // open.
        boolean deployed = isDeployed(parachute);
        int deploys = getDeployCount(parachute);
        pressAndRelease();
        assertEquals(deployed, isDeployed(parachute));
        assertEquals(deploys, getDeployCount(parachute));
        // Messages are compared by translation key, not by text.
        assertEquals(messages, MC.player.messages.stream().map(Component::key).toList());
        assertTrue(MC.level.sounds.isEmpty());
    }

    @Test
    void descentIsClampedOnTheServerAndLandingRearms() {
        ItemStack parachute = spawn(100);
        setDeployed(parachute, true);
        setHasLanded(parachute, false);
        // Server-only: tickInventory alone applies the descent rule to the server player.
        MC.serverPlayer.setDeltaMovement(0.1, -1, 0);
        MC.serverPlayer.fallDistance = 5;
        MC.serverPlayer.tickInventory();
        // A fall of -1 is capped at -0.18, sideways speed 0.1 is damped to 0.098, fall distance
        // resets, and the worn height gains the 0.18 blocks descended this tick.
        assertEquals(-0.18, MC.serverPlayer.getDeltaMovement().y, 1e-9);
        assertEquals(0.098, MC.serverPlayer.getDeltaMovement().x, 1e-9);
        assertEquals(0, MC.serverPlayer.fallDistance);
        assertEquals(0.18f, getFallHeightAccum(parachute), 1e-6);
        // Two ticks carry the player from y 65.1 onto the block; landing closes the parachute and
        // marks it landed, which a later deploy needs.
        MC.player.setPos(0.5, 65.1, 0.5);
        MC.player.setDeltaMovement(0, -0.18, 0);
        tick();
        tick();
        assertTrue(MC.serverPlayer.onGround());
        assertFalse(isDeployed(parachute));
        assertTrue(hasLanded(parachute));
    }

    @Test
    void wornOutParachuteIsDestroyedOnlyOnceDown() {
        ItemStack parachute = spawn(100);
        // One deploy short of the limit, the press uses the last deploy, so the open parachute is
        // already broken.
        setDeployCount(parachute, MAX_DEPLOYS - 1);
        pressAndRelease();
        assertTrue(isDeployed(parachute) && isBroken(parachute));
        for (int i = 0; i < 20; i++) tick();
        // A broken parachute stays whole while the player is still in the air.
        assertFalse(parachute.isEmpty());
        while (!MC.serverPlayer.onGround()) tick();
        // Once the server player lands, the stack itself is emptied and the item break sound plays
        // on the server's level.
        assertTrue(parachute.isEmpty());
        assertEquals(List.of(SoundEvents.ITEM_BREAK), MC.serverPlayer.level().sounds);
        ItemStack worn = new ItemStack(ModItems.PARACHUTE.get());
        // Wear by height alone also breaks it, at exactly MAX_FALL_HEIGHT.
        setFallHeightAccum(worn, MAX_FALL_HEIGHT);
        assertTrue(isBroken(worn));
    }

    @Test
    void unequippedMidAirClosesAndNeedsALanding() {
        ItemStack parachute = spawn(100);
        setDeployed(parachute, true);
        MC.serverPlayer.setItemSlot(EquipmentSlot.CHEST, ItemStack.EMPTY);
        MC.serverPlayer.inventory.add(parachute);
        // Moving the open parachute from the chest into the inventory closes it on this tick.
        tick();
        assertFalse(isDeployed(parachute));
        MC.serverPlayer.inventory.clear();
        MC.serverPlayer.setItemSlot(EquipmentSlot.CHEST, parachute);
        // Worn again without a landing in between, the press is refused with cannot_deploy.
        pressAndRelease();
        assertEquals(List.of("gs_parachute.cannot_deploy"), MC.player.messages.stream().map(Component::key).toList());
    }

    @Test
    void curiosBackSlotIsUsedOnlyWithCuriosLoaded() {
        spawn(100);
        MC.serverPlayer.setItemSlot(EquipmentSlot.CHEST, ItemStack.EMPTY);
        ItemStack parachute = new ItemStack(ModItems.PARACHUTE.get());
        // With the chest empty, the only parachute sits in the client player's Curios back slot.
        CuriosApi.getCuriosInventory(MC.player).orElseThrow().setEquippedCurio("back", 0, parachute);
        pressAndRelease();
        // Without curios in the loaded mod list, the back slot is not looked at.
        assertFalse(isDeployed(parachute));
        ModList.setLoadedMods(TorvatorParachute.MODID, "curios");
        pressAndRelease();
        assertTrue(isDeployed(parachute));
        assertEquals(-0.18, speed(), 1e-9);
        // Puts the mod list back for the tests that follow.
        ModList.setLoadedMods(TorvatorParachute.MODID);
    }

    @Test
    void logoutClearsServerFlagPauseAndKeyEdge() {
        // Set by hand, as a handshake would.
        ClientState.serverModPresent = true;
        ItemStack parachute = spawn(75);
        pressDeployKeys(true);
        // At y 75 the held press does not deploy.
        tick();
        NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut());
        assertFalse(ClientState.serverModPresent);
        MC.player.setPos(0.5, 100, 0.5);
        // After logout the keys, still held, count as a new press, so the logout also cleared the
        // key edge.
        tick();
        assertTrue(isDeployed(parachute));
    }

    @Test
    void deployPacketDeploysTheServerPlayersOwnParachute() {
        spawn(100);
        // On a remote server the server's stack and the client's copy are separate stacks.
        ItemStack serverParachute = joinRemoteServer();
        pressAndRelease();
        assertTrue(isDeployed(serverParachute));
        assertEquals(1, getDeployCount(serverParachute));
        assertTrue(isDeployed(MC.player.getItemBySlot(EquipmentSlot.CHEST)));
        // Unlike singleplayer, no chat message appears on the client, though the deploy sound
        // still plays in its level.
        assertTrue(MC.player.messages.isEmpty());
        assertEquals(List.of(ModSounds.PARACHUTE_DEPLOY.get()), MC.level.sounds);
        ItemStack other = new ItemStack(new Item(new Item.Properties()));
        MC.serverPlayer.setItemSlot(EquipmentSlot.CHEST, other);
        PacketDistributor.sendToServer(new DeployParachuteC2S());
        // A deploy packet while the chest holds some other item leaves that item without custom
        // data.
        assertNull(other.get(DataComponents.CUSTOM_DATA));
    }

    @Test
    void stateSetsTheWornParachuteAndLimits() {
        spawn(100);
        ItemStack parachute = MC.player.getItemBySlot(EquipmentSlot.CHEST);
        // Fields in order are deployed, landed, deploy count and worn height, then the MAX_DEPLOYS
        // and MAX_FALL_HEIGHT limits, which the packet also sets.
        PacketDistributor.sendToPlayer(MC.player, new ParachuteStateS2C(true, false, 3, 42.5f, 8, 1000));
        assertTrue(isDeployed(parachute));
        assertFalse(hasLanded(parachute));
        assertEquals(3, getDeployCount(parachute));
        assertEquals(42.5f, getFallHeightAccum(parachute));
        assertEquals(List.of(8, 1000), List.of(MAX_DEPLOYS, MAX_FALL_HEIGHT));
        MC.player.setItemSlot(EquipmentSlot.CHEST, ItemStack.EMPTY);
        PacketDistributor.sendToPlayer(MC.player, new ParachuteStateS2C(false, true, 0, 0, 5, 750));
        // With nothing worn the packet is dropped whole: the old stack keeps its state and the
        // limits stay at 8.
        assertTrue(isDeployed(parachute));
        assertEquals(8, MAX_DEPLOYS);
        // The limits are shared statics, reset to 5 and 750 for the other tests.
        MAX_DEPLOYS = 5;
        MAX_FALL_HEIGHT = 750;
    }

    @Test
    void handshakeMarksTheServerMod() {
        spawn(100);
        PacketDistributor.sendToPlayer(MC.player, new ParachuteHandshakeS2C("2.0"));
        // The handshake alone sets the flag, with no tick.
        assertTrue(ClientState.serverModPresent);
    }

    @Test
    void skinIsRegisteredThenDrawnAndABadPngIsDropped() throws IOException {
        ItemStack parachute = spawn(100);
        PacketDistributor.sendToPlayer(MC.player, new SyncSkinS2C("Red Sky", png(16, 8)));
        // The skin name "Red Sky" becomes the texture id skin_red_sky.
        ResourceLocation skin = ResourceLocation.fromNamespaceAndPath(TorvatorParachute.MODID, "skin_red_sky");
        assertEquals(16, MC.getTextureManager().getTexture(skin).pixels().image().getWidth());
        PacketDistributor.sendToPlayer(MC.player, new SyncSkinS2C("Bad", new byte[] {1, 2, 3}));
        // Bytes that do not decode as an image register nothing.
        assertNull(MC.getTextureManager().getTexture(ResourceLocation.fromNamespaceAndPath(TorvatorParachute.MODID, "skin_bad")));
        CompoundTag tag = new CompoundTag();
        tag.putString("Skin", "Red Sky");
        // A Skin entry in the stack's custom data makes the first draw use the synced texture with
        // the armor cutout type.
        setParachuteData(parachute, tag);
        assertEquals(RenderType.armorCutoutNoCull(skin), render(parachute).drawn().get(0));
    }

    @Test
    void canopyShowsAndAnimatesOnlyWhileDeployed() {
        ItemStack parachute = spawn(100);
        Frame closed = render(parachute);
        // Closed, the Parachute bone is hidden, no animation plays, and two layers are drawn: the
        // base texture and its glowmask.
        assertFalse(closed.canopyShown());
        assertNull(closed.animation());
        assertEquals(List.of("textures/models/armor/parachute.png", "textures/models/armor/parachute_glowmask.png"),
                closed.drawn().stream().map(type -> type.texture().path()).toList());
        // Each drawn texture must be a resource under assets/gs_parachute on the classpath.
        for (RenderType type : closed.drawn()) assertNotNull(getClass().getResource("/assets/gs_parachute/" + type.texture().path()));
        setDeployed(parachute, true);
        Frame open = render(parachute);
        assertTrue(open.canopyShown());
        assertEquals("animation.parachute.deploy", open.animation());
        ParachuteModel model = new ParachuteModel();
        model.handleAnimations(ModItems.PARACHUTE.get(), 1, new AnimationState<>());
        // A fresh model handling animations with a blank state keeps the canopy hidden.
        assertTrue(model.getAnimationProcessor().getBone("Parachute").isHidden());
    }
}
