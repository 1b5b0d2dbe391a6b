// Stand-in for NeoForge 21.1 (stubs/, not the real class): config values by path, with their defaults
// (no config file is read).
package net.neoforged.neoforge.common;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;
import net.neoforged.fml.config.IConfigSpec;

public class ModConfigSpec implements IConfigSpec {
    private ModConfigSpec() {
    }

    public static class Builder {
        private final List<String> currentPath = new ArrayList<>();

        public Builder comment(String comment) { return this; }

        public Builder push(String path) {
            currentPath.add(path);
            return this;
        }

        public Builder pop() {
            currentPath.remove(currentPath.size() - 1);
            return this;
        }

        /**
         * Min and max are ignored here, so out-of-range values are kept; NeoForge checks loaded
         * values against the range.
         */
        public IntValue defineInRange(String path, int defaultValue, int min, int max) {
            List<String> fullPath = new ArrayList<>(currentPath);
            fullPath.add(path);
            return new IntValue(fullPath, defaultValue);
        }

        public ModConfigSpec build() { return new ModConfigSpec(); }
    }

    public static class ConfigValue<T> implements Supplier<T> {
        private final List<String> path;
        private final T defaultValue;
        private T value;

        ConfigValue(List<String> path, T defaultValue) {
            this.path = List.copyOf(path);
            this.defaultValue = defaultValue;
            this.value = defaultValue;
        }

        public List<String> getPath() { return path; }
        public T getDefault() { return defaultValue; }
        /**
         * Gives the default before any load; NeoForge throws if a value is read before its config
         * is loaded.
         */
        @Override public T get() { return value; }
        public void set(T value) { this.value = value; }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(List<String> path, int defaultValue) {
            super(path, defaultValue);
        }
    }
}
