/*
 * Turns a player kill into money for the killer, either as dropped items that carry an amount or
 * as a direct deposit, and pays those items out when they are picked up. onPlayerKill checks
 * permissions, game mode, the world blacklist and a random chance, then either builds items with
 * moneyItem and drops them at the victim, or takes a share of the victim's balance and deposits it
 * through add. Money items are recognised by a display-name prefix followed by the amount, with
 * the amount or a percentage in lore slot 0 and the killer's string form appended.
 * onItemSpawnEvent, onHopper and onMoneyPickup all match that prefix, and getAmount reads slot 0
 * back. Settings are read live from plugin.getConfig() under PlayerMoneySettings, and all balances
 * go through plugin.econ.
 */
package ru.Cyneno.RPGMobMoney;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.milkbowl.vault.economy.EconomyResponse;

import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.ItemSpawnEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryPickupItemEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.util.NumberConversions;

public class PlayerEventz implements Listener {
	/**
	 * Owner of the config, economy, locale, per-type range maps and template item used throughout.
	 */
	Main plugin;
	/**
	 * One generator shared by the drop chance, item count, amount and share rolls.
	 */
	Random random = new Random();

	public PlayerEventz(Main instance) {
		this.plugin = instance;
	}

	/**
	 * startBalance is read once and used to resolve percentages, while each item's balance check
	 * rereads it, so withdrawals for earlier items lower what later items can take.
	 */
	@EventHandler
	@SuppressWarnings("deprecation")
	public void onPlayerKill(PlayerDeathEvent e) {

		// Deaths without a player killer leave with no economy change.
		if (! (e.getEntity().getKiller() instanceof Player))
    	    return;
    	
    	Player p = e.getEntity().getKiller();
    	
    	if (!p.hasPermission("rmm.drops.player")) {
    		return;
    	}
    	
    	// Creative-mode killers get nothing unless they hold the bypass permission; with the
    	// setting off, game mode is ignored.
    	if (plugin.getConfig().getBoolean("PlayerMoneySettings.PreventCreativeMode")) {
      		if (e.getEntity().getKiller().getGameMode() == GameMode.CREATIVE && !p.hasPermission("rmm.bypass.creative")) {
      			return;
      		}
    	}
      		
      	if (plugin.getConfig().getStringList("PlayerMoneySettings.WorldsBlacklistMoney").contains(e.getEntity().getWorld().getName())) {
      		return;
      	}
      	
      	Player ent = e.getEntity();
        World w = e.getEntity().getWorld();
        
      	double startBalance = plugin.econ.getBalance(ent);        
    	// A death event's entity is always a player, so the item count and amount ranges are
    	// looked up under the player type name.
    	int items = getAmountItems(e.getEntityType().name());
    	// Counts only what the victim really lost; amounts handed out while the balance was too
    	// low are not added, and this total picks the loss or no-money message at the end.
    	double lost = 0;
        
    	// ChanceToDropMoney is a percentage: nextInt(100) gives 0 to 99, so 30 passes on 30 of 100
    	// values and 100 or more always passes.
    	if (random.nextInt(100) < plugin.getConfig().getInt("PlayerMoneySettings.ChanceToDropMoney")) {
    		if(plugin.pmax.containsKey(e.getEntityType().name()) && !ent.hasPermission("rmm.nodrop")) {
    		
    		
    			// A victim at or below this threshold yields nothing, and the method returns
    			// before the loss messages.
    			if(startBalance <= plugin.getConfig().getInt("PlayerMoneySettings.PreventDropMoneyWhenBalLowerThan")) {
    				
    				if(plugin.getConfig().getBoolean("PlayerMoneySettings.NoMoneyMessage")) {
    					String nomoney = getLocale().get("NoMoneyChat");    								
    					ent.sendMessage(ChatColor.translateAlternateColorCodes('&', nomoney));    					
    				}
    				
    				return;
    				
    			} else {

        	
    			if(plugin.getConfig().getBoolean("PlayerMoneySettings.UseMoneyItem")) {

				for(int i = 0; i < items; i++) {
				
					// Reread on every pass so the check below sees withdrawals made for earlier
					// items.
					double balance = plugin.econ.getBalance(ent);
				
					ItemStack newitem = moneyItem(e.getEntityType().name());
					// moneyItem gives null for an amount of zero: nothing drops.
					if (newitem == null) {
						continue;
					}
					ItemMeta meta = newitem.getItemMeta();
					List<String> lore = newitem.getItemMeta().getLore();

					// A percentage entry is resolved to an absolute amount first; the amount is
					// then doubled only if the victim's current balance exceeds the doubled value,
					// otherwise it stays single.
					if(p.hasPermission("rmm.double.player")) {

						String mult = lore.get(0);
		     
						if (mult.contains("%")) {

							double proc = Double.parseDouble(mult.replace("%", ""))/100;
		                
							// Spreads the percentage over every item of this kill: balance 1000,
							// entry %10.0 and 2 items give 1000 * 0.1 / 2 = 50.0 per item.
							double newbal = (startBalance*proc)/items;
							lore.set(0, Double.toString(newbal));
		                
							// The appended loop index makes each item's lore differ, so items from
							// one kill are not similar stacks.
							lore.add(Integer.toString(i));
							meta.setDisplayName("XXXPlayer777MoneyXXX" + (round2(newbal)));
		     
						}

						mult = lore.get(0);
					
						double mult2 = Double.parseDouble(mult);        										
					
						mult2 = mult2*2; 

						if(balance > mult2) {
							lore.set(0, Double.toString(mult2));
		            
							// The amount after the prefix is doubled along with lore slot 0, so
							// the shown name and the paid value agree.
							String name = meta.getDisplayName().replace("XXXPlayer777MoneyXXX", "");
		            
							double mult2n = Double.parseDouble(name);
		            
							mult2n = mult2n*2;
		            
							meta.setDisplayName("XXXPlayer777MoneyXXX" + (Double.toString(mult2n)));
						}
					}
				
					String amount = lore.get(0);
				
					// Resolves percentages for killers without the doubling permission; after that
					// branch the entry is already absolute and this is skipped.
					if(amount.contains("%")) {

						double proc = Double.parseDouble(amount.replace("%", ""))/100;
		                
						double newbal = (startBalance*proc)/items;
						lore.set(0, Double.toString(newbal));
		                
						lore.add(Integer.toString(i));
						meta.setDisplayName("XXXPlayer777MoneyXXX" + (round2(newbal)));	        			        		
					}
				
					double value = Double.parseDouble(lore.get(0));
				
					// the killer is stored in the lore for pickup protection
					lore.add(p.toString());
					meta.setLore(lore);				
				
					newitem.setItemMeta(meta);				
                
                
					// Strictly greater, so a balance equal to the amount counts as too low. Only
					// this branch adds to lost and, when configured, withdraws.
					if (balance > value) {
                     
						lost = lost + value;
                    
						if (plugin.getConfig().getBoolean("PlayerMoneySettings.WithdrawMoneyFromKilledPlayer")) {
							plugin.econ.withdrawPlayer(ent, value);
						}
                    
						w.dropItem(ent.getLocation(), newitem);   
						
						if(plugin.getConfig().getBoolean("PlayerMoneySettings.EnableParticleEffect")) {
							setEffect(plugin.getConfig().getString("PlayerMoneySettings.ParticleEffect"),15, ent.getLocation());
						}   					
					} else if (!plugin.getConfig().getBoolean("PlayerMoneySettings.PreventDropMoneyWhenLowBal")) {
						// Low-balance drop: the item appears without a withdrawal and is not
						// counted in lost.
						w.dropItem(ent.getLocation(), newitem);
					
					}
				}
				
    			} else {
    				
    				// Direct mode treats MinMoney and MaxMoney as whole percentages with any
    				// percent sign stripped; a decimal value makes Integer.parseInt throw.
    				String m1 = plugin.getConfig().getString("PlayerMoneySettings.MinMoney");
    				String m2 = plugin.getConfig().getString("PlayerMoneySettings.MaxMoney");
            				
    				if (m1.contains("%")) { 
    					m1 = m1.replaceAll("%",""); 
    				}
    				if (m2.contains("%")) { 
    					m2 = m2.replaceAll("%",""); 
    				}	                
		                
		                
    				double victimBalance = plugin.econ.getBalance(ent);
					int money1 = Integer.parseInt(m1);
					int money2 = Integer.parseInt(m2);				
					// Inclusive roll between the bounds as a fraction: bounds 5 and 10 with a roll
					// of 7 give share 0.07, so a balance of 1000 yields 70. MaxMoney below
					// MinMoney makes nextInt throw.
					double share = (random.nextInt(money2 - money1 + 1) + money1) / 100.0;
					
					double money = victimBalance*share;
                
                
					// With a positive balance this passes whenever share is below 1; a zero
					// balance or a share of 1 or more falls to the branch that pays without
					// withdrawing or counting toward lost.
					if (victimBalance > money) {
                    
						lost = lost + money;
                    
						if (plugin.getConfig().getBoolean("PlayerMoneySettings.WithdrawMoneyFromKilledPlayer")) {
							plugin.econ.withdrawPlayer(ent, money);
						}
                    
						// The payment is narrowed to float; messages and sound follow only a
						// successful deposit, while the particle effect below runs either way.
						if (add(p, (float)money)) {
                    	
							double balance = plugin.econ.getBalance(p);                    	
                    	
							String msgchat = getLocale().get("PlayerMoneyChatMessage").replaceAll("%money%", round2(money)).replaceAll("%newmoney%", round2(balance));                    	
							String msgab = getLocale().get("PlayerMoneyActionBarMessage").replaceAll("%money%", round2(money)).replaceAll("%newmoney%", round2(balance));                    	                    	
                    	
							if (plugin.getConfig().getBoolean("PlayerMoneySettings.PickUpChatMessage") && p.hasPermission("rmm.msg.chat")) {

								p.sendMessage(ChatColor.translateAlternateColorCodes('&', msgchat));
							}

							if (plugin.getConfig().getBoolean("PlayerMoneySettings.PickUpActionBarMessage") && p.hasPermission("rmm.msg.actionbar")) {
								sendActionBar(p, msgab);
							}

							if (plugin.getConfig().getBoolean("PlayerMoneySettings.PickUpTitlesMessage") && p.hasPermission("rmm.msg.titles")) {
								// Titles turn & plus a lowercase letter or digit into a
								// section-sign code, so &6 becomes §6.
								sendTitles(p, getLocale().get("PlayerMoneyTitleMessage").replaceAll("%money%", round2(money)).replaceAll("%newmoney%", round2(balance)).replaceAll("(&([a-z0-9]))", "\u00A7$2"), getLocale().get("PlayerMoneySubTitleMessage").replaceAll("%money%", round2(money)).replaceAll("%newmoney%", round2(balance)).replaceAll("(&([a-z0-9]))", "\u00A7$2"), 5, 40, 5);
							}
                        	
                        	if (plugin.getConfig().getBoolean("PlayerMoneySettings.EnablePickUpSound")) {
                        		p.playSound(p.getLocation(), Sound.valueOf(plugin.getConfig().getString("PlayerMoneySettings.PickUpSound")), 5, 1);
                        	}                        	
						}					
					
						if (plugin.getConfig().getBoolean("PlayerMoneySettings.EnableParticleEffect")) {
							setEffect(plugin.getConfig().getString("PlayerMoneySettings.ParticleEffect"),15, ent.getLocation());
						}						
					} else if (!plugin.getConfig().getBoolean("PlayerMoneySettings.PreventDropMoneyWhenLowBal")) {
						
						if (add(p, (float)money)) {
                    	
							double balance = plugin.econ.getBalance(p);
                    	
							String msgchat = getLocale().get("PlayerMoneyChatMessage").replaceAll("%money%", round2(money)).replaceAll("%newmoney%", round2(balance));                    	
							String msgab = getLocale().get("PlayerMoneyActionBarMessage").replaceAll("%money%", round2(money)).replaceAll("%newmoney%", round2(balance));
                        	                                           	
							if (plugin.getConfig().getBoolean("PlayerMoneySettings.PickUpChatMessage") && p.hasPermission("rmm.msg.chat")) {
								p.sendMessage(ChatColor.translateAlternateColorCodes('&', msgchat));
							}
							
							if (plugin.getConfig().getBoolean("PlayerMoneySettings.PickUpActionBarMessage") && p.hasPermission("rmm.msg.actionbar")) {
								sendActionBar(p, msgab);
							}
							if (plugin.getConfig().getBoolean("PlayerMoneySettings.PickUpTitlesMessage") && p.hasPermission("rmm.msg.titles")) {
								sendTitles(p, getLocale().get("PlayerMoneyTitleMessage").replaceAll("%money%", round2(money)).replaceAll("%newmoney%", round2(balance)).replaceAll("(&([a-z0-9]))", "\u00A7$2"), getLocale().get("PlayerMoneySubTitleMessage").replaceAll("%money%", round2(money)).replaceAll("%newmoney%", round2(balance)).replaceAll("(&([a-z0-9]))", "\u00A7$2"), 5, 40, 5);
							}
                    	
							if (plugin.getConfig().getBoolean("PlayerMoneySettings.EnablePickUpSound")) {
								p.playSound(p.getLocation(), Sound.valueOf(plugin.getConfig().getString("PlayerMoneySettings.PickUpSound")), 5, 1);
							}					
						}					
					}              
    			}
    		
                
				// Reread after withdrawals so %newmoney% shows what is left; unlike %money%, it is
				// not rounded.
				double victimBalance = plugin.econ.getBalance(ent);

				if (plugin.getConfig().getBoolean("PlayerMoneySettings.ActionBarLoseMessage") && lost > 0) {
					String msgablose = getLocale().get("PlayerMoneyLoseActionBar").replaceAll("%money%", round2(lost)).replaceAll("%newmoney%", Double.toString(victimBalance));                
					sendActionBar(ent, msgablose);
				}
            
				if(plugin.getConfig().getBoolean("PlayerMoneySettings.ChatLoseMessage") && lost > 0) {
					String msgchatlose = getLocale().get("PlayerMoneyLoseChat").replaceAll("%money%", round2(lost)).replaceAll("%newmoney%", Double.toString(victimBalance));
					ent.sendMessage(ChatColor.translateAlternateColorCodes('&', msgchatlose));
				}
			
				// lost stays 0 when every amount went through the low-balance path or no item was
				// made.
				if(plugin.getConfig().getBoolean("PlayerMoneySettings.NoMoneyMessage") && lost == 0) {
					String nomoney = getLocale().get("NoMoneyChat");    								
					ent.sendMessage(ChatColor.translateAlternateColorCodes('&', nomoney));    					
				}
    			
    			}
    		}

    	}

	}

