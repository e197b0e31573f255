// Stand-in for the Bukkit API.
package org.bukkit.command;

import java.util.HashMap;

public class CommandMap {

	private final HashMap<String, Command> commands = new HashMap<String, Command>();

	/**
	 * fallbackPrefix is ignored here, while Bukkit also registers the command as prefix:name.
	 */
	public void register(String fallbackPrefix, Command command){
		commands.put(command.getName(), command);
	}

	public Command getCommand(String name){
		return commands.get(name);
	}
}
