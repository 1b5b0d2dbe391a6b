// Stand-in for Minecraft 1.21.1 (stubs/, not the real class): the client's player; its inventory
// shares the server player's stacks, as the slot sync keeps them in singleplayer.
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends Player {
    public final ClientPacketListener connection;

    public LocalPlayer(ClientLevel level, ClientPacketListener connection) {
        super(level, connection.serverPlayer().getInventory());
        this.connection = connection;
    }
}
