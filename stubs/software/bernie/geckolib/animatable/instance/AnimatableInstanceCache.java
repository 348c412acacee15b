// Stand-in for GeckoLib's AnimatableInstanceCache.
package software.bernie.geckolib.animatable.instance;

public abstract class AnimatableInstanceCache {
    public abstract software.bernie.geckolib.animation.AnimatableManager getManagerForId(long uniqueId);
}
