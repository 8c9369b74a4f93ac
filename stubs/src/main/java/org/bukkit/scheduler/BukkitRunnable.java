// Stand-in for the Bukkit API.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable implements Runnable {
	public long nextTick;
	public long period;
	public boolean cancelled;

	/**
	 * Returns no task and allows rescheduling, where Bukkit throws if the runnable is already
	 * scheduled.
	 */
	public void runTaskTimer(JavaPlugin plugin, long delay, long period) {
		this.period = period;
		nextTick = Bukkit.getServer().tick + delay;
		Bukkit.getServer().tasks.add(this);
	}
	public void cancel() {
		cancelled = true;
	}
}
