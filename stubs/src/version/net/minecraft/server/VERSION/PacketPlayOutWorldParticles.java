// Stand-in for the @VERSION@ server's particle packet.
package net.minecraft.server.@VERSION@;

/**
 * Keeps only the particle and position; the range flag, offsets, speed, count and data are
 * ignored.
 */
public class PacketPlayOutWorldParticles extends net.minecraft.server.PacketStandIn implements Packet {
	public PacketPlayOutWorldParticles(EnumParticle particle, boolean far, float x, float y, float z, float offsetX,
			float offsetY, float offsetZ, float speed, int count, int... data) {
		super(particle, x, y, z);
	}
}
