// Stand-in for Bukkit's item entity: a stack lying on the ground, with its custom name.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.inventory.ItemStack;

public class Item extends Entity {
	private final ItemStack stack;
	private String customName;
	private boolean customNameVisible;

	public Item(Location location, ItemStack stack) {
		super(EntityType.DROPPED_ITEM, location);
		this.stack = stack;
	}

	public ItemStack getItemStack() {
		return stack;
	}

	public void setCustomName(String name) {
		customName = name;
	}

	public void setCustomNameVisible(boolean visible) {
		customNameVisible = visible;
	}

	public void remove() {
		getWorld().items.remove(this);
	}

	public String toString() {
		return stack + (customNameVisible ? " name=" + customName : "");
	}
}
