/*
 * Bukkit plugin entry point that hooks a Vault economy, copies the bundled messages.yml and
 * config.yml into the data folder when they are absent, registers event listeners, picks a
 * server-version-specific NMS implementation and loads reward settings. Per-mob money ranges,
 * item-count ranges and dialog lists from the MobList section go into maps keyed by EntityType
 * name, and player-kill settings go into the p-prefixed maps under the key PLAYER. Two template
 * ItemStacks, mobitem and pitem, are built for the money drop. The maps and templates are public
 * fields, and the listeners are given this plugin instance. reloadConfig rereads the config,
 * rebuilds Lang and fills the maps and templates again.
 */
package ru.Cyneno.RPGMobMoney;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.milkbowl.vault.economy.Economy;

import org.apache.commons.lang3.StringUtils;
import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

import ru.Cyneno.RPGMobMoney.Hooks.MobArena;
import ru.Cyneno.RPGMobMoney.NMS.NMS;
import ru.Cyneno.RPGMobMoney.NMS.NMS110;
import ru.Cyneno.RPGMobMoney.NMS.NMS181;
import ru.Cyneno.RPGMobMoney.NMS.NMS182;
import ru.Cyneno.RPGMobMoney.NMS.NMS183;
import ru.Cyneno.RPGMobMoney.NMS.NMS191;
import ru.Cyneno.RPGMobMoney.NMS.NMS192;

public class Main extends JavaPlugin {
	public Lang locale;
	File langFile;
	File configFile;
	FileConfiguration lang;
	FileConfiguration config;
	/**
	 * Set only by setNMS and read through the static getNMS; it stays null when the running server
	 * version matches none of the listed branches.
	 */
	private static NMS nms;
	public Economy econ = null;
	/**
	 * Keys are EntityType names, so a MobList entry named Zombie is stored under ZOMBIE; pmin and
	 * pmax keep the raw config strings instead of parsed doubles.
	 */
	public HashMap<String, Double> max = new HashMap<String, Double>();
	public HashMap<String, Double> min = new HashMap<String, Double>();
	public HashMap<String, String> pmax = new HashMap<String, String>();
	public HashMap<String, String> pmin = new HashMap<String, String>();
	public HashMap<String, Integer> cmax = new HashMap<String, Integer>();
	public HashMap<String, Integer> cmin = new HashMap<String, Integer>();
	public HashMap<String, Integer> pitemmax = new HashMap<String, Integer>();
	public HashMap<String, Integer> pitemmin = new HashMap<String, Integer>();
	public static List<Player> arenaPlayers = new ArrayList<Player>();
	public HashMap<String, List<String>> dialog = new HashMap<String, List<String>>();
	public ItemStack mobitem;
	public ItemStack pitem;

