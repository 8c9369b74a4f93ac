// Stand-in for the Bukkit API.
package org.bukkit.inventory;

import java.util.TreeMap;

public class PlayerInventory extends TreeMap<Integer, ItemStack> {
	public void setItem(int slot, ItemStack item) {
		put(slot, item);
	}
}
