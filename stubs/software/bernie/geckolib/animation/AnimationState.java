// Stand-in for GeckoLib's AnimationState.
package software.bernie.geckolib.animation;

import java.util.HashMap;
import java.util.Map;

import software.bernie.geckolib.constant.DataTickets.DataTicket;

public class AnimationState<T extends software.bernie.geckolib.animatable.GeoItem> {
    private final Map<DataTicket<?>, Object> data = new HashMap<>();
    AnimationController<T> controller;

    @SuppressWarnings("unchecked")
    public <D> D getData(DataTicket<D> ticket) { return (D) data.get(ticket); }
    public <D> void setData(DataTicket<D> ticket, D value) { data.put(ticket, value); }
    public PlayState setAndContinue(RawAnimation animation) { controller.requested = animation; return PlayState.CONTINUE; }
}
