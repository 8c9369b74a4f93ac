/*
 * Runs a two-team knockback match. lobbyWait reports the online count, and playerCheck starts a
 * one-second lobby countdown that ends in gameStart. gameStart sorts players into the plugin's red
 * and blue lists, equips them and teleports them to spawn. The move listener treats any team
 * member below Y 40 as a fall, resets both teams, spends a life and calls statusBoard. When a team
 * has no lives left, gameStop sends everyone to the hub and reloads the server.
 */
package me.Telranix.KBDRemastered;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.scheduler.BukkitRunnable;

public class GameManager implements Listener {
	
	/**
	 * Looked up in Bukkit's plugin registry when this object is built, so KBDCore must already be
	 * loaded; its team lists, player sets and config are the shared state.
	 */
	private KBDCore plugin = KBDCore.getPlugin(KBDCore.class);
	
	/**
	 * Seconds counted down by gameStop: the hub transfer happens at 0 and cleanup at -2.
	 */
	private int aftergameCountdown = 10;
	/**
	 * Seconds left on the lobby timer; announcements fire at 20, 10 and 5 through 1.
	 */
	private int lobbyCountdown = 20;
	private int playersNeeded = 2;
	/**
	 * Decremented by DeathCheck; statusBoard only acts on values 0 through 5.
	 */
	private int blueLives = 5;
	private int redLives = 5;
	/**
	 * Set when the lobby countdown launches, so a later check cannot start a second timer.
	 */
	private boolean started;
	
	public void lobbyWait(Player player) {
		// Counts every online player, not only the plugin's game set.
		final int online = Bukkit.getOnlinePlayers().size();
		Bukkit.getServer().broadcastMessage(ChatColor.YELLOW + "There are (" + online + "/" + playersNeeded + ")" + " players online");
		playerCheck(online);
		for (Player p : Bukkit.getOnlinePlayers()) {
			p.showPlayer(p);
			p.getInventory().clear();
		}
	}
	
