// Example host: does NeoForge's and Minecraft's part to load the mod, then plays a singleplayer jump, a jump on a remote server and a render of the worn parachute.
package host;

import static com.torvator.parachute.item.ParachuteItem.*;

import com.torvator.parachute.TorvatorParachute;
import com.torvator.parachute.client.ParachuteClientEvents;
import com.torvator.parachute.client.render.ParachuteRenderer;
import com.torvator.parachute.item.ParachuteItem;
import com.torvator.parachute.network.*;
import com.torvator.parachute.registry.ModItems;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

import software.bernie.geckolib.animatable.client.GeoRenderProvider;

/**
 * All scenarios share one client, MC, and each spawn replaces its level and players on it rather
 * than making a new client.
 */
public class ParachuteHost {
    public static final Minecraft MC = Minecraft.getInstance();
    /**
     * Set by load() through the item's createGeoRenderer callback, so render() throws a
     * NullPointerException if load() has not run.
     */
    private static GeoRenderProvider renderProvider;

    /** Loads the mod as NeoForge does on a client with these mods. */
    public static void load(String... modIds) {
        // Set before the mod is built, since its setup reads which mods are loaded; with
        // parachute_server listed, LoadTest shows no payload is registered.
        ModList.setLoadedMods(modIds);
        IEventBus modBus = BusBuilder.builder().build();
        // The mod must subscribe to this bus before the two events below are posted, or they reach
        // no listener.
        new TorvatorParachute(modBus);
        modBus.post(new RegisterEvent());
        modBus.post(new RegisterPayloadHandlersEvent());
        // What the loader does for @EventBusSubscriber(value = Dist.CLIENT) on a client.
        NeoForge.EVENT_BUS.register(ParachuteClientEvents.class);
        // What GeckoLib does once for each of its items.
        ModItems.PARACHUTE.get().createGeoRenderer(provider -> renderProvider = provider);
    }

    /** Singleplayer, a solid block at y 64, and the player above it at y, on the client and on the integrated server, each wearing a new parachute; the server's, which the client's copy follows, is returned. */
    public static ItemStack spawn(double y) {
        // Null means singleplayer, as getCurrentServer reports it.
        MC.setCurrentServer(null);
        MC.level = new Level(true, null);
        MC.level.setBlock(new BlockPos(0, 64, 0));
        MC.player = new LocalPlayer(MC.level);
        wear(MC.player, y);
        // The integrated server's player gets its own level, separate from the client's.
        MC.serverPlayer = new Player(new Level(false, new MinecraftServer(true)));
        return wear(MC.serverPlayer, y);
    }

    /** Moves the spawned client to a remote server, where its player, at the client's height, wears a new parachute, which is returned. */
    public static ItemStack joinRemoteServer() {
        MC.setCurrentServer(new ServerData());
        MC.serverPlayer = new Player(new Level(false, new MinecraftServer(false)));
        // Starts at the client's height, so both sides agree on where the player is.
        return wear(MC.serverPlayer, MC.player.getY());
    }

    /** Puts the player at y, falling, wearing a new parachute, which is returned. */
    public static ItemStack wear(Player player, double y) {
        player.setPos(0.5, y, 0.5);
        // A fresh player is already falling; several refusal scenes in GameTest overwrite this.
        player.setDeltaMovement(0, -0.5, 0);
        player.setItemSlot(EquipmentSlot.CHEST, new ItemStack(ModItems.PARACHUTE.get()));
        // Read back from the slot, so callers hold whatever stack the slot keeps.
        return player.getItemBySlot(EquipmentSlot.CHEST);
    }

    /**
     * Both keys flip together, so no tick sees shift without jump or jump without shift.
     */
    public static void pressDeployKeys(boolean down) {
        MC.options.keyShift.setDown(down);
        MC.options.keyJump.setDown(down);
    }

    /** One game tick: the server takes the client's last move, ticks its player's inventory and sends back the worn stack, then the client moves its player and posts its tick event. */
    public static void tick() {
        // The server runs first and acts on the client's move from the previous tick, so it lags
        // the client by one tick.
        MC.serverPlayer.takeMove(MC.player);
        MC.serverPlayer.tickInventory();
        // A copy, so client and server never share one stack; anything the client changes is
        // overwritten by the next resend.
        MC.player.setItemSlot(EquipmentSlot.CHEST, MC.serverPlayer.getItemBySlot(EquipmentSlot.CHEST).copy());
        MC.player.tick();
        // Posted after movement, so the client's tick handlers see this tick's position and speed.
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
    }

    /**
     * Collects the lines the item adds to a normal, non-advanced tooltip, as plain strings.
     */
    public static List<String> tooltip(ItemStack stack) {
        List<Component> lines = new ArrayList<>();
        stack.getItem().appendHoverText(stack, Item.TooltipContext.EMPTY, lines, TooltipFlag.NORMAL);
        return lines.stream().map(Component::getString).toList();
    }

