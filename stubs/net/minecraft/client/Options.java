// Stand-in for Minecraft's Options.
package net.minecraft.client;

public class Options {
    public final KeyMapping keyShift = new KeyMapping(), keyJump = new KeyMapping();
}
