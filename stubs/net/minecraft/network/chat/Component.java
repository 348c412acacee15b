// Stand-in for Minecraft's Component.
package net.minecraft.network.chat;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import net.neoforged.fml.ModList;

public record Component(String key, Object[] args) {
    /** Each mod's lang/en_us.json, read once (empty where a mod has none). */
    private static final Map<String, JsonObject> LANGS = new HashMap<>();

    public static Component translatable(String key, Object... args) { return new Component(key, args); }

    /** The first loaded mod's wording of the key with the arguments filled in, else the key. */
    public String getString() {
        // Only each loaded mod's en_us.json is read, unlike Minecraft, which uses the selected
        // language.
        for (String modId : ModList.get().getModIds()) {
            JsonObject lang = LANGS.computeIfAbsent(modId, Component::readLang);
            if (lang.has(key)) return String.format(lang.get(key).getAsString(), args);
        }
        return key;
    }

    private static JsonObject readLang(String modId) {
        InputStream in = Component.class.getResourceAsStream("/assets/" + modId + "/lang/en_us.json");
        if (in == null) return new JsonObject();
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public String toString() { return getString(); }
}
