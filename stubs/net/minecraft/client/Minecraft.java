// Stand-in for Minecraft's client (Minecraft).
package net.minecraft.client;

import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public LocalPlayer player;
    public Level level;
    /** Host: this client's player on the server it plays on, the integrated one in singleplayer. */
    public Player serverPlayer;
    public final Options options = new Options();
    private ServerData currentServer;
    private final TextureManager textureManager = new TextureManager();

    public static Minecraft getInstance() { return INSTANCE; }
    /** The remote server joined, or null in singleplayer. */
    public ServerData getCurrentServer() { return currentServer; }
    /** Host: joins a remote server, or with null plays singleplayer. */
    public void setCurrentServer(ServerData server) { currentServer = server; }
    /** The host calls from the main thread, so the task runs now. */
    public void execute(Runnable task) { task.run(); }
    public TextureManager getTextureManager() { return textureManager; }
}
