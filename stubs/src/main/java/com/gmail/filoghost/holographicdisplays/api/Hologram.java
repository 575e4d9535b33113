// Stand-in for HolographicDisplays' hologram: its place and lines of text.
package com.gmail.filoghost.holographicdisplays.api;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.plugin.java.JavaPlugin;

public class Hologram {
	final JavaPlugin plugin;
	private final Location location;
	public final List<String> lines = new ArrayList<String>();

	Hologram(JavaPlugin plugin, Location location) {
		this.plugin = plugin;
		this.location = location;
	}

	/**
	 * Only records and prints the line, where HolographicDisplays displays it in-world.
	 */
	public void appendTextLine(String text) {
		lines.add(text);
		print("line " + text);
	}

	public void delete() {
		HologramsAPI.live.remove(this);
		print("deleted");
	}

	void print(String what) {
		Bukkit.getServer().print("hologram@" + location + " " + what);
	}
}
