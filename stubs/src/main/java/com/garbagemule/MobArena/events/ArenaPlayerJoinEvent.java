// Stand-in for MobArena's event of a player joining an arena.
package com.garbagemule.MobArena.events;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class ArenaPlayerJoinEvent extends Event {
	private final Player player;

	public ArenaPlayerJoinEvent(Player player) {
		this.player = player;
	}

	public Player getPlayer() {
		return player;
	}
}
