// Stand-in for Minecraft 1.21.1 (stubs/, not the real class).
package net.minecraft.client.resources.language;

import net.minecraft.locale.Language;

public class I18n {
    public static String get(String key, Object... args) {
        return String.format(Language.getInstance().getOrDefault(key), args);
    }
}
