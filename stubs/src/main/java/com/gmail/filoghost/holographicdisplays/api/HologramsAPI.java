// Stand-in for HolographicDisplays' API: holograms are printed and listed, not shown.
package com.gmail.filoghost.holographicdisplays.api;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.plugin.java.JavaPlugin;

public final class HologramsAPI {
	static final List<Hologram> live = new ArrayList<Hologram>();

	/** On a server without the HolographicDisplays plug-in this class is missing: the call fails as it would there. */
	public static Hologram createHologram(JavaPlugin plugin, Location location) {
		if (plugin.getServer().getPluginManager().getPlugin("HolographicDisplays") == null) {
			throw new NoClassDefFoundError("com/gmail/filoghost/holographicdisplays/api/HologramsAPI");
		}
		Hologram hologram = new Hologram(plugin, location);
		live.add(hologram);
		hologram.print("created at " + location);
		return hologram;
	}

	/** The plug-in's holograms that are not deleted. */
	public static List<Hologram> getHolograms(JavaPlugin plugin) {
		List<Hologram> holograms = new ArrayList<Hologram>();
		for (Hologram h : live) {
			if (h.plugin == plugin) {
				holograms.add(h);
			}
		}
		return holograms;
	}
}
