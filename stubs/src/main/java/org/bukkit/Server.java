// Stand-in for a Minecraft server running Bukkit: loads one plug-in as Bukkit does and plays players' actions read from standard input.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Server{

	private final PrintStream out;
	private final PluginManager pluginManager = new PluginManager();
	private final Map<String, Entity> entities = new HashMap<String, Entity>();
	private final PluginDescriptionFile description;
	private final JavaPlugin plugin;
	private final CommandSender console = new CommandSender(){
		public void sendMessage(String message){
			print("console: " + message);
		}
		public boolean hasPermission(String permission){
			return true;
		}
		public String getName(){
			return "console";
		}
	};

	public static void main(String[] args) throws Exception{
		ClassLoader loader = new URLClassLoader(new URL[]{new File(args[0]).toURI().toURL()}, Server.class.getClassLoader());
		new Server(loader, new File("plugins"), System.out).run(new BufferedReader(new InputStreamReader(System.in)));
	}

	public Server(ClassLoader loader, File pluginsFolder, PrintStream out) throws Exception{
		this.out = out;
		description = new PluginDescriptionFile(loader.getResourceAsStream("plugin.yml"));
		plugin = (JavaPlugin) loader.loadClass(description.getMain()).getDeclaredConstructor().newInstance();
		plugin.init(this, description, new File(pluginsFolder, description.getName()));
		plugin.onEnable();
	}
	public PluginManager getPluginManager(){
		return pluginManager;
	}
	public void print(String line){
		out.println(line.replaceAll("\u00a7.", ""));
	}

	public void run(BufferedReader in) throws Exception{
		for (String line; (line = in.readLine()) != null;){
			String[] words = line.trim().split("\\s+");
			if (words[0].equals("join")){
				entities.put(words[1], new Player(this, words[1], Arrays.asList(words).subList(2, words.length)));
			}
			else if (words[0].equals("spawn")){
				entities.put(words[1], new Entity(this, words[1]));
			}
			else if (words.length < 2){
				continue;
			}
			else if (words[1].equals("hold")){
				((Player) entities.get(words[0])).getInventory().setItemInHand(new ItemStack(Material.getMaterial(words[2])));
			}
			else if (words[1].equals("click")){
				pluginManager.callEvent(new PlayerInteractEntityEvent((Player) entities.get(words[0]), entities.get(words[2])));
			}
			else if (words[1].startsWith("/")){
				CommandSender sender = words[0].equals("console") ? console : (Player) entities.get(words[0]);
				String label = words[1].substring(1);
				if (isCommand(label)){
					// The result of onCommand is dropped here, unlike Bukkit, which sends the
					// command's usage message when it returns false.
					plugin.onCommand(sender, new Command(), label, Arrays.copyOfRange(words, 2, words.length));
				}
				else{
					sender.sendMessage("Unknown command");
				}
			}
		}
		plugin.onDisable();
	}

	@SuppressWarnings("unchecked")
	private boolean isCommand(String label){
		for (Map.Entry<String, Map<String, Object>> command : description.getCommands().entrySet()){
			if (command.getKey().equalsIgnoreCase(label) || ((List<String>) command.getValue().get("aliases")).contains(label.toLowerCase())){
				return true;
			}
		}
		return false;
	}
}
