package ru.Cyneno.RPGMobMoney.Hooks;

import com.garbagemule.MobArena.events.ArenaPlayerJoinEvent;
import com.garbagemule.MobArena.events.ArenaPlayerLeaveEvent;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

import ru.Cyneno.RPGMobMoney.Main;

public class MobArena implements Listener {

	Main plugin;

	public MobArena(Main instance) {
		plugin = instance;
	}

	@EventHandler
	public void onPlayerLeaveArena(ArenaPlayerLeaveEvent e) {
		// A player added while the flag was on is taken out even if it has been turned off since.
		if (Main.arenaPlayers.contains(e.getPlayer())) {
			Main.arenaPlayers.remove(e.getPlayer());
		}
	}

	@EventHandler
	public void onPlayerJoinArena(ArenaPlayerJoinEvent e) {
		if (plugin.getConfig().getBoolean("MobMoneySettings.PreventDropInMobArena")) {
			// Checking first keeps at most one entry per player in Main.arenaPlayers.
			if (!Main.arenaPlayers.contains(e.getPlayer())) {
				Main.arenaPlayers.add(e.getPlayer());
			}
		}
	}

}
