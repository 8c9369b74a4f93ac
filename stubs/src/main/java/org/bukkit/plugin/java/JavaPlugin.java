// Stand-in for the Bukkit API.
package org.bukkit.plugin.java;

import java.io.*;
import java.nio.file.Files;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin {
	public File file;
	public File dataFolder;

	public void onEnable() {
	}
	public static <T extends JavaPlugin> T getPlugin(Class<T> type) {
		for (JavaPlugin plugin : Bukkit.getServer().plugins) {
			if (type.isInstance(plugin)) {
				return type.cast(plugin);
			}
		}
		return null;
	}
	public Server getServer() {
		return Bukkit.getServer();
	}
	public void saveDefaultConfig() {
		File config = new File(dataFolder, "config.yml");
		dataFolder.mkdirs();
		try {
			if (!config.exists()) {
				Files.copy(getClass().getClassLoader().getResourceAsStream("config.yml"), config.toPath());
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
	/**
	 * Rereads the file on every call and has no defaults from the jar, whereas Bukkit caches the
	 * config until reloadConfig.
	 */
	public FileConfiguration getConfig() {
		try (InputStream in = new FileInputStream(new File(dataFolder, "config.yml"))) {
			return new FileConfiguration(new Yaml().load(in));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
