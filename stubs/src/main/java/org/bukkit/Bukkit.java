// Stand-in for the Bukkit API.
package org.bukkit;

import java.util.ArrayList;
import java.util.Collection;

import org.bukkit.entity.Player;

public class Bukkit {
	static Server server;

	public static Server getServer() {
		return server;
	}
	/**
	 * Returns a copy, whereas Bukkit returns a live read-only view.
	 */
	public static Collection<Player> getOnlinePlayers() {
		return new ArrayList<>(server.players);
	}
	public static void broadcastMessage(String message) {
		server.broadcastMessage(message);
	}
	public static World getWorld(String name) {
		return server.worlds.get(name);
	}
	public static void reload() {
		server.reload();
	}
}