	/**
	 * Starts only on exact equality: with playersNeeded at 2, an online count of 2 triggers the
	 * countdown and a count of 3 starts nothing.
	 */
	public void playerCheck(final int online) {
		if (online == playersNeeded && !started) {
			lobbyCountdown();
			setStarted(true);
		}
	}
	public void lobbyCountdown() {
		// Runs at once and then every 20 ticks, which is one second at the normal tick rate; each
		// run announces at the listed marks and then decrements.
		new BukkitRunnable() {
			@Override
			public void run() {
				if (lobbyCountdown == 20) {
					Bukkit.broadcastMessage(ChatColor.YELLOW + "Game starting in " + ChatColor.RED + lobbyCountdown + ChatColor.YELLOW + " seconds!");
					PlayPling();
				}
				if (lobbyCountdown == 10) {
					Bukkit.broadcastMessage(ChatColor.YELLOW + "Game starting in " + ChatColor.RED + lobbyCountdown + ChatColor.YELLOW + " seconds!");
					PlayPling();
				}
				if (lobbyCountdown == 5) {
					Bukkit.broadcastMessage(ChatColor.YELLOW + "Game starting in " + ChatColor.RED + lobbyCountdown + ChatColor.YELLOW + " seconds!");
					PlayPling();
				}
				if (lobbyCountdown == 4) {
					Bukkit.broadcastMessage(ChatColor.YELLOW + "Game starting in " + ChatColor.RED + lobbyCountdown + ChatColor.YELLOW + " seconds!");
					PlayPling();
				}
				if (lobbyCountdown == 3) {
					Bukkit.broadcastMessage(ChatColor.YELLOW + "Game starting in " + ChatColor.RED + lobbyCountdown + ChatColor.YELLOW + " seconds!");
					PlayPling();
				}
				if (lobbyCountdown == 2) {
					Bukkit.broadcastMessage(ChatColor.YELLOW + "Game starting in " + ChatColor.RED + lobbyCountdown + ChatColor.YELLOW + " seconds!");
					PlayPling();
				}
				if (lobbyCountdown == 1) {
					Bukkit.broadcastMessage(ChatColor.YELLOW + "Game starting in " + ChatColor.RED + lobbyCountdown + ChatColor.YELLOW + " second!");
					PlayPling();
				}
				// The decrement below still runs after cancel, leaving the field at -1.
				if (lobbyCountdown == 0) {
					gameStart();
					cancel();
				}
				lobbyCountdown--;
			}
		}.runTaskTimer(plugin, 0, 20);
	}
	public void PlayPling() {
		for (Player player : Bukkit.getOnlinePlayers()) {
			// Pitch 2F is the highest note; the sound plays in the world at each player's
			// position, so nearby players also hear it.
			player.getWorld().playSound(player.getLocation(), Sound.BLOCK_NOTE_BLOCK_PLING, 1F, 2F);
		}
	}
	public void gameStart() {
		// A player joins red only while red is empty, otherwise blue only while blue is empty; any
		// further player gets survival mode but no team or kit.
		for (Player ingamePlayer : plugin.playersInGame) {
			if (plugin.red.size() == 0) {
				plugin.red.add(ingamePlayer);
			}
			else if (plugin.blue.size() == 0) {
				plugin.blue.add(ingamePlayer);
			}
			ingamePlayer.setGameMode(GameMode.SURVIVAL);
		}
		for (Player player : plugin.red) {
			player.getInventory().clear();
			player.sendMessage(ChatColor.YELLOW + "You are on team " + ChatColor.RED + "" + ChatColor.BOLD + "RED");
			redstartKit(player);
			// Red spawns at z -19 with yaw 0 (facing +z) and blue at z 19 with yaw 180, so the
			// teams face each other across the origin.
			Location redSpawn = new Location(Bukkit.getWorld("KBD-Main-1"), 0, 101, -19, 0, 0);
			player.teleport(redSpawn);
		}
		for (Player player : plugin.blue) {
			player.getInventory().clear();
			player.sendMessage(ChatColor.YELLOW + "You are on team " + ChatColor.AQUA + "" + ChatColor.BOLD + "BLUE");
			bluestartKit(player);
			Location blueSpawn = new Location(Bukkit.getWorld("KBD-Main-1"), 0, 101, 19, 180, 0);
			player.teleport(blueSpawn);
		}
		// Both teams still have 5 lives here, so every member sees five hearts.
		statusBoard();
	}
	public boolean isStarted() {
		return started;
	}
	public void setStarted(boolean isStarted) {
		started = isStarted;
	}
	/**
	 * Fills hotbar slots 0 to 4 with the stick, pickaxe, two stacks of 64 concrete and eight
	 * golden apples; other slots are untouched, so callers clear the inventory first.
	 */
	public void bluestartKit(Player player) {
		final ItemStack kbdStick = new ItemStack(Material.STICK);
		final ItemStack concrete1 = new ItemStack(Material.LIGHT_BLUE_CONCRETE, 64);
		final ItemStack concrete2 = new ItemStack(Material.LIGHT_BLUE_CONCRETE, 64);
		final ItemStack pickaxe = new ItemStack(Material.DIAMOND_PICKAXE);
		final ItemStack gapple = new ItemStack(Material.GOLDEN_APPLE, 8);
		
		final ItemMeta kbd = kbdStick.getItemMeta();
		final ItemMeta Pick = pickaxe.getItemMeta();
		// The true flag lets a level pass vanilla limits, which Knockback 3 on the stick needs.
		Pick.addEnchant(Enchantment.DIG_SPEED, 3, true);
		pickaxe.setItemMeta(Pick);
		kbd.addEnchant(Enchantment.KNOCKBACK, 3, true);
		kbd.setDisplayName(ChatColor.LIGHT_PURPLE + "KnockBackStick");
		kbdStick.setItemMeta(kbd);
		
		player.getInventory().setItem(0, kbdStick);
		player.getInventory().setItem(2, concrete1);
		player.getInventory().setItem(3, concrete2);
		player.getInventory().setItem(1, pickaxe);
		player.getInventory().setItem(4, gapple);
	}
	/**
	 * Same layout as bluestartKit, using red concrete.
	 */
	public void redstartKit(Player player) {
		final ItemStack kbdStick = new ItemStack(Material.STICK);
		final ItemStack concrete1 = new ItemStack(Material.RED_CONCRETE, 64);
		final ItemStack concrete2 = new ItemStack(Material.RED_CONCRETE, 64);
		final ItemStack pickaxe = new ItemStack(Material.DIAMOND_PICKAXE);
		final ItemStack gapple = new ItemStack(Material.GOLDEN_APPLE, 8);
		
		final ItemMeta kbd = kbdStick.getItemMeta();
		final ItemMeta Pick = pickaxe.getItemMeta();
		Pick.addEnchant(Enchantment.DIG_SPEED, 3, true);
		pickaxe.setItemMeta(Pick);
		kbd.addEnchant(Enchantment.KNOCKBACK, 3, true);
		kbd.setDisplayName(ChatColor.LIGHT_PURPLE + "KnockBackStick");
		kbdStick.setItemMeta(kbd);
		
		player.getInventory().setItem(0, kbdStick);
		player.getInventory().setItem(2, concrete1);
		player.getInventory().setItem(3, concrete2);
		player.getInventory().setItem(1, pickaxe);
		player.getInventory().setItem(4, gapple);
	}
	
