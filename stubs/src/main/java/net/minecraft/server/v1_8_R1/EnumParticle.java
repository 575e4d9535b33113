// Stand-in for the v1_8_R1 server's particles: those that the config names.
package net.minecraft.server.v1_8_R1;

public enum EnumParticle {
	VILLAGER_HAPPY, FLAME
}
