// Stand-in for CraftBukkit's server of @VERSION@: its package names the version.
package org.bukkit.craftbukkit.@VERSION@;

public class CraftServer extends org.bukkit.Server {
}
