// Stand-in for NeoForge's PlayerEvent.
package net.neoforged.neoforge.event.entity.player;

public abstract class PlayerEvent extends net.neoforged.bus.api.Event {
    public static class PlayerLoggedOutEvent extends PlayerEvent {}
}
