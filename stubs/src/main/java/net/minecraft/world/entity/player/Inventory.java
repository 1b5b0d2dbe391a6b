// Stand-in for Minecraft 1.21.1 (stubs/, not the real class): slots 0-8 are the hotbar, 9-35 the main
// inventory and 36 the off hand (armour is left out).
package net.minecraft.world.entity.player;

import java.util.Arrays;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container {
    public static final int OFFHAND_SLOT = 36;
    public final Player player;
    private final ItemStack[] items;
    public int selected;

    /** Stand-in for the singleplayer slot sync: the client inventory shares the server's stacks. */
    public Inventory(Player player, Inventory shared) {
        this.player = player;
        if (shared != null) {
            this.items = shared.items;
        } else {
            this.items = new ItemStack[37];
            Arrays.fill(items, ItemStack.EMPTY);
        }
    }

    public ItemStack getSelected() { return items[selected]; }

    @Override public int getContainerSize() { return items.length; }
    @Override public ItemStack getItem(int slot) { return items[slot]; }

    @Override public ItemStack removeItem(int slot, int amount) {
        ItemStack removed = items[slot].split(amount);
        if (items[slot].isEmpty()) items[slot] = ItemStack.EMPTY;
        return removed;
    }

    @Override public void setItem(int slot, ItemStack stack) { items[slot] = stack; }
    @Override public void setChanged() { }
    @Override public boolean stillValid(Player player) { return true; }
}
