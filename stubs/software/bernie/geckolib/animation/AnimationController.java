// Stand-in for GeckoLib's AnimationController.
package software.bernie.geckolib.animation;

import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.model.GeoModel;

public class AnimationController<T extends GeoItem> {
    private final String name;
    private final AnimationStateHandler<T> handler;
    RawAnimation requested;
    private String currentAnimation;

    /**
     * The transition time and animatable are ignored; animations switch at once.
     */
    public AnimationController(T animatable, String name, int transitionTickTime, AnimationStateHandler<T> handler) {
        this.name = name;
        this.handler = handler;
    }

    /** Runs the handler; the animation it plays must be in the model's animation file, else it is logged and none plays. */
    public void process(GeoModel<T> model, T animatable, AnimationState<T> state) {
        state.controller = this;
        requested = null;
        currentAnimation = null;
        if (handler.handle(state) == PlayState.STOP || requested == null) return;
        if (model.getAnimation(animatable, requested.name) != null) currentAnimation = requested.name;
        else org.slf4j.LoggerFactory.getLogger("GeckoLib").error("Unable to find animation: {} for controller {}", requested.name, name);
    }

    /** The animation playing, or null. */
    public String getCurrentAnimation() { return currentAnimation; }

    public interface AnimationStateHandler<A extends GeoItem> {
        PlayState handle(AnimationState<A> state);
    }
}
