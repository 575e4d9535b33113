// Stand-in for the v1_10_R1 server's packet type.
package net.minecraft.server.v1_10_R1;

public interface Packet {
}
