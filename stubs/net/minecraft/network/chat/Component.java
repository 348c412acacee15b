// Stand-in for Minecraft's Component.
package net.minecraft.network.chat;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

import net.neoforged.fml.ModList;

public record Component(String key, Object[] args) {
    public static Component translatable(String key, Object... args) { return new Component(key, args); }

    /** The first loaded mod's wording of the key with the arguments filled in, else the key. */
    public String getString() {
        for (String modId : ModList.get().getModIds()) {
            InputStream in = Component.class.getResourceAsStream("/assets/" + modId + "/lang/en_us.json");
            if (in == null) continue;
            try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                JsonObject lang = JsonParser.parseReader(reader).getAsJsonObject();
                if (lang.has(key)) return String.format(lang.get(key).getAsString(), args);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return key;
    }

    @Override
    public String toString() { return getString(); }
}
