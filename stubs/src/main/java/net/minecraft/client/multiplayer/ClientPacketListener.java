// Stand-in for Minecraft 1.21.1 (stubs/, not the real class): the client's connection to the
// integrated server, delivering packets to the server player.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ServerboundContainerButtonClickPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

public class ClientPacketListener {
    private final ServerPlayer serverPlayer;

    public ClientPacketListener(ServerPlayer serverPlayer) {
        this.serverPlayer = serverPlayer;
    }

    public ServerPlayer serverPlayer() { return serverPlayer; }

    public void send(Packet<?> packet) {
        // What the server does on a button click: the open menu handles it if it is still valid.
        AbstractContainerMenu menu = serverPlayer.containerMenu;
        if (packet instanceof ServerboundContainerButtonClickPacket click && menu != null
                && menu.containerId == click.containerId() && menu.stillValid(serverPlayer)) {
            menu.clickMenuButton(serverPlayer, click.buttonId());
        }
    }

    /** The client's side of opening a menu: the menu from the extra data and its registered screen. */
    public void handleOpenScreen(MenuType<?> type, int containerId, Component title, RegistryFriendlyByteBuf extraData) {
        Minecraft minecraft = Minecraft.getInstance();
        AbstractContainerMenu menu = type.create(containerId, minecraft.player.getInventory(), extraData);
        minecraft.player.containerMenu = menu;
        minecraft.setScreen(MenuScreens.create(menu, minecraft.player.getInventory(), title));
    }
}
