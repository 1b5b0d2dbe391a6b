// Stand-in for NeoForge 21.1 (stubs/, not the real class): a registry entry's value, bound once the
// entry is registered.
package net.neoforged.neoforge.registries;

import java.util.function.Supplier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class DeferredHolder<R, T extends R> implements Supplier<T> {
    private final ResourceKey<R> key;
    private R value;

    protected DeferredHolder(ResourceKey<R> key) {
        this.key = key;
    }

    public ResourceLocation getId() { return key.location(); }

    void bind(R value) { this.value = value; }

    @SuppressWarnings("unchecked")
    @Override public T get() {
        if (value == null) throw new NullPointerException("Trying to access unbound value: " + key);
        return (T) value;
    }
}
