/*
 * Sends action-bar text, titles and particles to players of a 1.9 R1 server as that version's raw
 * packets, which send() writes to each player's connection. text() first turns & colour codes into
 * § codes and wraps the text as a JSON component.
 */
package ru.Cyneno.RPGMobMoney.NMS;

import net.minecraft.server.v1_9_R1.EnumParticle;
import net.minecraft.server.v1_9_R1.IChatBaseComponent.ChatSerializer;
import net.minecraft.server.v1_9_R1.IChatBaseComponent;
import net.minecraft.server.v1_9_R1.Packet;
import net.minecraft.server.v1_9_R1.PacketPlayOutChat;
import net.minecraft.server.v1_9_R1.PacketPlayOutTitle.EnumTitleAction;
import net.minecraft.server.v1_9_R1.PacketPlayOutTitle;
import net.minecraft.server.v1_9_R1.PacketPlayOutWorldParticles;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_9_R1.entity.CraftPlayer;
import org.bukkit.entity.Player;

public class NMS191 implements NMS {

	public void sendActionBar(Player player, String message) {
		// Position byte 2 shows the text above the hotbar, not in chat.
		send(player, new PacketPlayOutChat(text(message), (byte) 2));
	}

	public void setEffect(String effect, Integer range, Location loc) {
		// The packet is built once for all recipients: ten particles spread 0.5 on each axis at
		// speed 0. An unknown effect name makes valueOf throw IllegalArgumentException.
		PacketPlayOutWorldParticles packet = new PacketPlayOutWorldParticles(EnumParticle.valueOf(effect), true,
				(float) loc.getX(), (float) loc.getY(), (float) loc.getZ(), 0.5F, 0.5F, 0.5F, 0, 10);
		// Only players of the location's world within range blocks, or all of them when range is null.
		for (Player p : loc.getWorld().getPlayers()) {
			if (range == null || p.getLocation().distance(loc) <= range) {
				send(p, packet);
			}
		}
	}

	public void sendTitles(Player p, String text1, String text2, int d1, int d2, int d3) {
		send(p, new PacketPlayOutTitle(d1, d2, d3));
		send(p, new PacketPlayOutTitle(EnumTitleAction.TITLE, text(text1)));
		send(p, new PacketPlayOutTitle(EnumTitleAction.SUBTITLE, text(text2)));
	}

	private static IChatBaseComponent text(String s) {
		String colored = ChatColor.translateAlternateColorCodes('&', s);
		// Escaping backslashes first keeps the quote escapes from being doubled: a"b ends as
		// {"text":"a\"b"}.
		return ChatSerializer.a("{\"text\":\"" + colored.replace("\\", "\\\\").replace("\"", "\\\"") + "\"}");
	}

	private static void send(Player p, Packet packet) {
		((CraftPlayer) p).getHandle().playerConnection.sendPacket(packet);
	}
}
