// Stand-in for the Bukkit API.
package org.bukkit;

public enum Material {
	STICK, DIAMOND_PICKAXE, GOLDEN_APPLE, RED_CONCRETE, LIGHT_BLUE_CONCRETE
}
