/*
 * Loads messages.yml from the plugin's data folder on first use and serves message strings by key.
 */
package ru.Cyneno.RPGMobMoney;

import java.io.File;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class Lang {

	Main plugin;
	public Lang(Main instance) { plugin = instance; }

	private FileConfiguration langconfig;
	private File lang;

	public String get(final String key) {
		// getString returns null for a key that is not in the file.
		return getLocale().getString(key);
	}
	public FileConfiguration getLocale() {

		// The file is read once, then the same configuration is reused on later calls.
		if (langconfig == null) {
			lang = new File(plugin.getDataFolder(), "messages.yml");
			langconfig = YamlConfiguration.loadConfiguration(lang);
		}
		return langconfig;
	}

}
