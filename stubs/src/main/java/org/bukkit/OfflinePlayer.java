// Stand-in for Bukkit's OfflinePlayer: what the economy keys balances by.
package org.bukkit;

public interface OfflinePlayer {
	String getName();
}
