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
	Main plugin;
	Random mx = new Random();

	public PlayerEventz(Main instance) {
		this.plugin = instance;
	}

	@EventHandler
	@SuppressWarnings("deprecation")
	public void onPlayerKill(PlayerDeathEvent e) {

		if (! (e.getEntity().getKiller() instanceof Player))
    	    return;
    	
    	Player p = e.getEntity().getKiller();
    	
    	if (!p.hasPermission("rmm.drops.player")) {
    		return;
    	}
    	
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
        
      	int suka = 0;
      	Double balans2 = plugin.econ.getBalance(ent);        
    	suka = getAmountItems(e.getEntityType().name());
    	double k = 0;
        
    	if ( !(ent instanceof Player))
    		return;

    	if (mx.nextInt(100) < plugin.getConfig().getInt("PlayerMoneySettings.ChanceToDropMoney")) {
    		if(plugin.pmax.containsKey(e.getEntityType().name()) && !ent.hasPermission("rmm.nodrop")) {
    		
    		
    			if(balans2 <= plugin.getConfig().getInt("PlayerMoneySettings.PreventDropMoneyWhenBalLowerThan")) {
    				
    				if(plugin.getConfig().getBoolean("PlayerMoneySettings.NoMoneyMessage")) {
    					String nomoney = getLocale().get("NoMoneyChat");    								
    					ent.sendMessage(ChatColor.translateAlternateColorCodes('&', nomoney));    					
    				}
    				
    				return;
    				
    			} else {

        	
    			if(plugin.getConfig().getBoolean("PlayerMoneySettings.UseMoneyItem")) {

				for(int i = 0; i < suka; i++) {
				
					Double balans = plugin.econ.getBalance(ent);
				
					ItemStack newitem = Item(e.getEntityType().name());
					// Item gives null for an amount of zero: nothing drops.
					if (newitem == null) {
						continue;
					}
					ItemMeta meta = newitem.getItemMeta();
					List<String> lore = newitem.getItemMeta().getLore();

					if(p.hasPermission("rmm.double.player")) {

						String mult = lore.get(0);
		     
						if (mult.contains("%")) {

							double proc = 0, newbal = 0;	                
		                
							proc = Double.parseDouble(mult.replace("%", ""));
		                
							if (proc>=10) {
								proc = proc/100;
							} else {
								proc = proc/100;
							}
		                
							newbal = (balans2*proc)/suka;
							lore.set(0, Double.toString(newbal));
		                
							lore.add(Integer.toString(i));
							meta.setDisplayName("XXXPlayer777MoneyXXX" + (round3(newbal)));
		     
						}

						mult = lore.get(0);
					
						double mult2 = Double.parseDouble(mult);        										
					
						mult2 = mult2*2; 

						if(balans > mult2) {
							lore.set(0, Double.toString(mult2));
		            
							String name = meta.getDisplayName().replace("XXXPlayer777MoneyXXX", "");
		            
							double mult2n = Double.parseDouble(name);
		            
							mult2n = mult2n*2;
		            
							meta.setDisplayName("XXXPlayer777MoneyXXX" + (Double.toString(mult2n)));
						}
					}
				
					String chek = lore.get(0);
				
					if(chek.contains("%")) {

						double proc = 0, newbal = 0;	                
		                
						proc = Double.parseDouble(chek.replace("%", ""));
		                
						if (proc>=10) {
							proc = proc/100;
						} else {
							proc = proc/100;
						}
		                
						newbal = (balans2*proc)/suka;
						lore.set(0, Double.toString(newbal));
		                
						lore.add(Integer.toString(i));
						meta.setDisplayName("XXXPlayer777MoneyXXX" + (round3(newbal)));	        			        		
					}
				
					chek = lore.get(0);
				
					double ch = Double.parseDouble(chek);
				
					// the killer is stored in the lore for pickup protection
					lore.add(p.toString());
					meta.setLore(lore);				
				
					newitem.setItemMeta(meta);				
                
                
					if (balans > ch) {
                     
						k = k + ch;
                    
						if (plugin.getConfig().getBoolean("PlayerMoneySettings.WithdrawMoneyFromKilledPlayer")) {
							plugin.econ.withdrawPlayer(ent, ch);
						}
                    
						w.dropItem(ent.getLocation(), newitem);   
						
						if(plugin.getConfig().getBoolean("PlayerMoneySettings.EnableParticleEffect")) {
							setEffect(plugin.getConfig().getString("PlayerMoneySettings.ParticleEffect"),15, ent.getLocation());
						}   					
					} else if (!plugin.getConfig().getBoolean("PlayerMoneySettings.PreventDropMoneyWhenLowBal")) {
						w.dropItem(ent.getLocation(), newitem);
					
					}
				}
				
    			} else {
    				
    				String m1 = plugin.getConfig().getString("PlayerMoneySettings.MinMoney");
    				String m2 = plugin.getConfig().getString("PlayerMoneySettings.MaxMoney");
            				
    				if (m1.contains("%")) { 
    					m1 = m1.replaceAll("%",""); 
    				}
    				if (m2.contains("%")) { 
    					m2 = m2.replaceAll("%",""); 
    				}	                
		                
		                
    				double babki_tryp = plugin.econ.getBalance(ent);
					int money1 = Integer.parseInt(m1);
					int money2 = Integer.parseInt(m2);				
					double kokoc =  mx.nextInt(money2 - money1 + 1) + money1;
					
					kokoc = kokoc/100;
					
					double money = babki_tryp*kokoc;
                
                
					if (babki_tryp > money) {
                    
						k = k + money;
                    
						if (plugin.getConfig().getBoolean("PlayerMoneySettings.WithdrawMoneyFromKilledPlayer")) {
							plugin.econ.withdrawPlayer(ent, money);
						}
                    
						if (add(p, (float)money)) {
                    	
							double babki = plugin.econ.getBalance(p);                    	
                    	
							String msgchat = getLocale().get("PlayerMoneyChatMessage").replaceAll("%money%", round3(money)).replaceAll("%newmoney%", round3(babki));                    	
							String msgab = getLocale().get("PlayerMoneyActionBarMessage").replaceAll("%money%", round3(money)).replaceAll("%newmoney%", round3(babki));                    	                    	
                    	
							if (plugin.getConfig().getBoolean("PlayerMoneySettings.PickUpChatMessage") && p.hasPermission("rmm.msg.chat")) {

								p.sendMessage(ChatColor.translateAlternateColorCodes('&', msgchat));
							}

							if (plugin.getConfig().getBoolean("PlayerMoneySettings.PickUpActionBarMessage") && p.hasPermission("rmm.msg.actionbar")) {
								sendActionBar(p, msgab);
							}

							if (plugin.getConfig().getBoolean("PlayerMoneySettings.PickUpTitlesMessage") && p.hasPermission("rmm.msg.titles")) {
								sendTitles(p, getLocale().get("PlayerMoneyTitleMessage").replaceAll("%money%", round3(money)).replaceAll("%newmoney%", round3(babki)).replaceAll("(&([a-z0-9]))", "\u00A7$2"), getLocale().get("PlayerMoneySubTitleMessage").replaceAll("%money%", round3(money)).replaceAll("%newmoney%", round3(babki)).replaceAll("(&([a-z0-9]))", "\u00A7$2"), 5, 40, 5);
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
                    	
							double babki = plugin.econ.getBalance(p);
                    	
							String msgchat = getLocale().get("PlayerMoneyChatMessage").replaceAll("%money%", round3(money)).replaceAll("%newmoney%", round3(babki));                    	
							String msgab = getLocale().get("PlayerMoneyActionBarMessage").replaceAll("%money%", round3(money)).replaceAll("%newmoney%", round3(babki));
                        	                                           	
							if (plugin.getConfig().getBoolean("PlayerMoneySettings.PickUpChatMessage") && p.hasPermission("rmm.msg.chat")) {
								p.sendMessage(ChatColor.translateAlternateColorCodes('&', msgchat));
							}
							
							if (plugin.getConfig().getBoolean("PlayerMoneySettings.PickUpActionBarMessage") && p.hasPermission("rmm.msg.actionbar")) {
								sendActionBar(p, msgab);
							}
							if (plugin.getConfig().getBoolean("PlayerMoneySettings.PickUpTitlesMessage") && p.hasPermission("rmm.msg.titles")) {
								sendTitles(p, getLocale().get("PlayerMoneyTitleMessage").replaceAll("%money%", round3(money)).replaceAll("%newmoney%", round3(babki)).replaceAll("(&([a-z0-9]))", "\u00A7$2"), getLocale().get("PlayerMoneySubTitleMessage").replaceAll("%money%", round3(money)).replaceAll("%newmoney%", round3(babki)).replaceAll("(&([a-z0-9]))", "\u00A7$2"), 5, 40, 5);
							}
                    	
							if (plugin.getConfig().getBoolean("PlayerMoneySettings.EnablePickUpSound")) {
								p.playSound(p.getLocation(), Sound.valueOf(plugin.getConfig().getString("PlayerMoneySettings.PickUpSound")), 5, 1);
							}					
						}					
					}              
    			}
    		
                
				double babki_tryp = plugin.econ.getBalance(ent);

				if (plugin.getConfig().getBoolean("PlayerMoneySettings.ActionBarLoseMessage") && k > 0) {
					String msgablose = getLocale().get("PlayerMoneyLoseActionBar").replaceAll("%money%", round3(k)).replaceAll("%newmoney%", Double.toString(babki_tryp));                
					sendActionBar(ent, msgablose);
				}
            
				if(plugin.getConfig().getBoolean("PlayerMoneySettings.ChatLoseMessage") && k > 0) {
					String msgchatlose = getLocale().get("PlayerMoneyLoseChat").replaceAll("%money%", round3(k)).replaceAll("%newmoney%", Double.toString(babki_tryp));
					ent.sendMessage(ChatColor.translateAlternateColorCodes('&', msgchatlose));
				}
			
				if(plugin.getConfig().getBoolean("PlayerMoneySettings.NoMoneyMessage") && k == 0) {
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

		if (e.getEntity() != null) {
			
			setCustomName(e.getEntity(),e.getEntity().getItemStack());
		}

	}
	
	@EventHandler
	public void onHopper(InventoryPickupItemEvent e) {
		ItemStack item = e.getItem().getItemStack();
		String meta = item.getItemMeta().getDisplayName();

		if (meta != null && item != null) {

			if (plugin.getConfig().getBoolean("PlayerMoneySettings.PreventTransferMoneyItemByHopper") && meta.contains("XXXPlayer777MoneyXXX") ) {

				if (e.getInventory().getType() == InventoryType.HOPPER) {
					e.setCancelled(true);
				}
			}
		}
	}
	
	private void setCustomName(Item item, ItemStack is) {		
		String meta = item.getItemStack().getItemMeta().getDisplayName();	

    	if (meta != null && item != null && is != null) {
    		
    		if (plugin.getConfig().getBoolean("PlayerMoneySettings.EnableVisibleNameOfMoneyItem") && meta.contains("XXXPlayer777MoneyXXX") ) {
    			
    			String name = meta.replace("XXXPlayer777MoneyXXX", "");
    			
    			double moneyz = Double.parseDouble(name);
    			
    			String newmoneyz = Double.toString(moneyz);    			
            	
            	item.getItemStack().getItemMeta().setDisplayName("XXXPlayer777MoneyXXX");        	
            	
    			item.setCustomName(plugin.getConfig().getString("PlayerMoneySettings.NameMoneyItem").replace("%money%", newmoneyz).replaceAll("(&([a-z0-9]))", "\u00A7$2"));    			
    			item.setCustomNameVisible(true);
    	    }    
    	}
	}		

    public void setEffect(String s, Integer i, Location loc) {
      Main.getNMS().setEffect(s, i, loc);
    }  
    
    public static void sendActionBar(Player p, String s) {
      Main.getNMS().sendActionBar(p, s);
    }

    public void sendTitles(Player player, String titleText, String subtitleText, int fadeIn, int stay, int fadeOut)
    {
      Main.getNMS().sendTitles(player, titleText, subtitleText, fadeIn, stay, fadeOut);
    }
    
	public int getAmountItems(String mobname) {

		int max5 = plugin.pitemmax.get(mobname);
		int min5 = plugin.pitemmin.get(mobname); 
		int kekc = (mx.nextInt(max5 - min5 + 1) + min5);

		return kekc;
	}	
	
	@SuppressWarnings("deprecation")
	private ItemStack Item(String mobname) {
		ItemStack ix = plugin.pitem;
		ItemMeta meta = ix.getItemMeta();
		
		boolean f = false;
		
		if (plugin.pmax.get(mobname).contains("%") && plugin.pmin.get(mobname).contains("%")) {
			f = true;
		}
		
		double max = Double.parseDouble(plugin.pmax.get(mobname).replace("%", ""));
		double min = Double.parseDouble(plugin.pmin.get(mobname).replace("%", ""));
		double result = min + (max - min) * mx.nextDouble();
		
		List<String> lore = new ArrayList<String>();		
		      
		if (result == 0) {
			return null;
		}
		
		if (f) {
			
			meta.setDisplayName("XXXPlayer777MoneyXXX" + (round3(result)));
			lore.add("%" + (round3(result)));
			
		} else {
			meta.setDisplayName("XXXPlayer777MoneyXXX" + (round3(result)));
			lore.add(round3(result));
		}		
		
		meta.setLore(lore);		
		if (plugin.getConfig().getBoolean("PlayerMoneySettings.AddGlowToItem")) meta.addEnchant(Enchantment.ARROW_INFINITE, 1, true); 
		ix.setItemMeta(meta);
		
		return ix;
	}
	
	public Lang getLocale()
	{
	    return plugin.locale;
	}    
  	  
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
  							e.setCancelled(true);
  							e.getItem().remove();
  							
  							if (money == 0) {
  								return;
  							}
  	        	  
  							if (add(p, money)) {
  	        	  		
  								double babki = plugin.econ.getBalance(p);
  	        			  	        			  
  	        			String msgchat = getLocale().get("PlayerMoneyChatMessage").replace("%money%",round3(money)).replaceAll("%newmoney%", Double.toString(babki));                    	
  	        			String msgab = getLocale().get("PlayerMoneyActionBarMessage").replace("%money%",round3(money)).replaceAll("%newmoney%", Double.toString(babki));
  	        	  		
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
  				if (i.getItemMeta().getDisplayName() != null && i.getItemMeta().getDisplayName().contains("XXXPlayer777MoneyXXX")) {

  					if (p.hasPermission("rmm.pickup.player")) {  	      
  						float money = getAmount(i);
  						e.setCancelled(true);
  						e.getItem().remove();
  						
  						if (money == 0) {
  							return;
  						}
  	        	  
  						if (add(p, money)) {
  	        	  		
  							double babki = plugin.econ.getBalance(p);

  	        				String msgchat = getLocale().get("PlayerMoneyChatMessage").replace("%money%",round3(money)).replaceAll("%newmoney%", Double.toString(babki));                    	
  	        				String msgab = getLocale().get("PlayerMoneyActionBarMessage").replace("%money%",round3(money)).replaceAll("%newmoney%", Double.toString(babki));
  	        	  		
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
  	
  	private boolean add(Player p, float money) {
  		EconomyResponse r = plugin.econ.depositPlayer(p, money);
  	  
  		if(r.transactionSuccess()) {
  			return true;
  		}
  	  
  		p.sendMessage(ChatColor.RED + "AN INTERNAL ERROR! PLEASE CONTACT ADMINISTRATION!");
  	    return false;
  	}
  	
  	protected float getAmount(ItemStack is) {
  		ItemMeta meta = is.getItemMeta();
  		if (meta == null) return 0;
  	    
  		List<String> lore = meta.getLore();
  		if (lore.size() == 0) return 0;

        float value = NumberConversions.toFloat(lore.get(0));
        
        return value * is.getAmount();
  	}  	  
  	
  	public static String round3(double value) {
  		int i = (int) ((value * 100));
  		double d = value * 100;
  		if ((d - i) >= 0.5) i++;
  		d = i;
  		return Double.toString(d/100);
  	}
}
