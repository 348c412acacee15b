// Stand-in for Minecraft's ServerData.
package net.minecraft.client.multiplayer;

/** Reaches the server through this client's player on it. */
public record ServerData(net.minecraft.world.entity.player.Player serverPlayer) {}
