// Stand-in for the v1_10_R1 server's chat packet; position 2 is the action bar.
package net.minecraft.server.v1_10_R1;

public class PacketPlayOutChat extends net.minecraft.server.PacketStandIn implements Packet {
	public PacketPlayOutChat(IChatBaseComponent text, byte position) {
		super(text, position);
	}
}
