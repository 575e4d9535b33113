// Stand-in for Bukkit's YAML configuration, read with SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {
	public YamlConfiguration() {
		this(new LinkedHashMap<String, Object>());
	}

	private YamlConfiguration(Map<?, ?> map) {
		super(map);
	}

	/** The file's settings; a file that can't be read is logged and gives an empty configuration. */
	public static YamlConfiguration loadConfiguration(File file) {
		try (InputStream in = new FileInputStream(file)) {
			Object data = new Yaml().load(in);
			return data instanceof Map ? new YamlConfiguration((Map<?, ?>) data) : new YamlConfiguration();
		} catch (IOException e) {
			Bukkit.getLogger().log(Level.SEVERE, "Cannot load " + file, e);
			return new YamlConfiguration();
		}
	}
}
