// Stand-in for Bukkit's event of a mob spawning, with the reason.
package org.bukkit.event.entity;

import org.bukkit.entity.LivingEntity;
import org.bukkit.event.Event;

public class CreatureSpawnEvent extends Event {
	private final LivingEntity entity;
	private final SpawnReason reason;

	public CreatureSpawnEvent(LivingEntity entity, SpawnReason reason) {
		this.entity = entity;
		this.reason = reason;
	}

	public LivingEntity getEntity() {
		return entity;
	}

	public SpawnReason getSpawnReason() {
		return reason;
	}

	/**
	 * Holds only a few of Bukkit's spawn reasons.
	 */
	public enum SpawnReason {
		NATURAL, SPAWNER, SPAWNER_EGG, SLIME_SPLIT, DISPENSE_EGG
	}
}
