// Stand-in for Minecraft 1.21.1 (stubs/, not the real class): the type of an item stack component.
package net.minecraft.core.component;

public final class DataComponentType<T> {
    private final String name;

    DataComponentType(String name) {
        this.name = name;
    }

    @Override public String toString() { return name; }
}