	@EventHandler
	public void onItemSpawnEvent(ItemSpawnEvent e) {
		if (e.isCancelled() || e.getEntity() == null) return;

		// Each spawned item passes through here; only items carrying the money prefix are changed.
		setCustomName(e.getEntity(),e.getEntity().getItemStack());

	}
	
	@EventHandler
	public void onHopper(InventoryPickupItemEvent e) {
		ItemStack item = e.getItem().getItemStack();
		String displayName = item.getItemMeta().getDisplayName();

		if (displayName != null && item != null) {

			// Only hopper inventories are blocked; other inventory types still take money items.
			if (plugin.getConfig().getBoolean("PlayerMoneySettings.PreventTransferMoneyItemByHopper") && displayName.contains("XXXPlayer777MoneyXXX") ) {

				if (e.getInventory().getType() == InventoryType.HOPPER) {
					e.setCancelled(true);
				}
			}
		}
	}
	
	/**
	 * Takes the number after the prefix, reformats it with Double.toString (20 becomes 20.0), puts
	 * it into the NameMoneyItem template at %money% and converts &-codes as in the titles.
	 */
	private void setCustomName(Item item, ItemStack is) {		
		String displayName = item.getItemStack().getItemMeta().getDisplayName();	

    	if (displayName != null && item != null && is != null) {
    		
    		if (plugin.getConfig().getBoolean("PlayerMoneySettings.EnableVisibleNameOfMoneyItem") && displayName.contains("XXXPlayer777MoneyXXX") ) {
    			
    			String name = displayName.replace("XXXPlayer777MoneyXXX", "");
    			
    			String money = Double.toString(Double.parseDouble(name));    			
            	
            	item.getItemStack().getItemMeta().setDisplayName("XXXPlayer777MoneyXXX");        	
            	
    			item.setCustomName(plugin.getConfig().getString("PlayerMoneySettings.NameMoneyItem").replace("%money%", money).replaceAll("(&([a-z0-9]))", "\u00A7$2"));    			
    			item.setCustomNameVisible(true);
    	    }    
    	}
	}		

