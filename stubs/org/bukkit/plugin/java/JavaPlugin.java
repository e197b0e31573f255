// Stand-in for the Bukkit API: the config is the data folder's config.yml.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.LinkedHashMap;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin {

	private File dataFolder, configFile;
	private ConfigurationSection config;

	public void init(File dataFolder){
		this.dataFolder = dataFolder;
		configFile = new File(dataFolder, "config.yml");
	}

	public Server getServer(){
		return Bukkit.getServer();
	}

	public File getDataFolder(){
		return dataFolder;
	}

	public ConfigurationSection getConfig(){
		if (config == null){
			reloadConfig();
		}
		return config;
	}

	// Without a config.yml the config is empty.
	public void reloadConfig(){
		try {
			// The jar's config.yml is not set as defaults here, unlike Bukkit, so keys missing
			// from the file give nothing.
			config = new ConfigurationSection(configFile.exists() ? new Yaml().load(new String(Files.readAllBytes(configFile.toPath()), "UTF-8")) : new LinkedHashMap<String, Object>());
		} catch (IOException e) { e.printStackTrace(); }
	}

	public void saveConfig(){
		try {
			Files.write(configFile.toPath(), new Yaml().dump(config.values).getBytes("UTF-8"));
		} catch (IOException e) { e.printStackTrace(); }
	}

	public void saveDefaultConfig(){
		dataFolder.mkdirs();
		try {
			if (!configFile.exists()) Files.copy(getClass().getResourceAsStream("/config.yml"), configFile.toPath());
		} catch (IOException e) { e.printStackTrace(); }
	}

	public void onEnable(){
	}

	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args){
		return false;
	}
}
