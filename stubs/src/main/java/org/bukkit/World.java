// Stand-in for the Bukkit API.
package org.bukkit;

import org.bukkit.entity.Player;

public class World {
	private final String name;

	World(String name) {
		this.name = name;
	}
	/**
	 * Every player in this world hears it, whatever the location, volume or pitch.
	 */
	public void playSound(Location location, Sound sound, float volume, float pitch) {
		for (Player player : Bukkit.getOnlinePlayers()) {
			if (player.getWorld() == this) {
				player.print("hears " + sound);
			}
		}
	}
	@Override
	public String toString() {
		return name;
	}
}
