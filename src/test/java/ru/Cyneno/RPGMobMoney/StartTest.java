/*
 * Checks start-up and the rmm command: the hooks logged when Vault, MobArena and
 * HolographicDisplays are present, fallbacks for bad names, kept files and the chosen NMS class.
 * It also checks the refusal to load without an economy and the reload, info and wrong-argument
 * replies.
 */
package ru.Cyneno.RPGMobMoney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;

import ru.Cyneno.RPGMobMoney.NMS.NMS183;

public class StartTest extends ServerTest {
	@Test
	public void startsWithVaultKeepsEditedConfigAndSkipsUnknownMobs() throws Exception {
		// Bad mob and material names are logged and skipped. The items fall back to GOLD_NUGGET
		// and SKULL_ITEM, yet the files keep the edits.
		edit("config.yml", "MobList.DRAGONX: {MinMoney: 1}", "MobMoneySettings.MoneyItem.Item: EMERALDX", "PlayerMoneySettings.MoneyItem.Item: RUBYX");
		edit("messages.yml", "Reload: kept");
		start();
		String log = output();
		assertTrue(log.contains("Successfully Hooked with MemoryEconomy"));
		assertTrue(log.contains("Successfully Hooked with MobArena!"));
		assertTrue(log.contains("Successfully Hooked with HolographicDisplays!"));
		assertTrue(log.contains("DRAGONX IS NOT A VALID MOB NAME"));
		assertTrue(log.contains("EMERALDX IS NOT A VALID MATERIAL!") && log.contains("RUBYX IS NOT A VALID MATERIAL!"));
		assertTrue(plugin().mobitem.toString().startsWith("GOLD_NUGGET") && plugin().pitem.toString().startsWith("SKULL_ITEM"));
		assertTrue(new String(Files.readAllBytes(dataFile("config.yml").toPath()), "UTF-8").contains("DRAGONX"));
		assertTrue(new String(Files.readAllBytes(dataFile("messages.yml").toPath()), "UTF-8").contains("Reload: kept"));
		// A v1_8_R3 server gets NMS183.
		assertTrue(Main.getNMS() instanceof NMS183);
		// ZOMBIE keeps the bundled max of 5, since no edit touched it.
		assertEquals(5.0, plugin().max.get("ZOMBIE"), 0);
		assertFalse(plugin().max.containsKey("DRAGONX"));
	}

	@Test
	public void withoutVaultDisablesBeforeWritingFiles() throws Exception {
		startWith("v1_8_R3", "MobArena");
		assertTrue(output().contains("FAILED TO LOAD PLUGIN: NO ECONOMY FOUND!"));
		assertNull(plugin());
		// dataFile("") is the plug-in's own folder, which must not have been created.
		assertFalse(dataFile("").exists());
	}

	@Test
	public void rmmShowsInfoReloadsAndRefusesOthers() throws Exception {
		startWith("v1_8_R3", "Vault");
		assertFalse(output().contains("MobArena!"));
		play("join Admin rmm.admin rmm.drops.mobs", "cmd Admin rmm");
		assertTrue(received("Admin").contains("\u00A7c> \u00A77Version: \u00A7c1.5"));

		// These files are edited while the server runs. The reload must pick them up, so the kill
		// then drops an item worth 7.
		edit("messages.yml", "Reload: '&bDone'");
		edit("config.yml", "MobList.ZOMBIE.MinMoney: 7", "MobList.ZOMBIE.MaxMoney: 7", "MobList.ZOMBIE.MaxItems: 1");
		play("cmd Admin rmm reload", "kill Admin zombie", "cmd Admin rmm foo");
		assertEquals("7.0", ground().get(0).getItemStack().getItemMeta().getLore().get(0));
		int size = received("Admin").size();
		// The third entry from the end is the reload reply, with &b turned into a colour code.
		assertEquals(Arrays.asList("\u00A7bDone"), received("Admin").subList(size - 3, size - 2));
		assertEquals("\u00A7cWrong argument!", received("Admin").get(size - 1));

		// Bob lacks rmm.admin, and the console gets no reply either.
		play("join Bob", "cmd Bob rmm", "cmd console rmm");
		assertTrue(received("Bob").isEmpty());
		assertFalse(output().contains("console <"));
	}
}
