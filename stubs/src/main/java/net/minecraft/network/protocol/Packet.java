// Stand-in for the Minecraft class of this name: something sent over the connection.
package net.minecraft.network.protocol;

public interface Packet<T> {
}
