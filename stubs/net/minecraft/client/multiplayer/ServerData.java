// Stand-in for Minecraft's ServerData.
package net.minecraft.client.multiplayer;

/** A remote server's entry. */
public record ServerData() {}
