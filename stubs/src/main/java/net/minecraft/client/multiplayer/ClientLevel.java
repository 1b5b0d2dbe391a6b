// Stand-in for Minecraft 1.21.1 (stubs/, not the real class): the client's copy of a level; in the
// integrated stand-in it reads the server level's blocks and registries.
package net.minecraft.client.multiplayer;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    public ClientLevel(ServerLevel server) {
        super(true, server, server.registryAccess());
    }
}
