// Stand-in for CraftBukkit's player of @VERSION@, with its server-side handle.
package org.bukkit.craftbukkit.@VERSION@.entity;

import net.minecraft.server.@VERSION@.EntityPlayer;

public class CraftPlayer extends org.bukkit.entity.Player {
	public CraftPlayer(String name) {
		super(name);
	}

	public EntityPlayer getHandle() {
		return new EntityPlayer(this);
	}
}