    /**
     * Particle, action bar and title output all go to the handler from Main.getNMS().
     */
    public void setEffect(String effect, Integer range, Location loc) {
      Main.getNMS().setEffect(effect, range, loc);
    }  
    
    public static void sendActionBar(Player p, String message) {
      Main.getNMS().sendActionBar(p, message);
    }

    public void sendTitles(Player player, String titleText, String subtitleText, int fadeIn, int stay, int fadeOut)
    {
      Main.getNMS().sendTitles(player, titleText, subtitleText, fadeIn, stay, fadeOut);
    }
    
	/**
	 * Inclusive count: min 1 and max 3 give nextInt(3) + 1, so 1, 2 or 3. Max below min makes
	 * nextInt throw, and a count of 0 drops nothing.
	 */
	public int getAmountItems(String mobname) {

		int max = plugin.pitemmax.get(mobname);
		int min = plugin.pitemmin.get(mobname); 

		return random.nextInt(max - min + 1) + min;
	}	
	
	/**
	 * Returns plugin.pitem itself with its meta replaced on each call. The amount is uniform in
	 * [min, max) and is a percentage only when both bounds carry a percent sign; then lore slot 0
	 * gets a leading %, for example %12.5.
	 */
	@SuppressWarnings("deprecation")
	private ItemStack moneyItem(String mobname) {
		ItemStack item = plugin.pitem;
		ItemMeta meta = item.getItemMeta();
		
		boolean percent = plugin.pmax.get(mobname).contains("%") && plugin.pmin.get(mobname).contains("%");
		
		double max = Double.parseDouble(plugin.pmax.get(mobname).replace("%", ""));
		double min = Double.parseDouble(plugin.pmin.get(mobname).replace("%", ""));
		double result = min + (max - min) * random.nextDouble();
		
		List<String> lore = new ArrayList<String>();		
		      
		// An exact zero, for example from both bounds at 0, means no item.
		if (result == 0) {
			return null;
		}
		
		if (percent) {
			
			meta.setDisplayName("XXXPlayer777MoneyXXX" + (round2(result)));
			lore.add("%" + (round2(result)));
			
		} else {
			meta.setDisplayName("XXXPlayer777MoneyXXX" + (round2(result)));
			lore.add(round2(result));
		}		
		
		meta.setLore(lore);		
		// The third argument true ignores the enchantment's level restrictions.
		if (plugin.getConfig().getBoolean("PlayerMoneySettings.AddGlowToItem")) meta.addEnchant(Enchantment.ARROW_INFINITE, 1, true); 
		item.setItemMeta(meta);
		
		return item;
	}
	
