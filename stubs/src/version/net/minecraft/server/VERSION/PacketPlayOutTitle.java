// Stand-in for the @VERSION@ server's title packet: the times, the title or the subtitle.
package net.minecraft.server.@VERSION@;

public class PacketPlayOutTitle extends net.minecraft.server.PacketStandIn implements Packet {
	public PacketPlayOutTitle(EnumTitleAction action, IChatBaseComponent text) {
		super(action, text);
	}

	public PacketPlayOutTitle(int fadeIn, int stay, int fadeOut) {
		super(EnumTitleAction.TIMES, fadeIn, stay, fadeOut);
	}

	public enum EnumTitleAction {
		TITLE, SUBTITLE, TIMES
	}
}
