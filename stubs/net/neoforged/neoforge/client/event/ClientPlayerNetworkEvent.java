// Stand-in for NeoForge's ClientPlayerNetworkEvent.
package net.neoforged.neoforge.client.event;

public abstract class ClientPlayerNetworkEvent extends net.neoforged.bus.api.Event {
    /** Posted on the client as it leaves a world or server. */
    public static class LoggingOut extends ClientPlayerNetworkEvent {}
}
