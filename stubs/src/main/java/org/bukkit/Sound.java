// Stand-in for Bukkit's sounds (1.8 names): those that the config names.
package org.bukkit;

public enum Sound {
	ORB_PICKUP, LEVEL_UP
}
