// Stand-in for the Bukkit API's Server and the Minecraft server, with a console as its main.
package org.bukkit;

import java.io.*;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.*;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;
import org.yaml.snakeyaml.Yaml;

public class Server {
	final Map<String, World> worlds = new HashMap<>();
	public final List<Player> players = new ArrayList<>();
	private final List<Listener> listeners = new ArrayList<>();
	public final List<BukkitRunnable> tasks = new ArrayList<>();
	public final Set<String> channels = new HashSet<>();
	public final List<JavaPlugin> plugins = new ArrayList<>();
	public long tick;

	public Server() {
		Bukkit.server = this;
		createWorld("world");
	}
	public void createWorld(String name) {
		worlds.put(name, new World(name));
	}
	public void broadcastMessage(String message) {
		for (Player player : players) {
			player.sendMessage(message);
		}
	}
	public Server getPluginManager() {
		return this;
	}
	public Server getMessenger() {
		return this;
	}
	public void registerOutgoingPluginChannel(JavaPlugin plugin, String channel) {
		channels.add(channel);
	}
	public void registerEvents(Listener listener, JavaPlugin plugin) {
		listeners.add(listener);
	}
	public void callEvent(Object event) throws Exception {
		for (Listener listener : listeners) {
			for (Method method : listener.getClass().getMethods()) {
				// Handlers run in registration order, with none of Bukkit's EventPriority
				// ordering.
				if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
					method.invoke(listener, event);
				}
			}
		}
	}
	public Player join(String name) throws Exception {
		Player player = new Player(name, new Location(worlds.get("world"), 0, 64, 0));
		players.add(player);
		callEvent(new PlayerJoinEvent(player));
		return player;
	}
	public void move(Player player, double y) throws Exception {
		Location at = player.getLocation();
		// The location changes before the event fires, and the event carries no player or
		// locations, unlike Bukkit's PlayerMoveEvent with its from and to.
		player.location = new Location(at.getWorld(), at.x, y, at.z);
		callEvent(new PlayerMoveEvent());
	}
	public void tick(long ticks) {
		for (long end = tick + ticks; tick < end; tick++) {
			for (BukkitRunnable task : new ArrayList<>(tasks)) {
				if (!task.cancelled && task.nextTick <= tick) {
					task.nextTick += task.period;
					task.run();
				}
			}
			tasks.removeIf(task -> task.cancelled);
		}
	}
	public void load(File file) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[] {file.toURI().toURL()}, getClass().getClassLoader());
		Map<String, Object> description = new Yaml().load(loader.findResource("plugin.yml").openStream());
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).newInstance();
		plugin.file = file;
		plugin.dataFolder = new File(file.getAbsoluteFile().getParentFile(), (String) description.get("name"));
		plugins.add(plugin);
		System.out.println("Enabling " + description.get("name") + " v" + description.get("version"));
		plugin.onEnable();
	}
	/**
	 * Unlike Bukkit, no plugin is disabled first; each one is just loaded again as a new instance.
	 */
	public void reload() {
		listeners.clear();
		channels.clear();
		for (BukkitRunnable task : tasks) {
			task.cancel();
		}
		try {
			for (JavaPlugin plugin : new ArrayList<>(plugins)) {
				plugins.remove(plugin);
				load(plugin.file);
			}
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	public static void main(String[] args) throws Exception {
		System.setOut(new PrintStream(System.out, true, "UTF-8"));
		Server server = new Server();
		for (String arg : args) {
			server.load(new File(arg));
		}
		Map<String, Player> joined = new HashMap<>();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
		for (String line = in.readLine(); line != null; line = in.readLine()) {
			System.out.println("> " + line);
			String[] words = line.trim().split(" +");
			switch (words[0]) {
			case "world":
				server.createWorld(words[1]);
				break;
			case "join":
				joined.put(words[1], server.join(words[1]));
				break;
			case "move":
				server.move(joined.get(words[1]), Double.parseDouble(words[2]));
				break;
			case "wait":
				server.tick(20 * Long.parseLong(words[1]));
				break;
			case "look":
				joined.get(words[1]).look();
			}
		}
	}
}
