// Stand-in for Minecraft 1.21.1 (stubs/, not the real class).
package net.minecraft.sounds;

public enum SoundSource {
    PLAYERS
}
