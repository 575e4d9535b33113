// Stand-in for the @VERSION@ server's chat packet; position 2 is the action bar.
package net.minecraft.server.@VERSION@;

public class PacketPlayOutChat extends net.minecraft.server.PacketStandIn implements Packet {
	public PacketPlayOutChat(IChatBaseComponent text, byte position) {
		super(text, position);
	}
}