    /** What a frame drew, whether the Parachute bone showed, and the animation playing. */
    public record Frame(List<RenderType> drawn, boolean canopyShown, String animation) {}

    /** Draws the worn stack as the game draws armor, with the renderer the item hands over. */
    public static Frame render(ItemStack stack) {
        // The cast holds only while the item hands over the mod's ParachuteRenderer.
        ParachuteRenderer renderer = (ParachuteRenderer) renderProvider.getGeoArmorRenderer(MC.player, stack, EquipmentSlot.CHEST, new HumanoidModel<>());
        renderer.prepForRender(stack);
        List<RenderType> drawn = new ArrayList<>();
        // drawn::add records each RenderType requested, in order, in place of a buffer source.
        renderer.render(drawn::add, 0);
        // Only the first controller of the instance with id 0 is read.
        return new Frame(drawn, !renderer.getGeoModel().getAnimationProcessor().getBone("Parachute").isHidden(),
                ((ParachuteItem) stack.getItem()).getAnimatableInstanceCache().getManagerForId(0).getAnimationControllers().get(0).getCurrentAnimation());
    }

    /**
     * A new ARGB image is all zeros, so this encodes a blank, fully transparent PNG of the given
     * size.
     */
    public static byte[] png(int width, int height) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB), "png", out);
        return out.toByteArray();
    }

    public static void main(String[] args) throws IOException {
        load(TorvatorParachute.MODID, "geckolib");
        CreativeModeTab tab = Registries.CREATIVE_MODE_TAB.get(ResourceLocation.fromNamespaceAndPath(TorvatorParachute.MODID, "parachute_tab"));
        System.out.println("Creative tab \"" + tab.getDisplayName().getString() + "\": " + tab.buildContents().stream().map(stack -> Registries.ITEM.getKey(stack.getItem())).toList());

        System.out.println("\n== Singleplayer: falling from y 100 over a block at y 64, shift+jump");
        ItemStack parachute = spawn(100);
        pressDeployKeys(true);
        tick();
        pressDeployKeys(false);
        System.out.println(MC.player.messages + ", heard " + MC.level.sounds + ", speed " + MC.player.getDeltaMovement().y);
        // Counts from 1 after the deploy tick and stops only once the server player is on the
        // ground; every 50th tick is printed.
        for (int ticks = 1; !MC.serverPlayer.onGround(); ticks++) {
            tick();
            if (ticks % 50 == 0) System.out.printf("Tick %d: y %.2f, speed %.2f%n", ticks, MC.player.getY(), MC.player.getDeltaMovement().y);
        }
        System.out.println("Landed at y " + MC.player.getY() + ", deployed " + isDeployed(parachute) + ", tooltip " + tooltip(parachute));

        System.out.println("\n== Remote server: the same jump, then the server mod's packets");
        // Respawns so the remote jump also starts from y 100.
        spawn(100);
        ItemStack serverParachute = joinRemoteServer();
        pressDeployKeys(true);
        tick();
        pressDeployKeys(false);
        // The tick replaced the client's stack with a copy of the server's, so it must be fetched
        // again.
        parachute = MC.player.getItemBySlot(EquipmentSlot.CHEST);
        System.out.println("Server's parachute: deployed " + isDeployed(serverParachute) + ", deploys " + getDeployCount(serverParachute) + "; client's: deployed " + isDeployed(parachute));
        PacketDistributor.sendToPlayer(MC.serverPlayer, new ParachuteHandshakeS2C("1.0.0"));
        // Leaves MAX_DEPLOYS at 8 and MAX_FALL_HEIGHT at 1000 for the rest of main.
        PacketDistributor.sendToPlayer(MC.serverPlayer, new ParachuteStateS2C(true, false, 3, 42.5f, 8, 1000));
        PacketDistributor.sendToPlayer(MC.serverPlayer, new SyncSkinS2C("Red Sky", png(64, 32)));
        System.out.println("Server mod present " + ClientState.serverModPresent + ", client's deploys " + getDeployCount(parachute) + ", limits " + MAX_DEPLOYS + "/" + MAX_FALL_HEIGHT
                + ", skin_red_sky " + MC.getTextureManager().getTexture(ResourceLocation.fromNamespaceAndPath(TorvatorParachute.MODID, "skin_red_sky")).pixels().image().getWidth() + " pixels wide");

        System.out.println("\n== Rendering the worn parachute");
        // A fresh spawn, so the first frame shows a packed parachute.
        parachute = spawn(100);
        System.out.println("Closed: " + render(parachute));
        setDeployed(parachute, true);
        System.out.println("Deployed: " + render(parachute));
    }
}