	public Lang getLocale()
	{
	    return plugin.locale;
	}    
  	  
  	/**
  	 * Already cancelled events are skipped. With EnableDropProtect on, a money item pays only a
  	 * picker whose string form is in its lore and who holds the pickup permission. Anyone else is
  	 * blocked, and unmarked items are never touched.
  	 */
  	@EventHandler(ignoreCancelled=true)
  	public void onMoneyPickup(PlayerPickupItemEvent e) {
  		if (e.getItem().getItemStack().hasItemMeta()) {
  			ItemStack i = e.getItem().getItemStack();      
  		
  			Player p = e.getPlayer();
  	      
  			if (plugin.getConfig().getBoolean("PlayerMoneySettings.EnableDropProtect")) {

  				if (i.getItemMeta().getDisplayName() != null && i.getItemMeta().getDisplayName().contains("XXXPlayer777MoneyXXX")) {

  					if (i.getItemMeta().getLore().contains(p.toString())) {

  						if (p.hasPermission("rmm.pickup.player")) {  	      
  							float money = getAmount(i);
  							// Cancelling and removing the entity keeps the item out of the
  							// inventory; the value is paid through the economy instead, and a zero
  							// amount just makes the item vanish.
  							e.setCancelled(true);
  							e.getItem().remove();
  							
  							if (money == 0) {
  								return;
  							}
  	        	  
  							if (add(p, money)) {
  	        	  		
  								double balance = plugin.econ.getBalance(p);
  	        			  	        			  
  	        			String msgchat = getLocale().get("PlayerMoneyChatMessage").replace("%money%",round2(money)).replaceAll("%newmoney%", Double.toString(balance));                    	
  	        			String msgab = getLocale().get("PlayerMoneyActionBarMessage").replace("%money%",round2(money)).replaceAll("%newmoney%", Double.toString(balance));
  	        	  		
  	        			if (plugin.getConfig().getBoolean("PlayerMoneySettings.PickUpChatMessage") && p.hasPermission("rmm.msg.chat")) { 
  	        				p.sendMessage(ChatColor.translateAlternateColorCodes('&', msgchat));
  	        			}

  	        			if (plugin.getConfig().getBoolean("PlayerMoneySettings.PickUpActionBarMessage") && p.hasPermission("rmm.msg.actionbar")) {
  	        				sendActionBar(p, msgab);        			
  	        			}

  	        			if (plugin.getConfig().getBoolean("PlayerMoneySettings.EnablePickUpSound")) {
  	        				p.playSound(p.getLocation(), Sound.valueOf(plugin.getConfig().getString("PlayerMoneySettings.PickUpSound")), 5, 1);
  	        			}            	  	        			
  							}
  	      		} else {
  	      			e.setCancelled(true);
  	      		}
  					} else {
  						e.setCancelled(true);
  					}
  				}    	  
  			} else {
  				// Without drop protection the killer entry in the lore is ignored and the
  				// permission alone decides.
  				if (i.getItemMeta().getDisplayName() != null && i.getItemMeta().getDisplayName().contains("XXXPlayer777MoneyXXX")) {

  					if (p.hasPermission("rmm.pickup.player")) {  	      
  						float money = getAmount(i);
  						e.setCancelled(true);
  						e.getItem().remove();
  						
  						if (money == 0) {
  							return;
  						}
  	        	  
  						if (add(p, money)) {
  	        	  		
  							double balance = plugin.econ.getBalance(p);

  	        				String msgchat = getLocale().get("PlayerMoneyChatMessage").replace("%money%",round2(money)).replaceAll("%newmoney%", Double.toString(balance));                    	
  	        				String msgab = getLocale().get("PlayerMoneyActionBarMessage").replace("%money%",round2(money)).replaceAll("%newmoney%", Double.toString(balance));
  	        	  		
  	        				if (plugin.getConfig().getBoolean("PlayerMoneySettings.PickUpChatMessage") && p.hasPermission("rmm.msg.chat"))  {
  	        					p.sendMessage(ChatColor.translateAlternateColorCodes('&', msgchat));
  	        				}

  	        				if (plugin.getConfig().getBoolean("PlayerMoneySettings.PickUpActionBarMessage") && p.hasPermission("rmm.msg.actionbar")) {
  	        					sendActionBar(p, msgab);        			
  	        				}

  	        				if (plugin.getConfig().getBoolean("PlayerMoneySettings.EnablePickUpSound")) {
  	        					p.playSound(p.getLocation(), Sound.valueOf(plugin.getConfig().getString("PlayerMoneySettings.PickUpSound")), 5, 1);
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
  	 * Reports deposit success; on failure the player gets a red error line and callers skip their
  	 * notifications.
  	 */
  	private boolean add(Player p, float money) {
  		EconomyResponse r = plugin.econ.depositPlayer(p, money);
  	  
  		if(r.transactionSuccess()) {
  			return true;
  		}
  	  
  		p.sendMessage(ChatColor.RED + "AN INTERNAL ERROR! PLEASE CONTACT ADMINISTRATION!");
  	    return false;
  	}
  	
  	/**
  	 * Lore slot 0 as a float times the stack size: 12.5 with 3 items gives 37.5. Missing meta,
  	 * empty lore or an unparsable entry give 0.
  	 */
  	protected float getAmount(ItemStack is) {
  		ItemMeta meta = is.getItemMeta();
  		if (meta == null) return 0;
  	    
  		List<String> lore = meta.getLore();
  		if (lore.size() == 0) return 0;

        float value = NumberConversions.toFloat(lore.get(0));
        
        return value * is.getAmount();
  	}  	  
  	
  	/**
  	 * Rounds half up to two places by truncating value * 100 to an int and bumping it when the cut
  	 * fraction is at least 0.5: 7.886 gives 788, fraction 0.6, so 7.89. Negative values never
  	 * bump, and the int cast saturates above about 21474836.47.
  	 */
  	public static String round2(double value) {
  		int i = (int) ((value * 100));
  		double d = value * 100;
  		if ((d - i) >= 0.5) i++;
  		d = i;
  		return Double.toString(d/100);
  	}
}
