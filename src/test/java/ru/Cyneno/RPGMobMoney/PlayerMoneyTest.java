/*
 * Checks what a player's death costs the victim and pays the killer. It covers money items worth a
 * share of the victim's balance or a fixed sum, who may pick them up, direct transfer without
 * items, and the rules that leave the victim's money alone.
 */
package ru.Cyneno.RPGMobMoney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.bukkit.entity.Item;
import org.bukkit.inventory.meta.SkullMeta;
import org.junit.Test;

public class PlayerMoneyTest extends ServerTest {
	private static final String TEN_PERCENT = "PlayerMoneySettings.MaxMoney: '10%'";

	@Test
	public void percentItemsShareTheVictimsBalance() throws Exception {
		// 5% of a 1000 balance is 50, dropped as two items of 25, which leaves the victim 950.
		edit("config.yml", "PlayerMoneySettings.MinMoney: '5%'", "PlayerMoneySettings.MaxMoney: '5%'", "PlayerMoneySettings.MinItems: 2");
		start("join Killer rmm.drops.player", "join Victim", "balance Victim 1000", "kill Killer Victim");
		assertEquals(2, ground().size());
		for (Item item : ground()) {
			SkullMeta meta = (SkullMeta) item.getItemStack().getItemMeta();
			assertEquals("XXXPlayer777MoneyXXX25.0", meta.getDisplayName());
			assertEquals("25.0", meta.getLore().get(0));
			assertEquals("MHF_Chest", meta.getOwner());
			assertTrue(item.toString().endsWith(" name=\u00A7e+25.0$"));
		}
		assertEquals(950, balance("Victim"), 0);
		assertTrue(received("Victim").containsAll(Arrays.asList("PacketPlayOutChat[\u00A7c-50.0$, 2]",
				"\u00A7cYou lost \u00A7e50.0$\u00A7c, balance \u00A7e950.0$")));
		// With the double permission, the victim, reset to 1000, loses 100 instead of 50.
		play("join Doubler rmm.drops.player rmm.double.player", "balance Victim 1000", "kill Doubler Victim");
		assertEquals(900, balance("Victim"), 0);
	}

	@Test
	public void fixedItemsDoubleOnlyWhereTheVictimCanPay() throws Exception {
		edit("config.yml", "PlayerMoneySettings.MinMoney: 30", "PlayerMoneySettings.MaxMoney: 30", "PlayerMoneySettings.MinItems: 2");
		// At 30 an item, doubled, the first item is 60. The 40 left cannot pay another 60, so the
		// second item is 30, which leaves 10.
		start("join Killer rmm.drops.player rmm.double.player", "join Victim", "balance Victim 100", "kill Killer Victim");
		assertEquals("[60.0, 30.0]", Arrays.asList(lore(0), lore(1)).toString());
		assertEquals(10, balance("Victim"), 0);
		// From 50 the first item cannot double and is 30. The 20 left cannot pay another 30, so
		// only one item is added.
		play("balance Victim 50", "kill Killer Victim");
		assertEquals(3, ground().size());
		assertEquals("30.0", lore(2));
		assertEquals(20, balance("Victim"), 0);
	}

	/**
	 * The first lore line carries the item's amount.
	 */
	private String lore(int item) {
		return ground().get(item).getItemStack().getItemMeta().getLore().get(0);
	}

	@Test
	public void onlyTheKillerPicksUpUnlessUnprotected() throws Exception {
		edit("config.yml", TEN_PERCENT, "PlayerMoneySettings.MaxItems: 1");
		start("join Killer rmm.drops.player rmm.pickup.player rmm.msg.chat rmm.msg.actionbar", "join Other rmm.pickup.player", "join Victim", "balance Victim 1000", "kill Killer Victim", "pickup Other");
		assertEquals(1, ground().size());
		play("pickup Killer");
		assertTrue(ground().isEmpty());
		assertEquals(100, balance("Killer"), 0);
		// Player money ends with the LEVEL_UP sound, where a mob item picked up in MobMoneyTest
		// plays ORB_PICKUP.
		assertEquals(Arrays.asList("\u00A7aYou took \u00A7e100.0$\u00A7a, balance \u00A7e100.0$", "PacketPlayOutChat[\u00A7a+100.0$, 2]",
				"sound LEVEL_UP"), received("Killer").subList(1, 4));

		// edit starts from the bundled file each time, so TEN_PERCENT and MaxItems must be given
		// again. start() then opens a new server in the same folder.
		edit("config.yml", TEN_PERCENT, "PlayerMoneySettings.MaxItems: 1", "PlayerMoneySettings.EnableDropProtect: false");
		start("join Killer rmm.drops.player", "join Other rmm.pickup.player", "join Victim", "balance Victim 1000",
				"kill Killer Victim", "pickup Other");
		assertEquals(100, balance("Other"), 0);
	}

	@Test
	public void directTransferPaysAPercentOfTheVictimsBalance() throws Exception {
		edit("config.yml", TEN_PERCENT, "PlayerMoneySettings.UseMoneyItem: false");
		start("join Killer rmm.drops.player rmm.msg.chat rmm.msg.actionbar rmm.msg.titles", "join Victim", "balance Victim 1000",
				"kill Killer Victim");
		assertEquals(100, balance("Killer"), 0);
		assertEquals(900, balance("Victim"), 0);
		assertTrue(ground().isEmpty());
		// The list starts with the chat line, and the titles use 5, 40, 5 ticks, as a direct mob
		// deposit does.
		assertEquals(Arrays.asList("\u00A7aYou took \u00A7e100.0$\u00A7a, balance \u00A7e100.0$", "PacketPlayOutChat[\u00A7a+100.0$, 2]",
				"PacketPlayOutTitle[TIMES, 5, 40, 5]", "PacketPlayOutTitle[TITLE, \u00A76+100.0$]",
				"PacketPlayOutTitle[SUBTITLE, \u00A77Balance: 100.0$]", "sound LEVEL_UP"), received("Killer").subList(0, 6));
		assertTrue(received("Victim").contains("\u00A7cYou lost \u00A7e100.0$\u00A7c, balance \u00A7e900.0$"));
	}

	@Test
	public void rulesKeepTheVictimsMoney() throws Exception {
		edit("config.yml", "PlayerMoneySettings.UseMoneyItem: false");
		// Poor is told it had no money to lose, Safe has rmm.nodrop and Nope lacks
		// rmm.drops.player; after that come creative mode and the nether world. No money moves.
		start("join Killer rmm.drops.player", "join Nope", "join Poor", "join Rich", "join Safe rmm.nodrop", "balance Poor 10",
				"balance Rich 1000", "balance Safe 1000", "kill Killer Poor", "kill Killer Safe", "kill Nope Rich",
				"gamemode Killer creative", "kill Killer Rich", "gamemode Killer survival", "world Rich world_nether", "kill Killer Rich");
		assertEquals(Arrays.asList("\u00A77You had no money to lose."), received("Poor"));
		assertEquals(10 + 1000 + 1000, balance("Poor") + balance("Rich") + balance("Safe"), 0);
		assertEquals(0, balance("Killer") + balance("Nope"), 0);
	}
}
