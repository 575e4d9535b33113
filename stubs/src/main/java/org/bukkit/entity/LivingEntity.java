// Stand-in for Bukkit's living entity: a mob or a player, with the player who killed it.
package org.bukkit.entity;

import org.bukkit.Location;

public class LivingEntity extends Entity {
	private Player killer;

	public LivingEntity(EntityType type, Location location) {
		super(type, location);
	}

	public Player getKiller() {
		return killer;
	}

	public void setKiller(Player killer) {
		this.killer = killer;
	}

	public double getEyeHeight() {
		return 1.62;
	}
}
