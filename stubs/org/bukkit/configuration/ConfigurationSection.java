// Stand-in for the Bukkit API: a section of a config, kept as the map SnakeYAML reads.
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings("unchecked")
public class ConfigurationSection {

	public final Map<String, Object> values;

	public ConfigurationSection(Map<String, Object> values){
		this.values = values;
	}

	public ConfigurationSection getConfigurationSection(String path){
		return new ConfigurationSection((Map<String, Object>) values.get(path));
	}

	/**
	 * deep is ignored here, so only top-level keys come back, unlike Bukkit, which lists nested
	 * paths when deep is true.
	 */
	public Set<String> getKeys(boolean deep){
		return values.keySet();
	}

	public String getString(String path){
		return (String) values.get(path);
	}

	public List<String> getStringList(String path){
		return new ArrayList<String>((List<String>) values.getOrDefault(path, new ArrayList<String>()));
	}

	public void set(String path, Object value){
		values.put(path, value);
	}
}
