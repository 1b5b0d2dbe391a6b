// Stand-in for Minecraft 1.21.1 (stubs/, not the real class): a container that tells its listeners of
// every change.
package net.minecraft.world;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * Unlike Minecraft, an out-of-range slot throws here instead of giving an empty stack, and setItem
 * does not cap stack size.
 */
public class SimpleContainer implements Container {
    private final ItemStack[] items;
    private final List<ContainerListener> listeners = new ArrayList<>();

    public SimpleContainer(int size) {
        items = new ItemStack[size];
        Arrays.fill(items, ItemStack.EMPTY);
    }

    public void addListener(ContainerListener listener) { listeners.add(listener); }

    @Override public int getContainerSize() { return items.length; }
    @Override public ItemStack getItem(int slot) { return items[slot]; }

    @Override public ItemStack removeItem(int slot, int amount) {
        ItemStack removed = items[slot].split(amount);
        if (!removed.isEmpty()) setChanged();
        return removed;
    }

    @Override public void setItem(int slot, ItemStack stack) {
        items[slot] = stack;
        setChanged();
    }

    @Override public void setChanged() {
        for (ContainerListener listener : listeners) listener.containerChanged(this);
    }

    @Override public boolean stillValid(Player player) { return true; }
}
