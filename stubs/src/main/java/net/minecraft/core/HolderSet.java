// Stand-in for Minecraft 1.21.1 (stubs/, not the real class): a set of registry holders.
package net.minecraft.core;

import java.util.List;

public interface HolderSet<T> {
    boolean contains(Holder<T> holder);

    @SafeVarargs
    static <T> HolderSet<T> direct(Holder<T>... holders) {
        List<Holder<T>> list = List.of(holders);
        return list::contains;
    }
}
