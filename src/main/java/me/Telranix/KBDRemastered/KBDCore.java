/*
 * Runs as the Bukkit plugin: onEnable saves the default config, opens the outgoing BungeeCord
 * channel and registers a GameManager, a DeathEvent listener and this class for events. Each
 * joining player goes into playersInGame and then to the manager's lobbyWait. sendToServer asks
 * the BungeeCord proxy to move a player to another server.
 */
package me.Telranix.KBDRemastered;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class KBDCore extends JavaPlugin implements Listener {
	
	public List<Player> playersInGame = new ArrayList<>();
	public List<Player> red = new ArrayList<>();
	public List<Player> blue = new ArrayList<>();
	public List<Player> playersLeftGame = new ArrayList<>();
	public List<Player> playermanager = new ArrayList<>();
	public List<String> redName = new ArrayList<>();
	public List<String> blueName = new ArrayList<>();
	public GameManager gameManager;
	
	@Override
	public void onEnable() {
		saveDefaultConfig();
		// Must come before any sendToServer call, since Bukkit refuses plugin messages on an
		// outgoing channel that was never registered.
		getServer().getMessenger().registerOutgoingPluginChannel(this, "BungeeCord");
		gameManager = new GameManager();
		getServer().getPluginManager().registerEvents(gameManager, this);
		getServer().getPluginManager().registerEvents(new DeathEvent(), this);
		getServer().getPluginManager().registerEvents(this, this);
	}
	
	@EventHandler
	public void onJoin(PlayerJoinEvent e) {
		// The player is listed before lobbyWait runs, so that call already finds them in
		// playersInGame.
		playersInGame.add(e.getPlayer());
		gameManager.lobbyWait(e.getPlayer());
	}
	
	public void sendToServer(Player player, String server) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		try {
			// BungeeCord reads a Connect subchannel followed by the name of the target server.
			out.writeUTF("Connect");
			out.writeUTF(server);
		} catch (IOException e) {
			e.printStackTrace();
		}
		player.sendPluginMessage(this, "BungeeCord", bytes.toByteArray());
	}
	
}
