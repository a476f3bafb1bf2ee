// Stand-in for the Bukkit API of a Minecraft server: only what RiderReloaded calls.
package org.bukkit.plugin.java;

import java.io.File;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;

public class JavaPlugin{

	private Server server;
	private PluginDescriptionFile description;
	private File dataFolder;
	private FileConfiguration config;

	/**
	 * Public here; Bukkit's loader sets these fields itself before onEnable.
	 */
	public void init(Server server, PluginDescriptionFile description, File dataFolder){
		this.server = server;
		this.description = description;
		this.dataFolder = dataFolder;
	}
	public void onEnable(){
	}
	public void onDisable(){
	}
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args){
		return false;
	}
	public Server getServer(){
		return server;
	}
	public PluginDescriptionFile getDescription(){
		return description;
	}
	public FileConfiguration getConfig(){
		if (config == null){
			config = new FileConfiguration(getClass().getClassLoader().getResourceAsStream("config.yml"), new File(dataFolder, "config.yml"));
		}
		return config;
	}
	public void saveConfig(){
		// Write errors propagate, unlike Bukkit, which logs them.
		getConfig().save();
	}
}
