/*
 * Drives the plugin end to end on an in-process Server. Each test builds a fresh server with a
 * KBD-Main-1 world, loads the compiled plugin from target/classes and joins Alice. Tests then join
 * players, advance time in ticks at 20 per second and set players' heights to simulate falls. They
 * assert on each player's printed log and on the plugin's public lists.
 */
package me.Telranix.KBDRemastered;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import java.io.File;

import org.bukkit.GameMode;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.junit.Before;
import org.junit.Test;

public class GameTest {
	
	private Server server = new Server();
	private Player alice, bob;
	
	@Before
	public void enable() throws Exception {
		server.createWorld("KBD-Main-1");
		server.load(new File("target/classes"));
		alice = server.join("Alice");
	}
	/**
	 * Looked up anew on each call because a reload swaps in a new KBDCore instance, as the last
	 * test checks.
	 */
	private KBDCore plugin() {
		return KBDCore.getPlugin(KBDCore.class);
	}
	/**
	 * Joining the lines with newlines lets one assertion check that two events came right after
	 * each other, such as a countdown line and its sound.
	 */
	private static String seen(Player player) {
		return String.join("\n", player.log);
	}
	private static String last(Player player) {
		return player.log.get(player.log.size() - 1);
	}
	private void start() throws Exception {
		bob = server.join("Bob");
		// 21 * 20 = 420 ticks, which is 21 seconds and one more than the 20-second countdown, so
		// teams and kits are in place when this returns.
		server.tick(21 * 20);
	}
	
	@Test
	public void countdownStartsAtTwoPlayers() throws Exception {
		server.tick(60 * 20);
		assertTrue(seen(alice).endsWith("There are (1/2) players online"));
		assertFalse(plugin().gameManager.isStarted());
		bob = server.join("Bob");
		assertTrue(plugin().gameManager.isStarted());
		// Bob leaves the player list without any quit event and a new Bob joins. The countdown
		// must still report (2/2), and teams stay empty after 19 seconds and one tick.
		server.players.remove(bob);
		server.join("Bob");
		server.tick(19 * 20 + 1);
		assertTrue(seen(alice).contains("(2/2)") && plugin().red.isEmpty());
		for (int left : new int[] {20, 10, 5, 4, 3, 2, 1}) {
			assertTrue(seen(alice).contains("Game starting in " + left + (left > 1 ? " seconds!" : " second!") + "\nhears BLOCK_NOTE_BLOCK_PLING"));
		}
	}
	
	@Test
	public void gameStartPutsFirstTwoOnTeamsWithKits() throws Exception {
		// Carol joins ahead of Bob, so red gets Alice, blue gets Carol and Bob stays off both
		// teams.
		Player carol = server.join("Carol");
		start();
		assertEquals(asList(alice), plugin().red);
		assertEquals(asList(carol), plugin().blue);
		assertEquals("KBD-Main-1 0.0 101.0 -19.0 KBD-Main-1 0.0 101.0 19.0", alice.getLocation() + " " + carol.getLocation());
		String kit = "{0=1 STICK §dKnockBackStick{KNOCKBACK=3}, 1=1 DIAMOND_PICKAXE {DIG_SPEED=3}, 2=64 RED_CONCRETE {}, 3=64 RED_CONCRETE {}, 4=8 GOLDEN_APPLE {}}";
		assertEquals(kit, alice.getInventory().toString());
		assertEquals(kit.replace("RED", "LIGHT_BLUE"), carol.getInventory().toString());
		for (Player player : asList(alice, carol)) {
			assertEquals(GameMode.SURVIVAL, player.gameMode);
			assertEquals("ACTION_BAR: Lives: ❤❤❤❤❤", last(player));
		}
	}
	
	@Test
	public void fallCostsTheTeamALifeAndResetsBoth() throws Exception {
		start();
		alice.setHealth(5);
		bob.setFoodLevel(3);
		server.move(alice, 39);
		assertTrue(seen(bob).contains("BLUE WON 1 POINT") && !seen(bob).contains("RED WON"));
		// 20 health plus 20 food: both the fallen player and the opponent are restored to full.
		assertEquals(40, alice.health + bob.food, 0);
		assertEquals("KBD-Main-1 0.0 101.0 -19.0", alice.getLocation().toString());
		// Red lost a life, so Alice shows four hearts while Bob's blue team keeps five.
		assertEquals("ACTION_BAR: Lives: ❤❤❤❤ ACTION_BAR: Lives: ❤❤❤❤❤", last(alice) + " " + last(bob));
		server.move(bob, 10);
		assertTrue(seen(alice).contains("RED WON 1 POINT"));
		assertEquals("ACTION_BAR: Lives: ❤❤❤❤", last(bob));
	}
	
	@Test
	public void fifthFallEndsTheMatchAndSendsEveryoneToTheHub() throws Exception {
		start();
		KBDCore oldPlugin = plugin();
		for (int fall = 0; fall < 5; fall++) {
			assertFalse(seen(alice).contains("won!"));
			server.move(bob, 30);
		}
		for (Player player : asList(alice, bob)) {
			assertTrue(seen(player).endsWith("chat: RED won!\ngame mode SPECTATOR\nteleported to KBD-Main-1 0.0 110.0 0.0"));
		}
		server.tick(11 * 20);
		for (Player player : asList(alice, bob)) {
			assertTrue(seen(player).endsWith("Teleporting you to the Hub!\nmoved to server Hub"));
		}
		// Right after the hub transfer the instance is unchanged. Two seconds later its lists are
		// empty and a newly loaded instance has taken its place.
		assertSame(oldPlugin, plugin());
		server.tick(2 * 20);
		assertTrue(oldPlugin.red.isEmpty() && oldPlugin.blue.isEmpty() && oldPlugin.playersInGame.isEmpty());
		assertNotSame(oldPlugin, plugin());
		assertFalse(plugin().gameManager.isStarted());
		assertTrue(seen(server.join("Carol")).contains("(1/2)"));
	}
	
}
