/*
 * Runs on the client after every game tick. It finds a parachute in the chest slot or, when Curios
 * is loaded, in a curio slot. On the first tick that sneak and jump are held together during a
 * fall, it checks the ground distance and the stack's state, then sends a deploy packet and marks
 * the local stack deployed. While the stack is deployed and the player is airborne, it caps the
 * fall speed. An edge flag and a cooldown counter persist between ticks, and logout resets both
 * along with ClientState.
 */
package com.torvator.parachute.client;

import com.torvator.parachute.TorvatorParachute;
import com.torvator.parachute.item.ParachuteItem;
import com.torvator.parachute.network.ClientState;
import com.torvator.parachute.network.DeployParachuteC2S;
import com.torvator.parachute.registry.ModSounds;

import java.util.Optional;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.network.PacketDistributor;

import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.SlotResult;
import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;

@EventBusSubscriber(modid = TorvatorParachute.MODID, value = Dist.CLIENT)
public class ParachuteClientEvents {

    /**
     * True when both keys were held on the last tick that reached the edge test, so a held combo
     * fires once. The already-deployed, not-landed and broken exits return before updating it, so
     * a still-held combo is tested again once any cooldown ends.
     */
    private static boolean wasPressedLastTick = false;
    /**
     * Counts ticks during which this handler does nothing; at 20 ticks per second, 20 is one
     * second.
     */
    private static int deployCooldown = 0;

    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Post event) {
        Minecraft mc = Minecraft.getInstance();
        LocalPlayer player = mc.player;
        if (player == null || mc.level == null) return;

        // A cooldown tick skips everything below, including the fall-speed cap and the edge-flag
        // update.
        if (deployCooldown > 0) {
            deployCooldown--;
            return;
        }

        // The chest slot wins. Curios is searched only if the chest holds no parachute, and the
        // first matching curio is used.
        ItemStack chestStack = player.getItemBySlot(EquipmentSlot.CHEST);
        if (!(chestStack.getItem() instanceof ParachuteItem)) {
            if (ModList.get().isLoaded("curios")) {
                Optional<ICuriosItemHandler> opt = CuriosApi.getCuriosInventory(player);
                if (opt.isPresent()) {
                    Optional<SlotResult> curioOpt = opt.get().findFirstCurio(stack -> stack.getItem() instanceof ParachuteItem);
                    if (curioOpt.isPresent()) {
                        chestStack = curioOpt.get().stack();
                    }
                }
            }
        }
        // With no parachute anywhere the tick ends here, before the edge flag is stored.
        if (!(chestStack.getItem() instanceof ParachuteItem)) return;

        // Detect key presses
        boolean shiftHeld = mc.options.keyShift.isDown();
        boolean spaceHeld = mc.options.keyJump.isDown();
        boolean bothPressed = shiftHeld && spaceHeld;

        // Reacts only to the tick on which the combo becomes held, not to every tick it stays
        // held.
        if (bothPressed && !wasPressedLastTick) {
            TorvatorParachute.LOGGER.info("Parachute keys pressed. OnGround/Invalid: {}, DeltaY: {}", ParachuteItem.isLandedOrInvalid(player), player.getDeltaMovement().y);
            // Deployment is considered only while the player is airborne, not swimming, riding or
            // sleeping, and moving downward.
            if (!ParachuteItem.isLandedOrInvalid(player) && player.getDeltaMovement().y < 0) {
                double distToGround = getDistanceToGround(player, mc);
                // Storing the flag here means a combo held through the pause won't retry; a fresh
                // press is needed after 5 ticks. For example, with the ground 6 blocks below,
                // nothing is deployed.
                if (distToGround < 10) {
                    deployCooldown = 5; // Wait - 5 ticks (250ms) instead of deploying
                    wasPressedLastTick = bothPressed;
                    return;
                } else if (ParachuteItem.isDeployed(chestStack)) {
                    TorvatorParachute.LOGGER.info("Client deploy failed: already deployed");
                    return;
                } else if (!ParachuteItem.hasLanded(chestStack)) {
                    TorvatorParachute.LOGGER.info("Client deploy failed: hasn't landed since last deploy");
                    player.displayClientMessage(Component.translatable("gs_parachute.cannot_deploy"), true);
                    deployCooldown = 20;
                    return;
                } else if (ParachuteItem.isBroken(chestStack)) {
                    TorvatorParachute.LOGGER.info("Client deploy failed: broken");
                    player.displayClientMessage(Component.translatable("gs_parachute.broken"), true);
                    deployCooldown = 20;
                    return;
                } else {
                    // A non-null current server entry means a remote server. The server, the
                    // integrated one too, holds its own copy of the stack, so it is always told;
                    // in singleplayer tryDeploy also runs on this copy.
                    boolean isMultiplayer = mc.getCurrentServer() != null;
                    //送往 Server 端更新 NBT
                    PacketDistributor.sendToServer(new DeployParachuteC2S());
                    // Only in this branch is the success message shown and the deploy count raised
                    // on this copy. On a remote server, the client only sets Deployed locally.
                    if (!isMultiplayer) {
                        if (ParachuteItem.tryDeploy(player, chestStack)) {
                            player.displayClientMessage(Component.translatable("gs_parachute.deploy"), true);
                        }
                    }
                    // 直接在客戶端更新狀態與播放音效 (不論單/多人)
                    ParachuteItem.setDeployed(chestStack, true);

                    player.level().playLocalSound(
                            player.getX(), player.getY(), player.getZ(),
                            ModSounds.PARACHUTE_DEPLOY.get(), SoundSource.PLAYERS,
                            1.0f, 1.0f, false
                    );
                    TorvatorParachute.LOGGER.info("Deploy packet sent / deployed locally");
                    deployCooldown = 10; // 通知 Server 後先停 0.5 秒再管 Y
                }
            }
        }

        // Stored for the next tick's edge test.
        wasPressedLastTick = bothPressed;

        // Adjust terminal velocity while deployed
        if (ParachuteItem.isDeployed(chestStack) && !player.onGround()) {
            if (player.getDeltaMovement().y < -0.18) {
                player.setDeltaMovement(
                        player.getDeltaMovement().x * 0.98,
                        -0.18,
                        player.getDeltaMovement().z * 0.98
                );
            }
            player.fallDistance = 0;
        }
    }

    /**
     * Clears shared static state so the next session starts with no cooldown or stale key flag.
     */
    @SubscribeEvent
    public static void onPlayerLogout(ClientPlayerNetworkEvent.LoggingOut event) {
        ClientState.reset();
        wasPressedLastTick = false;
        deployCooldown = 0;
    }

    /**
     * 使用客戶端射線檢測，精準計算方塊距離
     */
    private static double getDistanceToGround(LocalPlayer player, Minecraft mc) {
        // Casts a ray straight down from the player's position for 128 blocks against block
        // collision shapes, ignoring fluids.
        final double MAX_DIST = 128.0;
        Vec3 start = player.position();
        Vec3 end = start.add(0, -MAX_DIST, 0);

        ClipContext context = new ClipContext(start, end, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, player);
        HitResult hit = mc.level.clip(context);

        if (hit.getType() == HitResult.Type.BLOCK) {
            // Example: with feet at Y=70.0 and the hit block at Y=64, the result is 70 - 64 - 1 =
            // 5, which is under the 10-block limit.
            return player.getY() - ((BlockHitResult) hit).getBlockPos().getY() - 1.0;
        }

        // No block within 128 blocks returns 128, which always passes the 10-block test.
        return MAX_DIST;
    }
}
