/*
 * Declares an interface for sending action-bar messages and titles to players and playing effects
 * at locations.
 */
package ru.Cyneno.RPGMobMoney.NMS;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public interface NMS {

	void sendActionBar(Player player, String message);

	void setEffect(String effect, Integer range, Location loc);

	void sendTitles(Player p, String text1, String text2, int d1, int d2, int d3);

}
