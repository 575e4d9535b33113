/*
 * Drives the mob side of the plug-in through console lines and checks the money items dropped, who
 * may pick them up, what reaches the economy, the notices a player gets and the rules that
 * withhold pay. Each test's config edits are written before its server starts.
 */
package ru.Cyneno.RPGMobMoney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Item;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;
import org.junit.Test;

import com.gmail.filoghost.holographicdisplays.api.HologramsAPI;

public class MobMoneyTest extends ServerTest {
	/**
	 * Setting both the minimum and the maximum to 2 fixes each zombie's pay at 2, so the amounts
	 * below are exact.
	 */
	private static final String[] ZOMBIE_PAYS_2 = { "MobList.ZOMBIE.MinMoney: 2", "MobList.ZOMBIE.MaxMoney: 2" };

	@Test
	public void killDropsNamedGlowingDoubledSkulls() throws Exception {
		edit("config.yml", "MobList.ZOMBIE: {MinMoney: 2, MaxMoney: 2, MinItems: 2, MaxItems: 2}",
				"MobMoneySettings.MoneyItem: {Item: '397', Data: 3, Skin: Notch}");
		// The double permission turns the configured 2 into 4.0 on each item. The display name is
		// a marker followed by the amount, the lore holds the amount and the killer, and the shown
		// name is §6+4.0$.
		start("join Steve rmm.drops.mobs rmm.double.mobs", "kill Steve zombie");
		assertEquals(2, ground().size());
		for (Item item : ground()) {
			ItemMeta meta = item.getItemStack().getItemMeta();
			assertEquals("GSCompleXMoneyFromMobzzzzzzzzz4.0", meta.getDisplayName());
			assertEquals(Arrays.asList("4.0", "CraftPlayer{name=Steve}"), meta.getLore());
			assertTrue(item.toString().endsWith(" name=\u00A76+4.0$"));
			assertEquals(1, (int) meta.getEnchants().get(Enchantment.ARROW_INFINITE));
			assertEquals("Notch", ((SkullMeta) meta).getOwner());
		}
	}

	@Test
	public void itemCountIsRolledOnceAKill() throws Exception {
		// With pay fixed at 1, the item count from 0 to 9 is the only thing that varies.
		edit("config.yml", "MobList.ZOMBIE: {MinMoney: 1, MaxMoney: 1, MinItems: 0, MaxItems: 9}");
		start("join Steve rmm.drops.mobs");
		for (int i = 0; i < 200; i++) {
			play("kill Steve zombie");
		}
		// 4.5 items a kill on average; a count rolled again for each item gives about 2.7.
		assertTrue(ground().size() > 700);
	}

	@Test
	public void onlyTheKillerPicksUpAndIsPaidWithNotices() throws Exception {
		// With MaxItems 1 a single item drops, and Alex, who is not the killer, cannot take it.
		edit("config.yml", ZOMBIE_PAYS_2[0], ZOMBIE_PAYS_2[1], "MobList.ZOMBIE.MaxItems: 1");
		start("join Steve rmm.drops.mobs rmm.pickup.mobs rmm.msg.chat rmm.msg.actionbar rmm.msg.titles",
				"join Alex rmm.pickup.mobs", "kill Steve zombie", "pickup Alex");
		assertEquals(1, ground().size());
		assertEquals(0, balance("Alex"), 0);
		play("pickup Steve");
		assertTrue(ground().isEmpty());
		assertEquals(2, balance("Steve"), 0);
		// After the first entry come the chat line, the action bar, the title times 5, 20, 5, the
		// title, the subtitle and the sound.
		assertEquals(Arrays.asList("\u00A7aYou got \u00A7e2.0$\u00A7a, balance \u00A7e2.0$", "PacketPlayOutChat[\u00A7a+2.0$, 2]",
				"PacketPlayOutTitle[TIMES, 5, 20, 5]", "PacketPlayOutTitle[TITLE, \u00A76+2.0$]",
				"PacketPlayOutTitle[SUBTITLE, \u00A77Balance: 2.0$]", "sound ORB_PICKUP"),
				received("Steve").subList(1, 7));
	}

	@Test
	public void unprotectedItemsGoToAnyoneAndARefusedDepositSendsTheError() throws Exception {
		// A pay of -1 is refused, because the economy fails negative deposits. The item still
		// leaves the ground, and only the error message follows.
		edit("config.yml", "MobMoneySettings.EnableDropProtect: false", "MobList.ZOMBIE: {MinMoney: -1, MaxMoney: -1, MinItems: 1, MaxItems: 1}");
		start("join Steve rmm.drops.mobs", "join Alex rmm.pickup.mobs rmm.msg.chat", "kill Steve zombie", "pickup Alex");
		assertTrue(ground().isEmpty());
		assertEquals(0, balance("Alex"), 0);
		assertEquals("\u00A7cAN INTERNAL ERROR! PLEASE CONTACT ADMINISTRATION!", received("Alex").get(1));
		assertEquals(2, received("Alex").size());
	}

