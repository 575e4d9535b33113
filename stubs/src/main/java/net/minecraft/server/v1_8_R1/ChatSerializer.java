// Stand-in for the v1_8_R1 server's chat component serializer: reads a component from JSON.
package net.minecraft.server.v1_8_R1;

import net.minecraft.server.PacketStandIn;

public class ChatSerializer {
	public static IChatBaseComponent a(final String json) {
		return new IChatBaseComponent() {
			public String toString() {
				return PacketStandIn.text(json);
			}
		};
	}
}
