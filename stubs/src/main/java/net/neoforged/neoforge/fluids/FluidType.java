// Stand-in for NeoForge 21.1 (stubs/, not the real class): a fluid's type (no properties).
package net.neoforged.neoforge.fluids;

public class FluidType {
}
