// Stand-in for the Bukkit API.
package org.bukkit;

public enum ChatColor {
	AQUA, RED, LIGHT_PURPLE, YELLOW, BOLD;

	@Override
	public String toString() {
		return "\u00A7" + "bcdel".charAt(ordinal());
	}
}
