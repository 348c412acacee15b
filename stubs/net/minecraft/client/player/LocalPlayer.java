// Stand-in for Minecraft's LocalPlayer.
package net.minecraft.client.player;

public class LocalPlayer extends net.minecraft.world.entity.player.Player {
    /**
     * Takes only a level, where Minecraft's LocalPlayer also needs the client, its connection and
     * more.
     */
    public LocalPlayer(net.minecraft.world.level.Level level) { super(level); }
}
