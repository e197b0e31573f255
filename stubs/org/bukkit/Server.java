// Stand-in for a Bukkit server: it loads the plug-in and runs its players' commands, typed as "<player> <command>".
package org.bukkit;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import org.bukkit.command.Command;
import org.bukkit.command.CommandMap;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {

	private final CommandMap commandMap = new CommandMap();
	private final PluginManager pluginManager = new PluginManager();
	private final HashMap<String, Player> players = new HashMap<String, Player>();

	// Players are "name" or "name:permission,permission".
	public Server(File plugins, String... players) throws Exception {
		Bukkit.server = this;
		for (String player : players){
			final String name = player.split(":")[0];
			final List<String> permissions = Arrays.asList(player.substring(name.length()).replace(":", "").split(","));
			this.players.put(name, new Player(){
				public String getName(){
					return name;
				}

				public void sendMessage(String message){
					System.out.println("[" + name + "] " + message);
				}

				// Only the listed permissions count here, while Bukkit also grants ops and
				// permission defaults.
				public boolean hasPermission(String permission){
					return permissions.contains(permission);
				}
			});
		}
		Map<String, Map<String, ?>> description = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
		final JavaPlugin plugin = (JavaPlugin) Class.forName(description.get("main") + "").newInstance();
		plugin.init(new File(plugins, description.get("name") + ""));
		for (String name : description.get("commands").keySet()){
			commandMap.register(name, new Command(name){
				public boolean execute(CommandSender sender, String commandLabel, String[] args){
					// A false result is passed back as it is, without the usage message that
					// Bukkit's plug-in commands send.
					return plugin.onCommand(sender, this, commandLabel, args);
				}
			});
		}
		plugin.onEnable();
	}

	public PluginManager getPluginManager(){
		return pluginManager;
	}

	public Player getPlayer(String name){
		return players.get(name);
	}

	public boolean dispatchCommand(CommandSender sender, String commandLine){
		String[] words = commandLine.split(" ");
		Command command = commandMap.getCommand(words[0]);
		if (command != null){
			command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
		}
		return command != null;
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("plugins"), args);
		Scanner in = new Scanner(System.in);
		while (in.hasNextLine()){
			String[] words = in.nextLine().split(" ", 2);
			Player player = server.getPlayer(words[0]);
			if (player == null || words.length < 2 || !server.dispatchCommand(player, words[1])){
				System.out.println("Unknown player or command");
			}
		}
	}
}
