// Stand-in for the @VERSION@ server's chat component, with its serializer that reads one from JSON.
package net.minecraft.server.@VERSION@;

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
