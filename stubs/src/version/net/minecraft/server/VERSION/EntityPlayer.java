// Stand-in for the @VERSION@ server's player: only its connection.
package net.minecraft.server.@VERSION@;

public class EntityPlayer {
	public final PlayerConnection playerConnection;

	public EntityPlayer(org.bukkit.entity.Player player) {
		playerConnection = new PlayerConnection(player);
	}
}
