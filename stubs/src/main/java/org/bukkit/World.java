// Stand-in for Bukkit's world: a name, the items on its ground, and its players.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.ItemSpawnEvent;
import org.bukkit.inventory.ItemStack;

public class World {
	private final String name;
	public final List<Item> items = new ArrayList<Item>();

	public World(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public List<Player> getPlayers() {
		List<Player> here = new ArrayList<Player>();
		for (Player p : Bukkit.getServer().players.values()) {
			if (p.getWorld() == this) {
				here.add(p);
			}
		}
		return here;
	}

	/** Puts a copy of the stack on the ground, unless the ItemSpawnEvent is cancelled. */
	public Item dropItem(Location loc, ItemStack stack) {
		Item item = new Item(loc, stack.clone());
		ItemSpawnEvent e = new ItemSpawnEvent(item);
		Bukkit.getServer().getPluginManager().callEvent(e);
		if (!e.isCancelled()) {
			items.add(item);
		}
		return item;
	}
}
