// Stand-in for Bukkit's plug-in description, read from plugin.yml.
package org.bukkit.plugin;

import java.util.Collections;
import java.util.Map;

public class PluginDescriptionFile {
	private final Map<?, ?> yaml;

	/**
	 * Nothing is checked here, while Bukkit rejects a description lacking name or main.
	 */
	public PluginDescriptionFile(Map<?, ?> yaml) {
		this.yaml = yaml;
	}

	public String getName() {
		return (String) yaml.get("name");
	}

	public String getMain() {
		return (String) yaml.get("main");
	}

	public Map<?, ?> getCommands() {
		Object commands = yaml.get("commands");
		return commands instanceof Map ? (Map<?, ?>) commands : Collections.emptyMap();
	}
}
