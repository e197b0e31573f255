/*
 * Registers each new instance as a Bukkit event listener for the given plugin and keeps that
 * plugin.
 */
package me.solsato.emotes;

import org.bukkit.event.Listener;

public class BlockListener implements Listener {
	
	public Main plugin;
	
	public BlockListener(Main plugin){
		plugin.getServer().getPluginManager().registerEvents(this, plugin);
		this.plugin = plugin;
	}

}
