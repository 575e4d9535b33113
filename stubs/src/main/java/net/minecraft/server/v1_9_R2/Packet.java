// Stand-in for the v1_9_R2 server's packet type.
package net.minecraft.server.v1_9_R2;

public interface Packet {
}
