// Stand-in for Bukkit's skull meta: the owner whose skin the head shows.
package org.bukkit.inventory.meta;

public class SkullMeta extends ItemMeta {
	private String owner;

	public String getOwner() {
		return owner;
	}

	public boolean setOwner(String owner) {
		this.owner = owner;
		return true;
	}

	public String toString() {
		return super.toString() + " owner=" + owner;
	}
}
