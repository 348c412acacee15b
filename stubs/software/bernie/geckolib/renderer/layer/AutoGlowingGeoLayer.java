// Stand-in for GeckoLib's AutoGlowingGeoLayer.
package software.bernie.geckolib.renderer.layer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.renderer.GeoArmorRenderer;

public class AutoGlowingGeoLayer<T extends Item & GeoItem> {
    private final GeoArmorRenderer<T> renderer;

    public AutoGlowingGeoLayer(GeoArmorRenderer<T> renderer) { this.renderer = renderer; }

    public void render(T animatable, MultiBufferSource bufferSource, float partialTick) {
        ResourceLocation texture = renderer.getGeoModel().getTextureResource(animatable);
        // Requests the glowmask buffer but draws nothing, whereas GeckoLib re-renders the model
        // into it.
        bufferSource.getBuffer(RenderType.eyes(ResourceLocation.fromNamespaceAndPath(texture.namespace(), texture.path().replace(".png", "_glowmask.png"))));
    }
}
