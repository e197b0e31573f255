// Stand-in for the Bukkit API.
package org.bukkit.plugin;

import java.util.ArrayList;

import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {

	private final ArrayList<Listener> listeners = new ArrayList<Listener>();

	public void registerEvents(Listener listener, JavaPlugin plugin){
		// Listeners are only stored, and no events ever reach them, unlike Bukkit.
		listeners.add(listener);
	}
}
