// Stand-in for Minecraft 1.21.1 (stubs/, not the real class): a click on a menu's button.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;

public record ServerboundContainerButtonClickPacket(int containerId, int buttonId) implements Packet<Object> {
}
