// Stand-in for GeckoLib's RawAnimation.
package software.bernie.geckolib.animation;

public class RawAnimation {
    String name;

    public static RawAnimation begin() { return new RawAnimation(); }
    /**
     * Keeps only the last name; GeckoLib chains stages.
     */
    public RawAnimation thenPlay(String animationName) { name = animationName; return this; }
}
