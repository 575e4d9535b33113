// Stand-in for the v1_8_R3 server's player: only its connection.
package net.minecraft.server.v1_8_R3;

public class EntityPlayer {
	public final PlayerConnection playerConnection;

	public EntityPlayer(org.bukkit.entity.Player player) {
		playerConnection = new PlayerConnection(player);
	}
}
