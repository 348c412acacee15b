// Stand-in for GeckoLib's AnimatableManager.
package software.bernie.geckolib.animation;

import java.util.ArrayList;
import java.util.List;

public class AnimatableManager {
    private final List<AnimationController<?>> controllers = new ArrayList<>();

    public AnimatableManager(software.bernie.geckolib.animatable.GeoItem animatable) { animatable.registerControllers(new ControllerRegistrar(controllers)); }
    /**
     * A list here; GeckoLib keeps a map by controller name.
     */
    public List<AnimationController<?>> getAnimationControllers() { return controllers; }

    public record ControllerRegistrar(List<AnimationController<?>> controllers) {
        public ControllerRegistrar add(AnimationController<?> controller) { controllers.add(controller); return this; }
    }
}
