// Stand-in for Minecraft 1.21.1 (stubs/, not the real class): the key codes the scanner screen reads.
package com.mojang.blaze3d.platform;

public class InputConstants {
    public static final int KEY_ESCAPE = 256;
    public static final int KEY_RETURN = 257;
    public static final int KEY_NUMPADENTER = 335;
}
