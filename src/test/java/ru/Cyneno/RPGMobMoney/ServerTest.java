/*
 * Writes edited plug-in files into a temporary server folder, starts a server on a chosen version
 * with the named plug-ins, and plays console lines into it. Tests then read back ground items,
 * balances, and what each player received.
 */
package ru.Cyneno.RPGMobMoney;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.craftbukkit.Console;
import org.bukkit.entity.Item;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.yaml.snakeyaml.Yaml;

/** Starts the stand-in server with the plug-in from target/classes and plays console lines, as the README does. */
public abstract class ServerTest {
	/**
	 * Each test gets a new empty folder; starting twice in one test reuses it, files included.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	Console console;

	void startWith(String version, String... standIns) throws Exception {
		String[] args = new String[standIns.length + 1];
		System.arraycopy(standIns, 0, args, 0, standIns.length);
		args[standIns.length] = "target/classes";
		// The output goes to out with autoflush. out is never cleared, so output() holds the log
		// of every server started in the test.
		console = Console.start(version, folder.getRoot(), new PrintStream(out, true, "UTF-8"), args);
	}

	void start(String... lines) throws Exception {
		startWith("v1_8_R3", "Vault", "MobArena", "HolographicDisplays");
		play(lines);
	}

	void play(String... lines) {
		for (String line : lines) {
			console.line(line);
		}
	}

	String output() {
		return new String(out.toByteArray(), StandardCharsets.UTF_8);
	}

	Main plugin() {
		return (Main) console.server.getPluginManager().getPlugin("RPGMobMoney");
	}

	List<String> received(String player) {
		return console.server.players.get(player).received;
	}

	double balance(String player) {
		return console.server.getServicesManager().getRegistration(Economy.class).getProvider().getBalance(console.server.players.get(player));
	}

	List<Item> ground() {
		// Only the world named world is read, so items dropped in any other world are not listed.
		return console.server.getWorld("world").items;
	}

	File dataFile(String name) {
		return new File(folder.getRoot(), "plugins/RPGMobMoney/" + name);
	}

	/** Writes the plug-in's file (config.yml, messages.yml) as bundled but for these changes: "Dotted.Path: YAML value". */
	@SuppressWarnings("unchecked")
	void edit(String file, String... changes) throws Exception {
		Map<String, Object> yaml = new Yaml().load(getClass().getResourceAsStream("/" + file));
		for (String change : changes) {
			// The change is split at the first ": ". "MobList.ZOMBIE.MinMoney: 7" gives the path
			// MobList, ZOMBIE, MinMoney and the value 7, parsed as YAML, so a {...} value replaces
			// a whole section.
			String[] path = change.substring(0, change.indexOf(": ")).split("\\.");
			Map<String, Object> section = yaml;
			for (int i = 0; i < path.length - 1; i++) {
				// A section missing from the bundled file gives null here, and the next step then
				// throws NullPointerException.
				section = (Map<String, Object>) section.get(path[i]);
			}
			section.put(path[path.length - 1], new Yaml().load(change.substring(change.indexOf(": ") + 2)));
		}
		dataFile(file).getParentFile().mkdirs();
		Files.write(dataFile(file).toPath(), new Yaml().dump(yaml).getBytes(StandardCharsets.UTF_8));
	}
}