	/**
	 * Fires on any player's move and rescans both teams each time.
	 */
	@EventHandler
	public void DeathCheck(PlayerMoveEvent e) {
		for(Player pRed : plugin.red) {
			// Example: a red player at Y 39.5 gives blue the point, both teams respawn with full
			// health, food and fresh kits, and redLives drops from 5 to 4, so four red hearts
			// show.
			if (pRed.getLocation().getY() < 40) {
				Bukkit.broadcastMessage("BLUE WON 1 POINT");
				pRed.getInventory().clear();
				final Location redSpawn = new Location(Bukkit.getWorld("KBD-Main-1"), 0, 101, -19, 0, 0);
				pRed.teleport(redSpawn);
				pRed.setFoodLevel(20);
				pRed.setHealth(20);
				redstartKit(pRed);
				// The opposing team is reset too, so each point restarts from spawn.
				for (Player p : plugin.blue) {
					p.getInventory().clear();
					final Location blueSpawn = new Location(Bukkit.getWorld("KBD-Main-1"), 0, 101, 19, 180, 0);
					p.teleport(blueSpawn);
					p.setFoodLevel(20);
					p.setHealth(20);
					bluestartKit(p);
				}
				redLives--;
				statusBoard();
			}
		}
		for(Player pBlue : plugin.blue) {
			if (pBlue.getLocation().getY() < 40) {
				Bukkit.broadcastMessage("RED WON 1 POINT");
				pBlue.getInventory().clear();
				final Location blueSpawn = new Location(Bukkit.getWorld("KBD-Main-1"), 0, 101, 19, 180, 0);
				pBlue.teleport(blueSpawn);
				pBlue.setFoodLevel(20);
				pBlue.setHealth(20);
				bluestartKit(pBlue);
				for (Player p : plugin.red) {
					p.getInventory().clear();
					final Location redSpawn = new Location(Bukkit.getWorld("KBD-Main-1"), 0, 101, -19, 0, 0);
					p.teleport(redSpawn);
					p.setFoodLevel(20);
					p.setHealth(20);
					redstartKit(p);
				}
				blueLives--;
				statusBoard();
			}
		}
	}
	/**
	 * Sends each member an action-bar heart row for their team's lives; a value outside 0 to 5
	 * sends nothing.
	 */
	public void statusBoard() {
		for (Player p : plugin.red) {
			if (redLives == 5) {
				p.spigot().sendMessage(ChatMessageType.ACTION_BAR, TextComponent.fromLegacyText(ChatColor.YELLOW + "Lives: " + ChatColor.RED + "❤❤❤❤❤"));
			}
			if (redLives == 4) {
				p.spigot().sendMessage(ChatMessageType.ACTION_BAR, TextComponent.fromLegacyText(ChatColor.YELLOW + "Lives: " + ChatColor.RED + "❤❤❤❤"));
			}
			if (redLives == 3) {
				p.spigot().sendMessage(ChatMessageType.ACTION_BAR, TextComponent.fromLegacyText(ChatColor.YELLOW + "Lives: " + ChatColor.RED + "❤❤❤"));
			}
			if (redLives == 2) {
				p.spigot().sendMessage(ChatMessageType.ACTION_BAR, TextComponent.fromLegacyText(ChatColor.YELLOW + "Lives: " + ChatColor.RED + "❤❤"));
			}
			if (redLives == 1) {
				p.spigot().sendMessage(ChatMessageType.ACTION_BAR, TextComponent.fromLegacyText(ChatColor.YELLOW + "Lives: " + ChatColor.RED + "❤"));
			}
			// The end call sits inside the member loop, so it runs once for each red player while
			// redLives is 0.
			if (redLives == 0) {
				gameEndRed();
			}
		}
		for (Player p : plugin.blue) {
			if (blueLives == 5) {
				p.spigot().sendMessage(ChatMessageType.ACTION_BAR, TextComponent.fromLegacyText(ChatColor.YELLOW + "Lives: " + ChatColor.AQUA + "❤❤❤❤❤"));
			}
			if (blueLives == 4) {
				p.spigot().sendMessage(ChatMessageType.ACTION_BAR, TextComponent.fromLegacyText(ChatColor.YELLOW + "Lives: " + ChatColor.AQUA + "❤❤❤❤"));
			}
			if (blueLives == 3) {
				p.spigot().sendMessage(ChatMessageType.ACTION_BAR, TextComponent.fromLegacyText(ChatColor.YELLOW + "Lives: " + ChatColor.AQUA + "❤❤❤"));
			}
			if (blueLives == 2) {
				p.spigot().sendMessage(ChatMessageType.ACTION_BAR, TextComponent.fromLegacyText(ChatColor.YELLOW + "Lives: " + ChatColor.AQUA + "❤❤"));
			}
			if (blueLives == 1) {
				p.spigot().sendMessage(ChatMessageType.ACTION_BAR, TextComponent.fromLegacyText(ChatColor.YELLOW + "Lives: " + ChatColor.AQUA + "❤"));
			}
			if (blueLives == 0) {
				gameEndBlue();
			}
		}
	}
	/**
	 * Red has no lives left: every online player becomes a spectator above the arena centre at (0,
	 * 110, 0).
	 */
	public void gameEndRed() {
		Bukkit.broadcastMessage(ChatColor.AQUA + "" + ChatColor.BOLD + "BLUE" + ChatColor.YELLOW + " won!");
		for (Player player : Bukkit.getOnlinePlayers()) {
			final Location specLocation = new Location(Bukkit.getWorld("KBD-Main-1"), 0, 110, 0);
			player.setGameMode(GameMode.SPECTATOR);
			player.teleport(specLocation);
		}
		gameStop();
	}
	public void gameEndBlue() {
		Bukkit.broadcastMessage(ChatColor.RED + "" + ChatColor.BOLD + "RED" + ChatColor.YELLOW + " won!");
		for (Player player : Bukkit.getOnlinePlayers()) {
			final Location specLocation = new Location(Bukkit.getWorld("KBD-Main-1"), 0, 110, 0);
			player.setGameMode(GameMode.SPECTATOR);
			player.teleport(specLocation);
		}
		gameStop();
	}
	public void gameStop() {
		// Counting down once per second from 10, the value is 0 after 10 s and players go to the
		// hub server named by Settings.Hub; after 12 s it is -2, and the plugin's collections are
		// emptied before Bukkit.reload.
		new BukkitRunnable() {
			@Override
			public void run() {
				if (aftergameCountdown == 0) {
					for (Player player : Bukkit.getOnlinePlayers()) {
						player.getInventory().clear();
						player.sendMessage(ChatColor.YELLOW + "Teleporting you to the Hub!");
						plugin.sendToServer(player, plugin.getConfig().getString("Settings.Hub"));
					}
				}
				if (aftergameCountdown <= -2) {
					plugin.red.clear();
					plugin.blue.clear();
					plugin.playermanager.clear();
					plugin.playersInGame.clear();
					plugin.playersLeftGame.clear();
					plugin.blueName.clear();
					plugin.redName.clear();
					Bukkit.reload();
					return;
				}
				aftergameCountdown--;
			}
		}.runTaskTimer(plugin, 0, 20);
	}
	
}
