// Stand-in for GeckoLib's GeoModel.
package software.bernie.geckolib.model;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.AnimationProcessor;
import software.bernie.geckolib.animation.AnimationState;

public abstract class GeoModel<T extends GeoItem> {
    /** The geo and animation files read so far, each read once as GeckoLib caches them. */
    private static final Map<ResourceLocation, JsonObject> FILES = new HashMap<>();
    private final AnimationProcessor processor = new AnimationProcessor();

    public abstract ResourceLocation getModelResource(T animatable);
    public abstract ResourceLocation getTextureResource(T animatable);
    public abstract ResourceLocation getAnimationResource(T animatable);
    public void setCustomAnimations(T animatable, long instanceId, AnimationState<T> animationState) {}
    public AnimationProcessor getAnimationProcessor() { return processor; }

    /** The animation of that name in the animatable's animation file, or null. */
    public JsonObject getAnimation(T animatable, String name) {
        // Returns the raw animation JSON, where GeckoLib returns a baked Animation object.
        return read(getAnimationResource(animatable)).getAsJsonObject("animations").getAsJsonObject(name);
    }

    /** Loads the geo file's bones, runs the animatable's controllers, then setCustomAnimations. */
    @SuppressWarnings("unchecked")
    public void handleAnimations(T animatable, long instanceId, AnimationState<T> animationState) {
        JsonObject geometry = read(getModelResource(animatable)).getAsJsonArray("minecraft:geometry").get(0).getAsJsonObject();
        for (JsonElement bone : geometry.getAsJsonArray("bones")) processor.registerBone(bone.getAsJsonObject().get("name").getAsString());
        for (AnimationController<?> controller : animatable.getAnimatableInstanceCache().getManagerForId(instanceId).getAnimationControllers())
            ((AnimationController<T>) controller).process(this, animatable, animationState);
        setCustomAnimations(animatable, instanceId, animationState);
    }

    private static JsonObject read(ResourceLocation location) {
        return FILES.computeIfAbsent(location, GeoModel::load);
    }

    private static JsonObject load(ResourceLocation location) {
        // Reads straight from the classpath under /assets, unlike GeckoLib, which loads geo and
        // animation files through the resource manager into its cache.
        try (InputStreamReader reader = new InputStreamReader(GeoModel.class.getResourceAsStream("/assets/" + location.namespace() + "/" + location.path()))) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
