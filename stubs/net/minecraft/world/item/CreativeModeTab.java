// Stand-in for Minecraft's CreativeModeTab.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;

public class CreativeModeTab {
    private final Builder builder;

    private CreativeModeTab(Builder builder) { this.builder = builder; }
    public static Builder builder() { return new Builder(); }
    public Component getDisplayName() { return builder.title; }
    /**
     * Calls the supplier on every call; the game builds the icon once and keeps it.
     */
    public ItemStack getIconItem() { return builder.icon.get(); }

    /** Host: the contents, built as when the creative screen opens. */
    public List<ItemStack> buildContents() {
        List<ItemStack> items = new ArrayList<>();
        builder.displayItems.accept(new ItemDisplayParameters(), item -> items.add(new ItemStack(item)));
        return items;
    }

    /**
     * Empty here; the game's parameters hold enabled features, a permission flag and registry
     * lookups.
     */
    public record ItemDisplayParameters() {}

    public static class Builder {
        private Component title;
        private Supplier<ItemStack> icon;
        private BiConsumer<ItemDisplayParameters, Consumer<Item>> displayItems;

        public Builder title(Component title) { this.title = title; return this; }
        public Builder icon(Supplier<ItemStack> icon) { this.icon = icon; return this; }
        public Builder displayItems(BiConsumer<ItemDisplayParameters, Consumer<Item>> displayItems) { this.displayItems = displayItems; return this; }
        public CreativeModeTab build() { return new CreativeModeTab(this); }
    }
}
