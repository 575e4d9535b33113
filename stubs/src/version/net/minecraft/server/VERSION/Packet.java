// Stand-in for the @VERSION@ server's packet type.
package net.minecraft.server.@VERSION@;

public interface Packet {
}
