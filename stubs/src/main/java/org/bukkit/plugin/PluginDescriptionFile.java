// Stand-in for the Bukkit API of a Minecraft server: only what RiderReloaded calls.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class PluginDescriptionFile{

	private final Map<String, Object> values;

	/**
	 * Validates nothing, unlike Bukkit, which rejects files lacking name or main.
	 */
	public PluginDescriptionFile(InputStream in){
		values = new Yaml().load(in);
	}
	public String getName(){
		return (String) values.get("name");
	}
	public String getMain(){
		return (String) values.get("main");
	}
	public String getVersion(){
		return String.valueOf(values.get("version"));
	}
	@SuppressWarnings("unchecked")
	public Map<String, Map<String, Object>> getCommands(){
		return (Map<String, Map<String, Object>>) values.get("commands");
	}
}