	@Test
	public void directDepositSendsEffectsOnEveryVersion() throws Exception {
		edit("config.yml", "MobMoneySettings.UseMoneyItem: false", ZOMBIE_PAYS_2[0], ZOMBIE_PAYS_2[1], "MobList.CAVE_SPIDER: {MaxMoney: 2, MinMoney: 2}");
		// Each version starts a new server in the same folder, so the edited config carries over
		// while balances and received lists start empty.
		for (String version : new String[] { "v1_8_R1", "v1_8_R2", "v1_8_R3", "v1_9_R1", "v1_9_R2", "v1_10_R1" }) {
			startWith(version, "Vault");
			play("join Steve rmm.drops.mobs rmm.msg.actionbar rmm.msg.titles", "kill Steve zombie");
			assertEquals(version, 2, balance("Steve"), 0);
			assertTrue(ground().isEmpty());
			assertEquals(Arrays.asList("PacketPlayOutWorldParticles[VILLAGER_HAPPY, 1.0, 64.0, 0.0]", "PacketPlayOutChat[\u00A7a+2.0$, 2]",
					"PacketPlayOutTitle[TIMES, 5, 40, 5]", "PacketPlayOutTitle[TITLE, \u00A76+2.0$]",
					"PacketPlayOutTitle[SUBTITLE, \u00A77Balance: 2.0$]", "sound ORB_PICKUP"), received("Steve"));
		}
		// This runs on the last server started, the v1_10_R1 one, and adds its 2 to the 2 already
		// paid.
		play("kill Steve cave_spider");
		assertEquals(4, balance("Steve"), 0);
	}

	@Test
	public void rulesWithholdPay() throws Exception {
		edit("config.yml", "MobMoneySettings.UseMoneyItem: false", ZOMBIE_PAYS_2[0], ZOMBIE_PAYS_2[1], "MobList.SLIME: {MinMoney: 2, MaxMoney: 2}");
		// None of these kills pays: spawner eggs, spawners, split slimes, dispensed eggs, a cow, a
		// killer without rmm.drops.mobs, creative mode and the nether world.
		start("join Steve rmm.drops.mobs", "join Nope", "kill Steve zombie SPAWNER_EGG", "kill Steve zombie SPAWNER",
				"kill Steve slime SLIME_SPLIT", "kill Steve zombie DISPENSE_EGG", "kill Steve cow", "kill Nope zombie",
				"gamemode Steve creative", "kill Steve zombie", "gamemode Steve survival", "world Steve world_nether", "kill Steve zombie");
		assertEquals(0, balance("Steve"), 0);
		assertEquals(0, balance("Nope"), 0);
		// Each bypass permission lifts one rule, so four kills at 2 pay Boss 8, even in creative
		// mode.
		play("join Boss rmm.drops.mobs rmm.bypass.spawn.egg rmm.bypass.spawn.spawner rmm.bypass.spawn.slime rmm.bypass.spawn.dispenser rmm.bypass.creative",
				"gamemode Boss creative", "kill Boss zombie SPAWNER_EGG", "kill Boss zombie SPAWNER", "kill Boss slime SLIME_SPLIT",
				"kill Boss zombie DISPENSE_EGG");
		assertEquals(8, balance("Boss"), 0);
	}

	@Test
	public void hopperCannotTakeMoneyItems() throws Exception {
		// A mob item and a player-money item both lie on the ground before the hopper line.
		start("join Steve rmm.drops.mobs rmm.drops.player", "join Alex", "balance Alex 100", "kill Steve zombie", "kill Steve Alex");
		int items = ground().size();
		play("hopper");
		assertEquals(items, ground().size());
		assertTrue(ground().toString().contains("XXXPlayer777MoneyXXX"));
	}

	@Test
	public void arenaPlayersGetNoDropsUntilTheyLeave() throws Exception {
		start("join Steve rmm.drops.mobs", "arena join Steve", "kill Steve zombie");
		assertTrue(ground().isEmpty());
		play("arena leave Steve", "kill Steve zombie");
		assertTrue(!ground().isEmpty());
	}

	@Test
	public void dialogHologramStandsForDialogTime() throws Exception {
		edit("config.yml", "MobList.COW: {MinMoney: 1, MaxMoney: 1}");
		// Both kills come before the wait, yet only one hologram stands, holding one of the
		// zombie's two lines. It is gone at the 60th wait.
		start("join Steve rmm.drops.mobs", "kill Steve cow", "kill Steve zombie", "wait 59");
		assertEquals(1, HologramsAPI.getHolograms(plugin()).size());
		String line = HologramsAPI.getHolograms(plugin()).get(0).lines.get(0);
		assertTrue(line, Arrays.asList("\u00A7cBraaains...", "\u00A77Ugh...").contains(line));
		play("wait 1");
		assertTrue(HologramsAPI.getHolograms(plugin()).isEmpty());
	}
}
