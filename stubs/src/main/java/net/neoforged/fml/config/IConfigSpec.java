// Stand-in for NeoForge 21.1 (stubs/, not the real class).
package net.neoforged.fml.config;

public interface IConfigSpec {
}
