// Stand-in for the server's launcher and console: loads the plug-ins, then plays the console lines that the README lists.
package org.bukkit.craftbukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.MemoryEconomy;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.event.entity.CreatureSpawnEvent.SpawnReason;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryPickupItemEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

import com.garbagemule.MobArena.events.ArenaPlayerJoinEvent;
import com.garbagemule.MobArena.events.ArenaPlayerLeaveEvent;

public class Console {
	public final Server server;
	private final CommandSender console;

	private Console(final Server server) {
		this.server = server;
		console = new CommandSender() {
			public void sendMessage(String message) {
				server.print("console < " + message);
			}
		};
	}

	public static void main(String[] args) throws Exception {
		Console console = start(System.getProperty("version", "v1_8_R3"), new File("."), System.out, args);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
		for (String line; (line = in.readLine()) != null && !line.trim().equals("stop");) {
			console.line(line);
		}
		console.stop();
	}

	/**
	 * Starts the server of that version in folder, printing to out: first the stand-in plug-ins that args name
	 * (Vault, MobArena, HolographicDisplays), then each plug-in jar or classes folder that they give.
	 */
	public static Console start(String version, File folder, PrintStream out, String... args) throws Exception {
		final Server server = (Server) Class.forName("org.bukkit.craftbukkit." + version + ".CraftServer").newInstance();
		server.folder = folder;
		server.out = out;
		Logger root = Logger.getLogger("");
		for (Handler h : root.getHandlers()) {
			root.removeHandler(h);
		}
		root.addHandler(new Handler() {
			public void publish(LogRecord r) {
				server.print("[" + r.getLevel() + "] [" + r.getLoggerName() + "] " + r.getMessage());
				if (r.getThrown() != null) {
					r.getThrown().printStackTrace(server.out);
				}
			}

			public void flush() {
			}

			public void close() {
			}
		});
		PluginManager pm = server.getPluginManager();
		for (String arg : args) {
			if (!isPlugin(arg)) {
				JavaPlugin standIn = new JavaPlugin();
				standIn.init(server, new PluginDescriptionFile(Collections.singletonMap("name", arg)), null);
				if (arg.equals("Vault")) {
					server.getServicesManager().register(Economy.class, new MemoryEconomy());
				}
				pm.enablePlugin(standIn);
			}
		}
		for (String arg : args) {
			if (isPlugin(arg)) {
				URLClassLoader loader = new URLClassLoader(new URL[] { new File(arg).toURI().toURL() }, Console.class.getClassLoader());
				PluginDescriptionFile description;
				try (InputStream in = loader.findResource("plugin.yml").openStream()) {
					description = new PluginDescriptionFile((Map<?, ?>) new Yaml().load(in));
				}
				JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getMain()).newInstance();
				plugin.init(server, description, loader);
				pm.enablePlugin(plugin);
			}
		}
		return new Console(server);
	}

	private static boolean isPlugin(String arg) {
		return arg.endsWith(".jar") || new File(arg).isDirectory();
	}

	/** Plays one console line; a line that fails is answered with the error. */
	public void line(String line) {
		try {
			play(line.trim().split("\\s+"));
		} catch (Exception e) {
			server.print("? " + line + ": " + e);
		}
	}

	private void play(String[] a) throws Exception {
		PluginManager pm = server.getPluginManager();
		Player p = a.length > 1 ? server.players.get(a[1]) : null;
		switch (a[0]) {
		case "join":
			p = (Player) Class.forName(server.getClass().getPackage().getName() + ".entity.CraftPlayer")
					.getConstructor(String.class).newInstance(a[1]);
			p.permissions.addAll(Arrays.asList(a).subList(2, a.length));
			p.teleport(new Location(server.getWorld("world"), 0, 64, 0));
			server.players.put(a[1], p);
			break;
		case "world":
			p.teleport(new Location(server.getWorld(a[2]), 0, 64, 0));
			break;
		case "gamemode":
			p.setGameMode(GameMode.valueOf(a[2].toUpperCase()));
			break;
		case "balance":
			MemoryEconomy economy = (MemoryEconomy) server.getServicesManager().getRegistration(Economy.class).getProvider();
			if (a.length > 2) {
				economy.setBalance(p, Double.parseDouble(a[2]));
			}
			server.print(a[1] + " has " + economy.getBalance(p));
			break;
		case "kill":
			Player victim = server.players.get(a[2]);
			if (victim != null) {
				victim.setKiller(p);
				pm.callEvent(new PlayerDeathEvent(victim));
			} else {
				LivingEntity mob = new LivingEntity(EntityType.valueOf(a[2].toUpperCase()), p.getLocation().add(1, 0, 0));
				// The death follows even when the spawn event is cancelled, unlike a real server,
				// where a cancelled spawn means the mob never appears.
				pm.callEvent(new CreatureSpawnEvent(mob, SpawnReason.valueOf(a.length > 3 ? a[3].toUpperCase() : "NATURAL")));
				mob.setKiller(p);
				pm.callEvent(new EntityDeathEvent(mob));
			}
			break;
		case "items":
			int n = 0;
			for (World w : server.getWorlds()) {
				for (Item item : w.items) {
					server.print(++n + ": " + w.getName() + " " + item);
				}
			}
			break;
		case "pickup":
			// Every item in the player's world is offered, with no distance or pickup delay as a
			// real server applies.
			for (Item item : new ArrayList<Item>(p.getWorld().items)) {
				PlayerPickupItemEvent e = new PlayerPickupItemEvent(p, item);
				pm.callEvent(e);
				if (!e.isCancelled()) {
					item.remove();
					server.print(a[1] + " picked up " + item);
				}
			}
			break;
		case "hopper":
			for (World w : server.getWorlds()) {
				for (Item item : new ArrayList<Item>(w.items)) {
					InventoryPickupItemEvent e = new InventoryPickupItemEvent(new Inventory(InventoryType.HOPPER), item);
					pm.callEvent(e);
					if (!e.isCancelled()) {
						item.remove();
						server.print("hopper took " + item);
					}
				}
			}
			break;
		case "arena":
			p = server.players.get(a[2]);
			pm.callEvent(a[1].equals("join") ? new ArenaPlayerJoinEvent(p) : new ArenaPlayerLeaveEvent(p));
			break;
		case "cmd":
			for (JavaPlugin plugin : pm.getPlugins()) {
				if (plugin.getDescription().getCommands().containsKey(a[2])) {
					plugin.onCommand(a[1].equals("console") ? console : p, new Command(a[2]), a[2], Arrays.copyOfRange(a, 3, a.length));
					return;
				}
			}
			server.print("Unknown command: " + a[2]);
			break;
		case "wait":
			server.getScheduler().advance(Long.parseLong(a[1]));
			break;
		default:
			server.print("? " + a[0] + ": join, world, gamemode, balance, kill, items, pickup, hopper, arena, cmd, wait, stop");
		}
	}

	/** Disables the plug-ins. */
	public void stop() {
		for (JavaPlugin plugin : server.getPluginManager().getPlugins()) {
			server.getPluginManager().disablePlugin(plugin);
		}
		server.print("Server stopped");
	}
}
