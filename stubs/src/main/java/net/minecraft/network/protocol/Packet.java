// Stand-in for Minecraft 1.21.1 (stubs/, not the real class): a network message.
package net.minecraft.network.protocol;

public interface Packet<T> {
}
