// Stand-in for Minecraft 1.21.1 (stubs/, not the real class): a player's item cooldowns (the stand-in
// has no game loop, so they never tick down).
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

public class ItemCooldowns {
    private final Map<Item, Integer> cooldowns = new HashMap<>();

    public void addCooldown(Item item, int ticks) { cooldowns.put(item, ticks); }

    public boolean isOnCooldown(Item item) { return cooldowns.getOrDefault(item, 0) > 0; }
}
