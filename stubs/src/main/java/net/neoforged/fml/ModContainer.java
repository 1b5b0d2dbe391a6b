// Stand-in for NeoForge 21.1 (stubs/, not the real class): a loaded mod and the configs it registered.
package net.neoforged.fml;

import java.util.EnumMap;
import java.util.Map;
import net.neoforged.fml.config.IConfigSpec;
import net.neoforged.fml.config.ModConfig;

public class ModContainer {
    private final Map<ModConfig.Type, IConfigSpec> configs = new EnumMap<>(ModConfig.Type.class);

    public ModContainer(String modId) {
    }

    public void registerConfig(ModConfig.Type type, IConfigSpec configSpec) { configs.put(type, configSpec); }

    /** Stand-in for FML's config tracker: the spec registered for a type, or null. */
    public IConfigSpec getConfig(ModConfig.Type type) { return configs.get(type); }
}
