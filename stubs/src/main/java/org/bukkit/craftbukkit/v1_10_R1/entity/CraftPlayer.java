// Stand-in for CraftBukkit's player of v1_10_R1, with its server-side handle.
package org.bukkit.craftbukkit.v1_10_R1.entity;

import net.minecraft.server.v1_10_R1.EntityPlayer;

public class CraftPlayer extends org.bukkit.entity.Player {
	public CraftPlayer(String name) {
		super(name);
	}

	public EntityPlayer getHandle() {
		return new EntityPlayer(this);
	}
}
