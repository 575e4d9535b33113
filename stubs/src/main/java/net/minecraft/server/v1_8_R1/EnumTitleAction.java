// Stand-in for the v1_8_R1 server's title actions.
package net.minecraft.server.v1_8_R1;

public enum EnumTitleAction {
	TITLE, SUBTITLE, TIMES
}
