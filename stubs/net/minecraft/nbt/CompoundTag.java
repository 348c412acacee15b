// Stand-in for Minecraft's CompoundTag.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;

public class CompoundTag {
    private final Map<String, Object> tags = new HashMap<>();

    public CompoundTag copy() {
        CompoundTag copy = new CompoundTag();
        copy.tags.putAll(tags);
        return copy;
    }

    public boolean contains(String key) { return tags.containsKey(key); }
    public void putBoolean(String key, boolean value) { tags.put(key, (byte) (value ? 1 : 0)); }
    public void putInt(String key, int value) { tags.put(key, value); }
    public void putFloat(String key, float value) { tags.put(key, value); }
    public void putString(String key, String value) { tags.put(key, value); }
    public boolean getBoolean(String key) { return number(key).byteValue() != 0; }
    public int getInt(String key) { return number(key).intValue(); }
    public float getFloat(String key) { return number(key).floatValue(); }
    public String getString(String key) { return tags.get(key) instanceof String text ? text : ""; }
    private Number number(String key) { return tags.get(key) instanceof Number number ? number : 0; }
}
