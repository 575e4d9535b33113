// Stand-in for the @VERSION@ server's connection to a player: a packet sent is delivered to the player.
package net.minecraft.server.@VERSION@;

public class PlayerConnection {
	private final org.bukkit.entity.Player player;

	PlayerConnection(org.bukkit.entity.Player player) {
		this.player = player;
	}

	public void sendPacket(Packet packet) {
		player.receive(packet.toString());
	}
}
