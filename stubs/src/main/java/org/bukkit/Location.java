// Stand-in for the Bukkit API.
package org.bukkit;

public class Location {
	private final World world;
	final double x, y, z;

	public Location(World world, double x, double y, double z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}
	/**
	 * Drops yaw and pitch, which Bukkit's Location keeps.
	 */
	public Location(World world, double x, double y, double z, float yaw, float pitch) {
		this(world, x, y, z);
	}
	public World getWorld() {
		return world;
	}
	public double getY() {
		return y;
	}
	@Override
	public String toString() {
		return world + " " + x + " " + y + " " + z;
	}
}
