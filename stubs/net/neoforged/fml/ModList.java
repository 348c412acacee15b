// Stand-in for FML's ModList.
package net.neoforged.fml;

import java.util.Set;
import java.util.TreeSet;

public class ModList {
    private static final ModList INSTANCE = new ModList();
    private final Set<String> modIds = new TreeSet<>();

    public static ModList get() { return INSTANCE; }
    public boolean isLoaded(String modId) { return modIds.contains(modId); }
    public Set<String> getModIds() { return modIds; }

    /** Host: the mods this game loaded. */
    public static void setLoadedMods(String... modIds) {
        INSTANCE.modIds.clear();
        INSTANCE.modIds.addAll(Set.of(modIds));
    }
}
