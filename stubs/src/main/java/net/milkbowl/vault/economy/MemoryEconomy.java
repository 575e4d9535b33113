// Stand-in for an economy plug-in behind Vault: a balance per player name, kept in memory.
package net.milkbowl.vault.economy;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.OfflinePlayer;

public class MemoryEconomy implements Economy {
	private final Map<String, Double> balances = new HashMap<String, Double>();

	public String getName() {
		return "MemoryEconomy";
	}

	public double getBalance(OfflinePlayer player) {
		Double balance = balances.get(player.getName());
		return balance == null ? 0 : balance;
	}

	public void setBalance(OfflinePlayer player, double balance) {
		balances.put(player.getName(), balance);
	}

	/** A negative amount fails. */
	public EconomyResponse depositPlayer(OfflinePlayer player, double amount) {
		return change(player, amount, amount);
	}

	/** A negative amount, or one past the balance, fails. */
	public EconomyResponse withdrawPlayer(OfflinePlayer player, double amount) {
		return change(player, amount, -amount);
	}

	private EconomyResponse change(OfflinePlayer player, double amount, double change) {
		double balance = getBalance(player) + change;
		if (amount < 0 || balance < 0) {
			return new EconomyResponse(false);
		}
		setBalance(player, balance);
		return new EconomyResponse(true);
	}
}
