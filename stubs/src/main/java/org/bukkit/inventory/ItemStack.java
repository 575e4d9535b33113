// Stand-in for Bukkit's item stack: its meta is copied on the way in and out.
package org.bukkit.inventory;

import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

public class ItemStack {
	private final Material type;
	private final int amount;
	private final short damage;
	private ItemMeta meta;

	/** A null material throws, as a real server's does. */
	public ItemStack(Material type, int amount, short damage) {
		this.type = Objects.requireNonNull(type);
		this.amount = amount;
		this.damage = damage;
	}

	public int getAmount() {
		return amount;
	}

	/** A copy of the meta; a new one, a SkullMeta for a skull, when none was set. */
	public ItemMeta getItemMeta() {
		return meta != null ? meta.clone() : type == Material.SKULL_ITEM ? new SkullMeta() : new ItemMeta();
	}

	public boolean setItemMeta(ItemMeta meta) {
		this.meta = meta == null ? null : meta.clone();
		return true;
	}

	public boolean hasItemMeta() {
		return meta != null;
	}

	public ItemStack clone() {
		ItemStack copy = new ItemStack(type, amount, damage);
		copy.meta = meta;
		return copy;
	}

	public String toString() {
		return type + ":" + damage + " x" + amount + (meta == null ? "" : " " + meta);
	}
}
