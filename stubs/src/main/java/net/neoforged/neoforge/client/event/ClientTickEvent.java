// Stand-in for NeoForge 21.1 (stubs/, not the real class): posted on the game bus every client tick.
package net.neoforged.neoforge.client.event;

import net.neoforged.bus.api.Event;

public abstract class ClientTickEvent extends Event {
    public static class Post extends ClientTickEvent {
    }
}
