// Stand-in for GeckoLib's GeoArmorRenderer.
package software.bernie.geckolib.renderer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.constant.DataTickets;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.renderer.layer.AutoGlowingGeoLayer;

@SuppressWarnings("rawtypes")
public class GeoArmorRenderer<T extends Item & GeoItem> extends HumanoidModel {
    private final GeoModel<T> model;
    private final List<AutoGlowingGeoLayer<T>> layers = new ArrayList<>();
    private T animatable;
    private ItemStack currentStack;

    public GeoArmorRenderer(GeoModel<T> model) { this.model = model; }
    public GeoModel<T> getGeoModel() { return model; }
    public void addRenderLayer(AutoGlowingGeoLayer<T> layer) { layers.add(layer); }
    public ItemStack getCurrentStack() { return currentStack; }

    /** Host: readies the renderer for the worn stack. */
    @SuppressWarnings("unchecked")
    public void prepForRender(ItemStack stack) {
        currentStack = stack;
        animatable = (T) stack.getItem();
    }

    /** Host: animates the prepared stack, then draws the model in its render type, then each layer. */
    public void render(MultiBufferSource bufferSource, float partialTick) {
        AnimationState<T> state = new AnimationState<>();
        state.setData(DataTickets.ITEMSTACK, currentStack);
        model.handleAnimations(animatable, 0, state);
        // Only requests the buffer and draws no vertices, unlike GeckoLib, which renders the
        // model's bones into it.
        bufferSource.getBuffer(getRenderType(animatable, model.getTextureResource(animatable), bufferSource, partialTick));
        for (AutoGlowingGeoLayer<T> layer : layers) layer.render(animatable, bufferSource, partialTick);
    }

    public RenderType getRenderType(T animatable, ResourceLocation texture, MultiBufferSource bufferSource, float partialTick) {
        return RenderType.armorCutoutNoCull(texture);
    }
}
