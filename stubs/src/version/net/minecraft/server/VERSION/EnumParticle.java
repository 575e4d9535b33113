// Stand-in for the @VERSION@ server's particles: those that the config names.
package net.minecraft.server.@VERSION@;

public enum EnumParticle {
	VILLAGER_HAPPY, FLAME
}
