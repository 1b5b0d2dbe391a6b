// Stand-in for Minecraft 1.21.1 (stubs/, not the real class): named values; a missing or mistyped
// key reads as 0, false or "".
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;

/**
 * Stores plain Java values rather than Tag objects and has only int, long, boolean and string
 * entries; the getters' defaults for missing keys match Minecraft's.
 */
public class CompoundTag {
    private final Map<String, Object> tags = new HashMap<>();

    public void putInt(String key, int value) { tags.put(key, value); }
    public void putLong(String key, long value) { tags.put(key, value); }
    public void putBoolean(String key, boolean value) { tags.put(key, (byte) (value ? 1 : 0)); }
    public void putString(String key, String value) { tags.put(key, value); }

    public int getInt(String key) { return tags.get(key) instanceof Number n ? n.intValue() : 0; }
    public long getLong(String key) { return tags.get(key) instanceof Number n ? n.longValue() : 0L; }
    public boolean getBoolean(String key) { return tags.get(key) instanceof Number n && n.byteValue() != 0; }
    public String getString(String key) { return tags.get(key) instanceof String s ? s : ""; }

    public boolean contains(String key) { return tags.containsKey(key); }
    public void remove(String key) { tags.remove(key); }

    public CompoundTag copy() {
        CompoundTag copy = new CompoundTag();
        copy.tags.putAll(tags);
        return copy;
    }

    @Override public boolean equals(Object o) { return o instanceof CompoundTag other && tags.equals(other.tags); }
    @Override public int hashCode() { return tags.hashCode(); }
}
