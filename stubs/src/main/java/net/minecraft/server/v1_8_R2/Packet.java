// Stand-in for the v1_8_R2 server's packet type.
package net.minecraft.server.v1_8_R2;

public interface Packet {
}
