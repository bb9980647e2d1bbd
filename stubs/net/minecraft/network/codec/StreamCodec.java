// Stand-in for Minecraft's StreamCodec: the network encoding, unused on this single-process server.
package net.minecraft.network.codec;

public final class StreamCodec<T> {
}
