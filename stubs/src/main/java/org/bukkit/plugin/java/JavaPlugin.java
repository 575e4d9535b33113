// Stand-in for Bukkit's JavaPlugin: a plug-in's description, data folder, config.yml and jar resources.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;

/**
 * init sets the server, description and jar loader, and every other method except the empty hooks
 * reads them. config.yml lives in plugins/<name> under the server folder. getConfig reads it on
 * first use and keeps it until reloadConfig.
 */
public class JavaPlugin {
	private Server server;
	private PluginDescriptionFile description;
	private URLClassLoader loader;
	private FileConfiguration config;

	/** Called by the server's loader before onEnable; loader reads the plug-in's jar, null for a stand-in. */
	public final void init(Server server, PluginDescriptionFile description, URLClassLoader loader) {
		this.server = server;
		this.description = description;
		this.loader = loader;
	}

	public Server getServer() {
		return server;
	}

	public PluginDescriptionFile getDescription() {
		return description;
	}

	public Logger getLogger() {
		return Logger.getLogger(description.getName());
	}

	public File getDataFolder() {
		return new File(new File(server.folder, "plugins"), description.getName());
	}

	/** A file of the plug-in's own jar, or null. */
	public InputStream getResource(String name) {
		try {
			URL url = loader == null ? null : loader.findResource(name);
			return url == null ? null : url.openStream();
		} catch (IOException e) {
			return null;
		}
	}

	public FileConfiguration getConfig() {
		if (config == null) {
			config = YamlConfiguration.loadConfiguration(new File(getDataFolder(), "config.yml"));
		}
		return config;
	}

	public void reloadConfig() {
		config = YamlConfiguration.loadConfiguration(new File(getDataFolder(), "config.yml"));
	}

	public void saveDefaultConfig() {
		File file = new File(getDataFolder(), "config.yml");
		if (!file.exists()) {
			file.getParentFile().mkdirs();
			try (InputStream in = getResource("config.yml")) {
				Files.copy(in, file.toPath());
			} catch (IOException e) {
				getLogger().severe("Could not save config.yml: " + e);
			}
		}
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return false;
	}
}
