// Stand-in for the Minecraft server (Bukkit's Server): its plug-ins, services, scheduler, worlds and players.
package org.bukkit;

import java.io.File;
import java.io.PrintStream;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {
	/** The working folder, which holds plugins/. */
	public File folder = new File(".");
	/** Where the console, the log and what players receive are printed. */
	public PrintStream out = System.out;
	public final Map<String, Player> players = new LinkedHashMap<String, Player>();
	private final Map<String, World> worlds = new HashMap<String, World>();
	private final PluginManager pluginManager = new PluginManager();
	private final ServicesManager servicesManager = new ServicesManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();

	public Server() {
		Bukkit.server = this;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public ServicesManager getServicesManager() {
		return servicesManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	/** The world of that name, made on first use. */
	public World getWorld(String name) {
		if (!worlds.containsKey(name)) {
			worlds.put(name, new World(name));
		}
		return worlds.get(name);
	}

	public Iterable<World> getWorlds() {
		return worlds.values();
	}

	public void print(String line) {
		out.println(line);
	}
}
