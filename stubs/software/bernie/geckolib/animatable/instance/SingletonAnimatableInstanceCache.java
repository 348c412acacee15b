// Stand-in for GeckoLib's SingletonAnimatableInstanceCache.
package software.bernie.geckolib.animatable.instance;

import java.util.HashMap;
import java.util.Map;

import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.animation.AnimatableManager;

public class SingletonAnimatableInstanceCache extends AnimatableInstanceCache {
    private final GeoItem animatable;
    private final Map<Long, AnimatableManager> managers = new HashMap<>();

    public SingletonAnimatableInstanceCache(GeoItem animatable) { this.animatable = animatable; }

    @Override
    public AnimatableManager getManagerForId(long uniqueId) { return managers.computeIfAbsent(uniqueId, id -> new AnimatableManager(animatable)); }
}
