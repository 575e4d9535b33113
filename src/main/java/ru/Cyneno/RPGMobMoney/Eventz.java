/*
 * Tags mobs spawned by eggs, spawners, slime splits or dispensers when the config asks for it,
 * then decides on each player kill whether to pay out. A payout either drops money items or
 * deposits straight into the Vault economy. A money item carries its value in the display name,
 * after a marker prefix, and in its first lore line. Money items get a floating name when they
 * spawn, can be kept out of hoppers, and on pickup are removed and their value deposited. One
 * shared Random drives every roll, and per-mob ranges come from the plugin's min, max, cmin and
 * cmax maps, keyed by entity type name.
 */
package ru.Cyneno.RPGMobMoney;

import com.gmail.filoghost.holographicdisplays.api.Hologram;
import com.gmail.filoghost.holographicdisplays.api.HologramsAPI;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.milkbowl.vault.economy.EconomyResponse;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.event.entity.CreatureSpawnEvent.SpawnReason;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.ItemSpawnEvent;
import org.bukkit.event.inventory.InventoryPickupItemEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.util.NumberConversions;

/**
 * Settings are read through plugin.getConfig() inside each handler rather than cached, so every
 * event sees the current config values.
 */
public class Eventz implements Listener {
	Main plugin;

	Random random = new Random();

