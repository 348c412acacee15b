// Stand-in for GeckoLib's GeoBone.
package software.bernie.geckolib.cache.object;

public class GeoBone {
    private boolean hidden;

    public boolean isHidden() { return hidden; }
    public void setHidden(boolean hidden) { this.hidden = hidden; }
}
