/*
 * An empty Bukkit event listener that declares no handler methods.
 */
package me.Telranix.KBDRemastered;

import org.bukkit.event.Listener;

public class DeathEvent implements Listener {
	
}
