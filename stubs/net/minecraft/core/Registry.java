// Stand-in for Minecraft's Registry.
package net.minecraft.core;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class Registry<T> {
    private final Map<ResourceLocation, T> entries = new HashMap<>();

    /**
     * A second value under the same id silently replaces the first here, while Minecraft's
     * registries reject a duplicate id.
     */
    public void register(ResourceLocation id, T value) { entries.put(id, value); }
    public T get(ResourceLocation id) { return entries.get(id); }
    public ResourceLocation getKey(T value) { return entries.keySet().stream().filter(id -> entries.get(id) == value).findFirst().orElse(null); }
}
