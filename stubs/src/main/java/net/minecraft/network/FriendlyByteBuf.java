// Stand-in for Minecraft 1.21.1 (stubs/, not the real class): a buffer written on one side and read
// on the other.
package net.minecraft.network;

import java.util.ArrayDeque;
import java.util.Deque;

public class FriendlyByteBuf {
    private final Deque<Byte> bytes = new ArrayDeque<>();

    public FriendlyByteBuf writeBoolean(boolean value) {
        bytes.addLast((byte) (value ? 1 : 0));
        return this;
    }

    public boolean readBoolean() { return bytes.removeFirst() != 0; }
}
