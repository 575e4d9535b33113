// Stand-in for Bukkit's enchantments: the one that makes money items glow.
package org.bukkit.enchantments;

public enum Enchantment {
	ARROW_INFINITE
}
