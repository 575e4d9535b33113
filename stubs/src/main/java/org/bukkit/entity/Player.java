// Stand-in for Bukkit's player: permissions from the console's join line; what they receive is printed and kept.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;

public class Player extends LivingEntity implements OfflinePlayer, CommandSender {
	private final String name;
	private GameMode gameMode = GameMode.SURVIVAL;
	public final Set<String> permissions = new HashSet<String>();
	/** Chat, action bars, titles, sounds and particles, in the order received. */
	public final List<String> received = new ArrayList<String>();

	public Player(String name) {
		super(EntityType.PLAYER, null);
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/**
	 * Only the listed permissions count, unlike Bukkit, where being op or a permission's default
	 * can grant one that is not set.
	 */
	public boolean hasPermission(String permission) {
		return permissions.contains(permission);
	}

	public GameMode getGameMode() {
		return gameMode;
	}

	public void setGameMode(GameMode gameMode) {
		this.gameMode = gameMode;
	}

	public void sendMessage(String message) {
		receive(message);
	}

	public void playSound(Location location, Sound sound, float volume, float pitch) {
		receive("sound " + sound);
	}

	public void playSound(Location location, String sound, float volume, float pitch) {
		receive("sound " + sound);
	}

	public void receive(String line) {
		received.add(line);
		Bukkit.getServer().print(name + " < " + line);
	}

	public String toString() {
		return "CraftPlayer{name=" + name + "}";
	}
}
