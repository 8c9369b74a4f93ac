// Stand-in for the Bukkit API: a player that prints, and logs, what it is shown and what happens to it.
package org.bukkit.entity;

import java.io.*;
import java.util.*;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.java.JavaPlugin;

public class Player {
	private final String name;
	public final List<String> log = new ArrayList<>();
	public Location location;
	public GameMode gameMode = GameMode.SURVIVAL;
	public double health = 20;
	public int food = 20;
	private final PlayerInventory inventory = new PlayerInventory();

	public Player(String name, Location location) {
		this.name = name;
		this.location = location;
	}
	public void print(String what) {
		log.add(what.replaceAll("\u00A7.", ""));
		System.out.println(name + " " + log.get(log.size() - 1));
	}
	public void sendMessage(String message) {
		print("chat: " + message);
	}
	public Spigot spigot() {
		return new Spigot();
	}
	public class Spigot {
		public void sendMessage(ChatMessageType type, BaseComponent... components) {
			print(type + ": " + BaseComponent.toPlainText(components));
		}
	}
	public void teleport(Location to) {
		location = to;
		print("teleported to " + to);
	}
	public void setGameMode(GameMode mode) {
		gameMode = mode;
		print("game mode " + mode);
	}
	/**
	 * No range check, where Bukkit throws for health below zero or above the maximum.
	 */
	public void setHealth(double health) {
		this.health = health;
	}
	public void setFoodLevel(int food) {
		this.food = food;
	}
	public Location getLocation() {
		return location;
	}
	public World getWorld() {
		return location.getWorld();
	}
	public PlayerInventory getInventory() {
		return inventory;
	}
	/**
	 * Does nothing, whereas Bukkit makes the other player visible again.
	 */
	public void showPlayer(Player other) {
	}
	public void sendPluginMessage(JavaPlugin plugin, String channel, byte[] message) {
		if (!Bukkit.getServer().channels.contains(channel)) {
			throw new IllegalArgumentException("Channel not registered: " + channel);
		}
		try {
			DataInputStream in = new DataInputStream(new ByteArrayInputStream(message));
			if (channel.equals("BungeeCord") && in.readUTF().equals("Connect")) {
				print("moved to server " + in.readUTF());
				// Removed at once and without a quit event; on Bukkit the proxy makes the move,
				// and the player then quits as usual.
				Bukkit.getServer().players.remove(this);
			}
		} catch (IOException e) {
			throw new IllegalArgumentException(e);
		}
	}
	public void look() {
		print("at " + location + ", " + gameMode + ", health " + health + ", food " + food + ", inventory " + inventory);
	}
}
