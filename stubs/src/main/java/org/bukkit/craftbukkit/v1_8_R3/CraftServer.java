// Stand-in for CraftBukkit's server of v1_8_R3: its package names the version.
package org.bukkit.craftbukkit.v1_8_R3;

public class CraftServer extends org.bukkit.Server {
}