	public Eventz(Main instance) { plugin = instance; }
	@EventHandler
	public void onSpawn(CreatureSpawnEvent e) {

		// Each mob has one spawn reason, so it gets at most one tag. onMobKill tests only the
		// metadata key; the stored value is the same for all four tags.
		if (e.getSpawnReason() == SpawnReason.SPAWNER_EGG && plugin.getConfig().getBoolean("MobMoneySettings.PreventSpawnEggs")) {

			e.getEntity().setMetadata("egg", new FixedMetadataValue(plugin, "spawner"));
			return;
		} else if (e.getSpawnReason() == SpawnReason.SPAWNER && plugin.getConfig().getBoolean("MobMoneySettings.PreventMonsterSpawner")) {

			e.getEntity().setMetadata("spawner", new FixedMetadataValue(plugin, "spawner"));
			return;
		} else if (e.getSpawnReason() == SpawnReason.SLIME_SPLIT && plugin.getConfig().getBoolean("MobMoneySettings.PreventSlimeSplit")) {

			e.getEntity().setMetadata("split", new FixedMetadataValue(plugin, "spawner"));
			return;
		} else if (e.getSpawnReason() == SpawnReason.DISPENSE_EGG && plugin.getConfig().getBoolean("MobMoneySettings.PreventSpawnMobsByDispenser")) {

			e.getEntity().setMetadata("dispense", new FixedMetadataValue(plugin, "spawner"));
			return;
		}
	}
	/**
	 * Picks one line uniformly at random from the mob's list in plugin.dialog, or returns null
	 * when the mob has no list. The list must not be empty, because nextInt(0) throws
	 * IllegalArgumentException.
	 */
	public String getDialogs(String mobname) {
		List<String> d = plugin.dialog.get(mobname);
		

		if (d != null) {

			String line = d.get(random.nextInt(d.size()));
			// Turns ampersand codes into section-sign codes, so "&aHi" becomes "§aHi". Only
			// lowercase letters and digits match; "&A" is left as it is.
			return line.replaceAll("(&([a-z0-9]))", "§$2");
		} else { return null; }

	}
	public void showDialog(Location loc, String mobname) {

		// A hologram needs HolographicDisplays and a dialog list for the mob; getDialogs returns null
		// for a mob without one.
		if (plugin.getConfig().getBoolean("MobMoneySettings.EnableDialogs") && plugin.dialog.get(mobname) != null && plugin.getServer().getPluginManager().getPlugin("HolographicDisplays") != null) {

			final Hologram holo = HologramsAPI.createHologram(plugin, loc);
			holo.appendTextLine(getDialogs(mobname));
			
			// The hologram reference is final so the anonymous Runnable can delete it later on the
			// server thread.
			Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {

				@Override
				public void run() {
					holo.delete();
				}

			}, 20L*plugin.getConfig().getInt("MobMoneySettings.DialogTime")); // Removes the hologram after DialogTime seconds.
			
		}
		

	}
	@EventHandler
	public void onMobKill(EntityDeathEvent e) {

		// getKiller() is null when no player made the kill, and instanceof is false for null, so
		// only player kills go on.
		if (e.getEntity().getKiller() instanceof Player == false) { return; }

		Player p = e.getEntity().getKiller();
		
		// These four checks pair each spawn tag from onSpawn with its own bypass permission. A
		// tagged mob pays nothing unless the killer holds the matching permission.
		if (e.getEntity().hasMetadata("egg") && p.hasPermission("rmm.bypass.spawn.egg") == false) {
			return;
		}
		if (e.getEntity().hasMetadata("spawner") && p.hasPermission("rmm.bypass.spawn.spawner") == false) {
			return;
		}
		if (e.getEntity().hasMetadata("split") && p.hasPermission("rmm.bypass.spawn.slime") == false) {
			return;
		}
		if (e.getEntity().hasMetadata("dispense") && p.hasPermission("rmm.bypass.spawn.dispenser") == false) {
			return;
		}
		
		if (p.hasPermission("rmm.drops.mobs") == false) { return; }
		
		// Creative kills are skipped only if the setting is on and the player lacks the creative
		// bypass permission.
		if (plugin.getConfig().getBoolean("MobMoneySettings.PreventCreativeMode") && e.getEntity().getKiller().getGameMode() == GameMode.CREATIVE && p.hasPermission("rmm.bypass.creative") == false) { return; }

		// The blacklist is matched against the world's name.
		if (plugin.getConfig().getStringList("MobMoneySettings.WorldsBlacklistMoney").contains(e.getEntity().getWorld().getName())) { return; }

		LivingEntity entity = e.getEntity();
		World w = e.getEntity().getWorld();
		
		
        // nextInt(100) yields 0 to 99 and the test is "<", so a chance of 0 never drops and 100
        // always does. The moneyItem call here only screens out a zero roll; each dropped stack rolls
        // its own amount below.
        if (random.nextInt(100) < plugin.getConfig().getInt("MobMoneySettings.ChanceToDropMoney") && plugin.max.containsKey(e.getEntityType().name()) && moneyItem(e.getEntityType().name()) != null && Main.arenaPlayers.contains(p) == false) {

			if (plugin.getConfig().getBoolean("MobMoneySettings.EnableDialogs")) {

				// The dialog hologram is placed at the mob's eye height above where it died.
				showDialog(e.getEntity().getLocation().add(0, e.getEntity().getEyeHeight(), 0), e.getEntityType().name());
			}
			if (plugin.getConfig().getBoolean("MobMoneySettings.EnableParticleEffect")) {
				setEffect(plugin.getConfig().getString("MobMoneySettings.ParticleEffect"), 15, entity.getLocation());
			}
			if (plugin.getConfig().getBoolean("MobMoneySettings.UseMoneyItem")) {

				// The item count is rolled once, before the loop. Each pass then builds an item
				// with its own freshly rolled value.
				for (int i = 0, items = getAmountItems(e.getEntityType().name()); i < items; i++) {
	                
	                // moneyItem writes new meta onto plugin.mobitem and returns that same
	                // reference.
	                ItemStack newitem = moneyItem(e.getEntityType().name());
	                ItemMeta meta = newitem.getItemMeta();
	                List<String> lore = newitem.getItemMeta().getLore();
	                // Doubling changes both the lore value, which getAmount reads at pickup, and
	                // the display name, which setCustomName reads for the floating label, so the
	                // two stay equal. For example, "2.5" becomes "5.0".
	                if (p.hasPermission("rmm.double.mobs")) {
	                	
	                	String mult = lore.get(0);
	                	double mult2 = Double.parseDouble(mult) * 2;
	                	lore.set(0, Double.toString(mult2));
	                	
	                	String name = meta.getDisplayName().replace("GSCompleXMoneyFromMobzzzzzzzzz", "");
		                double mult2n = Double.parseDouble(name) * 2;
		                meta.setDisplayName("GSCompleXMoneyFromMobzzzzzzzzz"+Double.toString(mult2n));
	                	
	                }

	                // The player's toString() becomes the last lore line. When drop protection is
	                // on, onMoneyPickup checks for this string so that only the killer can collect
	                // the item.
	                lore.add(p.toString());
	                meta.setLore(lore);
	                newitem.setItemMeta(meta);
	        		w.dropItem(entity.getLocation(), newitem);

				}
			} else {
				
				// In direct deposit mode the amount is uniform in [min, max). For min 1 and max 5
				// with nextDouble 0.5, the amount is 3.0, or 6.0 with the double permission.
				double m1 = plugin.min.get(e.getEntityType().name());
				double m2 = plugin.max.get(e.getEntityType().name());
		        double money = m1 + (m2 - m1) * random.nextDouble();
		        
		        if (p.hasPermission("rmm.double.mobs")) { money *= 2; }
		        
		        // Messages and sound follow only a successful deposit. The double is narrowed to
		        // float here.
		        if (add(p, (float) money)) {
					
					// The balance is read after the deposit, so %newmoney% already includes this
					// payout.
					double balance = plugin.econ.getBalance(p);
					
					String msgchat = getLocale().get("MobMoneyChatMessage").replaceAll("%money%", round2(money)).replaceAll("%newmoney%", round2(balance));
					String msgab = getLocale().get("MobMoneyActionBarMessage").replaceAll("%money%", round2(money)).replaceAll("%newmoney%", round2(balance));
					
					if (plugin.getConfig().getBoolean("MobMoneySettings.PickUpChatMessage") && p.hasPermission("rmm.msg.chat")) {
						p.sendMessage(ChatColor.translateAlternateColorCodes('&', msgchat));
					}
					
					if (plugin.getConfig().getBoolean("MobMoneySettings.PickUpActionBarMessage") && p.hasPermission("rmm.msg.actionbar")) {
						sendActionBar(p, msgab);
					}
					
					if (plugin.getConfig().getBoolean("MobMoneySettings.PickUpTitlesMessage") && p.hasPermission("rmm.msg.titles")) {
						// Title colour codes are converted with the same regex as dialogs. The
						// timings here are 5, 40 and 5 ticks, while the pickup handler uses 5, 20
						// and 5.
						sendTitles(p, getLocale().get("MobMoneyTitleMessage").replaceAll("%money%", round2(money)).replaceAll("%newmoney%", round2(balance)).replaceAll("(&([a-z0-9]))", "§$2"),
								getLocale().get("MobMoneySubTitleMessage").replaceAll("%money%", round2(money)).replaceAll("%newmoney%", round2(balance)).replaceAll("(&([a-z0-9]))", "§$2"), 5, 40, 5);
					}
					
					if (plugin.getConfig().getBoolean("MobMoneySettings.EnablePickUpSound")) {
						// Sound.valueOf throws IllegalArgumentException if the configured name is
						// not a Sound constant.
						p.playSound(p.getLocation(), Sound.valueOf(plugin.getConfig().getString("MobMoneySettings.PickUpSound")), 5, 1);
					}
					
		        }
	        	
	        }
		}
	}
	/**
	 * Every non-cancelled item spawn goes through setCustomName, which acts only on items whose
	 * name carries the marker.
	 */
	@EventHandler
	public void onItemSpawnEvent(ItemSpawnEvent e) {

		if (e.isCancelled()) { return; }
		if (e.getEntity() != null) {
			setCustomName(e.getEntity(), e.getEntity().getItemStack());
		} else { return; }

	}

	@EventHandler
	public void onHopper(InventoryPickupItemEvent e) {
		ItemStack item = e.getItem().getItemStack();
		String displayName = item.getItemMeta().getDisplayName();
		if (displayName == null || item == null) return;
		
		if (plugin.getConfig().getBoolean("MobMoneySettings.PreventTransferMoneyItemByHopper")) {

			// Only marker-named items are held back, and only when the receiving inventory's type
			// is HOPPER.
			if (displayName.contains("GSCompleXMoneyFromMobzzzzzzzzz")) {

				if (e.getInventory().getType() == InventoryType.HOPPER) {

					e.setCancelled(true);
				}
			}
		}

	}
	/**
	 * Turns the value after the marker into the item entity's visible custom name, using the
	 * NameMoneyItem template.
	 */
	private void setCustomName(Item item, ItemStack is) {
		String displayName = item.getItemStack().getItemMeta().getDisplayName();
		if (displayName == null || item == null || is == null) return;

		if (plugin.getConfig().getBoolean("MobMoneySettings.EnableVisibleNameOfMoneyItem")) {

			if (displayName.contains("GSCompleXMoneyFromMobzzzzzzzzz")) {

				String name = displayName.replace("GSCompleXMoneyFromMobzzzzzzzzz", "");
				// Reparsing normalises the text, so "2.50" shows as "2.5". A non-numeric remainder
				// throws NumberFormatException.
				String money = Double.toString(Double.parseDouble(name));

				item.getItemStack().getItemMeta().setDisplayName("GSCompleXMoneyFromMobzzzzzzzzz");
				item.setCustomName(plugin.getConfig().getString("MobMoneySettings.NameMoneyItem").replace("%money%", money).replaceAll("(&([a-z0-9]))", "§$2"));
				item.setCustomNameVisible(true);
			}
		}

	}
	/**
	 * These three wrappers forward unchanged to the object returned by Main.getNMS().
	 */
	public void setEffect(String effect, Integer range, Location loc) {
		Main.getNMS().setEffect(effect, range, loc);
	}
	public static void sendActionBar(final Player p, final String message) {
		Main.getNMS().sendActionBar(p, message);
	}
	public void sendTitles(Player player, String titleText, String subtitleText, int fadeIn, int stay, int fadeOut) {
		Main.getNMS().sendTitles(player, titleText, subtitleText, fadeIn, stay, fadeOut);
	}
	/**
	 * Returns a count in the inclusive range cmin to cmax. With min 1 and max 3, nextInt(3) gives
	 * 0 to 2, and adding 1 gives 1 to 3. max must be at least min, or nextInt throws.
	 */
	public int getAmountItems(String mobname) {
		
		int max = plugin.cmax.get(mobname), min = plugin.cmin.get(mobname);
		return random.nextInt((max-min)+1)+min;
		
	}
	/**
	 * Rolls a value in [min, max) and writes marker plus round2(value) into the display name and
	 * round2(value) into the first lore line. Returns null only when the roll is exactly 0, for
	 * example when min and max are both 0.
	 */
	private ItemStack moneyItem(String mobname) {

		ItemStack item = plugin.mobitem;

        ItemMeta meta = item.getItemMeta();
        
        double max = plugin.max.get(mobname);
        double min = plugin.min.get(mobname);
        
        double result = min + (max - min) * random.nextDouble();
        
        if (result == 0) {
        	
        	return null;
        }
        
        meta.setDisplayName("GSCompleXMoneyFromMobzzzzzzzzz"+round2(result));
        
        List<String> lore = new ArrayList<String>();
        lore.add(round2(result));
        meta.setLore(lore);
        
        if (plugin.getConfig().getBoolean("MobMoneySettings.AddGlowToItem")) {
        	
            // The unsafe flag true lets the enchantment be added whatever the item type. It is
            // there only to make the item glow.
            meta.addEnchant(Enchantment.ARROW_INFINITE, 1, true);
        }
        item.setItemMeta(meta);
        
		return item;

	}
	public Lang getLocale() { return plugin.locale; }
	/**
	 * ignoreCancelled skips pickups that another listener has already cancelled.
	 */
	@EventHandler(ignoreCancelled = true)
	public void onMoneyPickup(PlayerPickupItemEvent e) {

		if (e.getItem().getItemStack().hasItemMeta()) {
			ItemStack i = e.getItem().getItemStack();
			Player p = e.getPlayer();
			// With drop protection on, a marker item also needs the picker's toString() in its
			// lore. A non-marker item passes through untouched in both branches.
			if (plugin.getConfig().getBoolean("MobMoneySettings.EnableDropProtect")) {

				if (i.getItemMeta().getDisplayName() != null && i.getItemMeta().getDisplayName().contains("GSCompleXMoneyFromMobzzzzzzzzz")) {

					if (i.getItemMeta().getLore().contains(p.toString())) {

						if (p.hasPermission("rmm.pickup.mobs")) {

							float money = getAmount(i);
							// Cancelling the event and removing the entity keeps the item out of
							// the inventory. A zero-value item just vanishes with no deposit or
							// message.
							e.setCancelled(true);
							e.getItem().remove();
							if (money == 0) { return; }
							
							if (add(p, money)) {

								double balance = plugin.econ.getBalance(p);
								
								String msgchat = getLocale().get("MobMoneyChatMessage").replaceAll("%money%", round2(money)).replaceAll("%newmoney%", round2(balance));
								String msgab = getLocale().get("MobMoneyActionBarMessage").replaceAll("%money%", round2(money)).replaceAll("%newmoney%", round2(balance));
								
								if (plugin.getConfig().getBoolean("MobMoneySettings.PickUpChatMessage") && p.hasPermission("rmm.msg.chat")) {
									p.sendMessage(ChatColor.translateAlternateColorCodes('&', msgchat));
								}
								if (plugin.getConfig().getBoolean("MobMoneySettings.PickUpActionBarMessage") && p.hasPermission("rmm.msg.actionbar")) {
									sendActionBar(p, msgab);
								}
								
								if (plugin.getConfig().getBoolean("MobMoneySettings.PickUpTitlesMessage") && p.hasPermission("rmm.msg.titles")) {
									sendTitles(p, getLocale().get("MobMoneyTitleMessage").replaceAll("%money%", round2(money)).replaceAll("%newmoney%", round2(balance)).replaceAll("(&([a-z0-9]))", "§$2"),
											getLocale().get("MobMoneySubTitleMessage").replaceAll("%money%", round2(money)).replaceAll("%newmoney%", round2(balance)).replaceAll("(&([a-z0-9]))", "§$2"), 5, 20, 5);
								}


								if (plugin.getConfig().getBoolean("MobMoneySettings.EnablePickUpSound")) {
									p.playSound(p.getLocation(), Sound.valueOf(plugin.getConfig().getString("MobMoneySettings.PickUpSound")), 5, 1);
								}
							
							}
						} else {
							// Without the pickup permission the pickup is cancelled and the item
							// stays on the ground.
							e.setCancelled(true);
						}

					} else {
						// A player who is not the item's owner cannot pick it up, so it stays on
						// the ground.
						e.setCancelled(true);
					}
				}
			} else {

				// Same flow as the protected branch, but without the owner check.
				if (i.getItemMeta().getDisplayName() != null && i.getItemMeta().getDisplayName().contains("GSCompleXMoneyFromMobzzzzzzzzz")) {

					if (p.hasPermission("rmm.pickup.mobs")) {

						float money = getAmount(i);
						e.setCancelled(true);
						e.getItem().remove();
						if (money == 0) { return; }
						if (add(p, money)) {

							double balance = plugin.econ.getBalance(p);
							
							String msgchat = getLocale().get("MobMoneyChatMessage").replaceAll("%money%", round2(money)).replaceAll("%newmoney%", round2(balance));
							String msgab = getLocale().get("MobMoneyActionBarMessage").replaceAll("%money%", round2(money)).replaceAll("%newmoney%", round2(balance));
							
							if (plugin.getConfig().getBoolean("MobMoneySettings.PickUpChatMessage") && p.hasPermission("rmm.msg.chat")) {
								p.sendMessage(ChatColor.translateAlternateColorCodes('&', msgchat));
							}
							if (plugin.getConfig().getBoolean("MobMoneySettings.PickUpActionBarMessage") && p.hasPermission("rmm.msg.actionbar")) {
								sendActionBar(p, msgab);
							}
							
							if (plugin.getConfig().getBoolean("MobMoneySettings.PickUpTitlesMessage") && p.hasPermission("rmm.msg.titles")) {
								sendTitles(p, getLocale().get("MobMoneyTitleMessage").replaceAll("%money%", round2(money)).replaceAll("%newmoney%", round2(balance)).replaceAll("(&([a-z0-9]))", "§$2"),
										getLocale().get("MobMoneySubTitleMessage").replaceAll("%money%", round2(money)).replaceAll("%newmoney%", round2(balance)).replaceAll("(&([a-z0-9]))", "§$2"), 5, 20, 5);
							}

							if (plugin.getConfig().getBoolean("MobMoneySettings.EnablePickUpSound")) {

								p.playSound(p.getLocation(), Sound.valueOf(plugin.getConfig().getString("MobMoneySettings.PickUpSound")), 5, 1);
							}

						}
					} else {
						e.setCancelled(true);
					}
				}
			}
		}
	}
	/**
	 * Deposits through Vault. On failure it sends the player a red error and returns false, so
	 * callers skip all announcements.
	 */
	private boolean add(Player p, float money)
	{
		EconomyResponse r = plugin.econ.depositPlayer(p, money);

		if (r.transactionSuccess()) {

			return true;

		} else {

			p.sendMessage(ChatColor.RED + "AN INTERNAL ERROR! PLEASE CONTACT ADMINISTRATION!");
			return false;
		}
	}
	/**
	 * The value is the first lore line times the stack size: lore "2.5" on a stack of 3 gives 7.5.
	 * Missing meta or empty lore gives 0.
	 */
	protected float getAmount(ItemStack is)
	{

		ItemMeta meta = is.getItemMeta();
		if(meta == null) return 0;

		List<String> lore = meta.getLore();
		if(lore.size() == 0) return 0;
		float value = NumberConversions.toFloat(lore.get(0));

		return value * is.getAmount();
	}
	// Rounds to two decimal places.
	public static String round2(double value) {
		// Rounds half up by hand. For 2.346, i is 234 and d is 234.6; the gap of 0.6 adds 1,
		// giving 235 and then "2.35". Double.toString may print only one decimal, as in "2.0".
		int i = (int)(value*100);
	    double d = value * 100;

	    int o = (d - i) >= 0.5 ? 1:0;
	    double r = (i + o);

	    return Double.toString((r / 100));
	}
}