	public void onEnable() {
		// The economy check runs first, and on failure the plugin disables itself and returns
		// before any file, listener or reward setup happens.
		if (!setupEconomy()) {
			this.getLogger()
					.warning("FAILED TO LOAD PLUGIN: NO ECONOMY FOUND!");
			getServer().getPluginManager().disablePlugin(this);
			return;
		} else {
			this.getLogger().info("Successfully Hooked with " + econ.getName());
		}

		locale = new Lang(this);

		langFile = new File(getDataFolder(), "messages.yml");
		configFile = new File(getDataFolder(), "config.yml");
		lang = new YamlConfiguration();
		config = new YamlConfiguration();
		try {
			// Each file is copied only when it does not exist yet, so a server owner's edits are
			// never overwritten at startup.
			if (!langFile.exists()) {
				langFile.getParentFile().mkdirs();
				copy(getResource("messages.yml"), langFile);
			}
			if (!configFile.exists()) {
				configFile.getParentFile().mkdirs();
				copy(getResource("config.yml"), configFile);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		PluginManager pm = getServer().getPluginManager();

		pm.registerEvents(new Eventz(this), this);
		pm.registerEvents(new PlayerEventz(this), this);

		// The MobArena listener is registered only when that plugin is loaded, so the hook class
		// is not used on servers without it.
		if (getServer().getPluginManager().getPlugin("MobArena") != null) {
			pm.registerEvents(new MobArena(this), this);
			this.getLogger().info("Successfully Hooked with MobArena!");
		}
		if (getServer().getPluginManager().getPlugin("HolographicDisplays") != null) {
			this.getLogger().info("Successfully Hooked with HolographicDisplays!");
		}
		// saveDefaultConfig must run before the four loaders, because each of them reads getConfig
		// and expects its sections to exist.
		setNMS();
		saveDefaultConfig();
		getMobRewards();
		getPlayerRewards();
		getMobMaterial();
		getPlayerMaterial();
	}

	public Lang getLocale() {
		return locale;
	}

	/**
	 * Copies the stream in 1024-byte chunks until read returns no more bytes, then closes both
	 * streams; any exception is printed and the copy stops.
	 */
	private void copy(InputStream in, File file) {
		try {
			OutputStream out = new FileOutputStream(file);
			byte[] buf = new byte[1024];
			int len;
			while ((len = in.read(buf)) > 0) {
				out.write(buf, 0, len);
			}
			out.close();
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void onDisable() {

	}

	/**
	 * Returns false when Vault is not loaded, when no Economy provider is registered, or when the
	 * provider is null.
	 */
	private boolean setupEconomy() {
		if (getServer().getPluginManager().getPlugin("Vault") == null) {
			return false;
		}
		RegisteredServiceProvider<Economy> rsp = getServer().getServicesManager().getRegistration(Economy.class);
		if (rsp == null) {
			return false;
		}
		econ = rsp.getProvider();
		return econ != null;
	}
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// Console senders and players without rmm.admin fall through to return false, and Bukkit
		// then shows the command's usage text.
		if (sender instanceof Player) {
			Player p = (Player) sender;
			if (cmd.getName().equalsIgnoreCase("rmm") && (p.hasPermission("rmm.admin"))) {
				if (args.length == 0) {
					p.sendMessage("§7§m------------------------------------");
					p.sendMessage("§c> §7Plugin: §cRPGMobMoney");
					p.sendMessage("§c> §7Author: §cSampleDev §7aka §cDevAlias");
					p.sendMessage("§c> §7Version: §c1.5");
					p.sendMessage(" ");
					p.sendMessage("§7§lCommands:");
					p.sendMessage("§2> §a/rmm reload §7- Reload the configuration");
					p.sendMessage("§7§m------------------------------------");
					return true;
				}
				if (args[0].equalsIgnoreCase("reload")) {
					reloadConfig();
					// The regex turns an ampersand followed by a hex digit into a section-sign
					// color code, so "&cDone" becomes "§cDone"; other codes such as &l are left
					// unchanged.
					p.sendMessage(getLocale().get("Reload").replaceAll("(&([a-f0-9]))", "§$2"));
					return true;
				}
				p.sendMessage("§cWrong argument!");
				return false;
			}
		}
		return false;
	}

	/**
	 * Stores the player-kill settings under the single key PLAYER, so a reload replaces the old
	 * values instead of adding new ones.
	 */
	private void getPlayerRewards() {
		ConfigurationSection cfg = getConfig().getConfigurationSection("PlayerMoneySettings");
		EntityType type = EntityType.PLAYER;
		pmin.put(type.name(), cfg.getString("MinMoney"));
		pmax.put(type.name(), cfg.getString("MaxMoney"));
		pitemmin.put(type.name(), cfg.getInt("MinItems"));
		pitemmax.put(type.name(), cfg.getInt("MaxItems"));
	}

	private void getPlayerMaterial() {
		String item = getConfig().getString("PlayerMoneySettings.MoneyItem.Item");
		int data = getConfig().getInt("PlayerMoneySettings.MoneyItem.Data");
		Material mat = Material.getMaterial(item.toUpperCase());
		// A numeric Item is looked up by legacy id and overrides the name lookup. An invalid
		// material is logged, and the item is built from the bundled default, SKULL_ITEM.
		if (StringUtils.isNumeric(item)) {
			mat = Material.getMaterial(Integer.parseInt(item));
		}

		if (mat == null) {
			Bukkit.getLogger().warning(item + " IS NOT A VALID MATERIAL!");
			mat = Material.SKULL_ITEM;
		}

		// The skin owner is applied only when Data is 3 and Item is written as SKULL_ITEM or 397,
		// in any case; for example Item skull_item, Data 3 and Skin X give a head owned by X.
		if (((item.equalsIgnoreCase("SKULL_ITEM")) && (data == 3)) || ((item.equalsIgnoreCase("397")) && (data == 3))) {
			pitem = new ItemStack(mat, 1, (short) data);
			String skin = getConfig().getString("PlayerMoneySettings.MoneyItem.Skin");
			if (pitem != null) {
				SkullMeta meta = (SkullMeta) pitem.getItemMeta();
				meta.setOwner(skin);
				pitem.setItemMeta(meta);
			}
		} else {
			pitem = new ItemStack(mat, 1, (short) data);
		}
	}

	@SuppressWarnings("unchecked")
	private void getMobRewards() {
		ConfigurationSection cfg = getConfig().getConfigurationSection("MobList");
		ConfigurationSection v;
		// Only the top-level mob names are read; for each, the name is upper-cased and must match
		// an EntityType constant exactly, so zombie works but an unknown name is skipped with a
		// warning.
		for (String mobName : cfg.getKeys(false)) {
			v = cfg.getConfigurationSection(mobName);
			String key = mobName.toUpperCase();
			EntityType type = null;
			try {
				type = EntityType.valueOf(key);
			} catch (IllegalArgumentException e) {
				// unknown mob name, reported below
			}
			if (type == null) {
				Bukkit.getLogger().warning(mobName + " IS NOT A VALID MOB NAME");
			} else {
				min.put(type.name(), v.getDouble("MinMoney"));
				max.put(type.name(), v.getDouble("MaxMoney"));
				cmin.put(type.name(), v.getInt("MinItems"));
				cmax.put(type.name(), v.getInt("MaxItems"));
				// getList returns null when a mob has no Dialogs entry, so the map can hold null
				// for that mob.
				dialog.put(type.name(), (List<String>) v.getList("Dialogs"));

			}
		}
	}

	private void getMobMaterial() {
		String item = getConfig().getString("MobMoneySettings.MoneyItem.Item");
		int data = getConfig().getInt("MobMoneySettings.MoneyItem.Data");
		Material mat = Material.getMaterial(item.toUpperCase());
		if (StringUtils.isNumeric(item)) {
			mat = Material.getMaterial(Integer.parseInt(item));
		}

		// Unlike the player item, an unknown material here falls back to GOLD_NUGGET.
		if (mat == null) {
			Bukkit.getLogger().warning(item + " IS NOT A VALID MATERIAL!");
			mat = Material.GOLD_NUGGET;
		}
		if (((item.equalsIgnoreCase("SKULL_ITEM")) && (data == 3)) || ((item.equalsIgnoreCase("397")) && (data == 3))) {
			String skin = getConfig().getString("MobMoneySettings.MoneyItem.Skin");
			mobitem = new ItemStack(mat, 1, (short) data);
			if (mobitem != null) {
				SkullMeta meta = (SkullMeta) mobitem.getItemMeta();
				meta.setOwner(skin);
				mobitem.setItemMeta(meta);
			}
		} else {
			mobitem = new ItemStack(mat, 1, (short) data);
		}
	}

	private boolean setNMS() {
		// server version taken from the CraftBukkit package name, e.g. v1_8_R3
		String version = Bukkit.getServer().getClass().getPackage().getName().replace(".", ",").split(",")[3];
		if(version.equals("v1_8_R1")) {
			nms = new NMS181();
		} else if(version.equals("v1_8_R2")) {
			nms = new NMS182();
		} else if(version.equals("v1_8_R3")) {
			nms = new NMS183();
		} else if(version.equals("v1_9_R1")) {
			nms = new NMS191();
		} else if(version.equals("v1_9_R2")) {
			nms = new NMS192();
		} else if(version.equals("v1_10_R1")) {
			nms = new NMS110();
		}
		// The result tells whether a matching implementation was found.
		if(nms != null) {
			return true;
		}
		return false;
	}

	protected static NMS getNMS() {
		return nms;
	}

	@Override
	public void reloadConfig() {
		// The mob maps are cleared so that mobs removed from MobList drop out after a reload;
		// without this, old entries would remain.
		max.clear();
		min.clear();
		cmin.clear();
		cmax.clear();
		super.reloadConfig();
		// Lang is rebuilt so that edited messages take effect, and the four loaders then read the
		// freshly reloaded config.
		this.locale = new Lang(this);
		langFile = new File(getDataFolder(), "messages.yml");
		getMobRewards();
		getPlayerRewards();
		getMobMaterial();
		getPlayerMaterial();
	}


}
