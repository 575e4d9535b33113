// Stand-in for the v1_8_R3 server's packet type.
package net.minecraft.server.v1_8_R3;

public interface Packet {
}
