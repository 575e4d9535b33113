// Stand-in for Bukkit's entity types: players, dropped items and the mobs that the config and console use.
package org.bukkit.entity;

public enum EntityType {
	PLAYER, DROPPED_ITEM, ZOMBIE, SKELETON, SPIDER, CREEPER, SLIME, COW, CAVE_SPIDER
}
