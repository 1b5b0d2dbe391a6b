// Stand-in for Minecraft 1.21.1 (stubs/, not the real class): the server's player, which opens menus.
package net.minecraft.server.level;

import java.util.OptionalInt;
import java.util.function.Consumer;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;

public class ServerPlayer extends Player {
    private int containerCounter;

    public ServerPlayer(ServerLevel level) {
        super(level, null);
    }

    /**
     * Unlike Minecraft, an already open menu is not closed first, so its removed is never called
     * here.
     */
    public OptionalInt openMenu(MenuProvider menuProvider, Consumer<RegistryFriendlyByteBuf> extraDataWriter) {
        containerCounter = containerCounter % 100 + 1;
        AbstractContainerMenu menu = menuProvider.createMenu(containerCounter, getInventory(), this);
        if (menu == null) return OptionalInt.empty();
        RegistryFriendlyByteBuf extraData = new RegistryFriendlyByteBuf();
        extraDataWriter.accept(extraData);
        containerMenu = menu;
        // Stand-in for the open-screen payload: in singleplayer it reaches this JVM's client.
        ClientPacketListener client = Minecraft.getInstance().getConnection();
        if (client != null) client.handleOpenScreen(menu.getType(), menu.containerId, menuProvider.getDisplayName(), extraData);
        return OptionalInt.of(menu.containerId);
    }
}
