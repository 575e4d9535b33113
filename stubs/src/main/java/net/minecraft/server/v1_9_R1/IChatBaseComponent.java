// Stand-in for the v1_9_R1 server's chat component, with its serializer that reads one from JSON.
package net.minecraft.server.v1_9_R1;

import net.minecraft.server.PacketStandIn;

public interface IChatBaseComponent {
	class ChatSerializer {
		public static IChatBaseComponent a(final String json) {
			return new IChatBaseComponent() {
				public String toString() {
					return PacketStandIn.text(json);
				}
			};
		}
	}
}
