// Stand-in for CraftBukkit's server of v1_8_R1: its package names the version.
package org.bukkit.craftbukkit.v1_8_R1;

public class CraftServer extends org.bukkit.Server {
}
