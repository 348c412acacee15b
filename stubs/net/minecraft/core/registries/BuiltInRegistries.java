// Stand-in for Minecraft's BuiltInRegistries.
package net.minecraft.core.registries;

public class BuiltInRegistries {
    /**
     * Starts empty, unlike Minecraft's, which already holds the game's own sounds.
     */
    public static final net.minecraft.core.Registry<net.minecraft.sounds.SoundEvent> SOUND_EVENT = new net.minecraft.core.Registry<>();
}
