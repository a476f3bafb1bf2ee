/*
 * A Bukkit plugin that lets a player with the rider.user permission mount another entity by
 * right-clicking it while holding the item named by the "item" config key. Command handling and
 * the right-click listener share two static name sets (accepter and accepted) and the config keys
 * "item" and "accept-ride". When accept-ride is true, riding another player takes three steps: a
 * right-click records the target in accepter, the target runs /rider accept to move its name into
 * accepted, and the next right-click mounts it and removes the name. Other entities, and all
 * players when accept-ride is false, are mounted at once.
 */
package ch.Bravato.RiderReloaded;

import java.util.HashMap;
import java.util.logging.Logger;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The plugin is its own event listener, so one instance both answers /rider commands and handles
 * entity right-clicks.
 */
public class RiderReloaded extends JavaPlugin implements Listener{

	public final Logger logger = Logger.getLogger("Minecraft");

	/**
	 * Names of players who were right-clicked by a would-be rider and have not yet run /rider
	 * accept; only the keys are read, and the values are always null.
	 */
	public static HashMap<String, Long> accepter = new HashMap<String, Long>();
	/**
	 * Names of players who ran /rider accept and may be mounted once; the name is removed as soon
	 * as a rider mounts them.
	 */
	public static HashMap<String, Long> accepted = new HashMap<String, Long>();

	@Override
	public void onEnable(){
		// Without this registration onPlayerInteractEntity would never be called, and
		// right-clicking would do nothing.
		getServer().getPluginManager().registerEvents(this, this);
		// Fills in any default keys missing from the stored config, and saveConfig writes them to
		// disk, so later getString("item") and getBoolean("accept-ride") read real entries.
		this.getConfig().options().copyDefaults(true);
		saveConfig();
	}
	@Override
	public void onDisable(){
		// The maps are static and so outlive this instance; clearing them drops pending
		// invitations and one-time consents when the plugin stops.
		accepter.clear();
		accepted.clear();
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args){
		// Matches the label the sender typed, so the three names all behave the same; any other
		// label falls straight through to return true.
		if (commandLabel.equalsIgnoreCase("rider") || commandLabel.equalsIgnoreCase("riderreloaded") || commandLabel.equalsIgnoreCase("ride")){
			// Every subcommand, including help, requires rider.user; admin-only subcommands check
			// rider.admin again inside.
			if (sender.hasPermission("rider.user")){

				// Resolved once per command from the stored enum name: a valid name such as
				// GOLD_HOE gives a Material, an unknown or misspelled name gives null, which item
				// and getitem report as invalid.
				Material mat = Material.getMaterial(this.getConfig().getString("item"));

				if (args.length > 0){
					if (args[0].equalsIgnoreCase("info")){

						sender.sendMessage(ChatColor.DARK_GREEN + "[Rider Reloaded] " + ChatColor.AQUA + "Rider made by Wrenfield, original by Quillmoor !");
						sender.sendMessage(ChatColor.DARK_GREEN + "[Rider Reloaded] " + ChatColor.AQUA + "Version " + this.getDescription().getVersion());

					}

					else if (args[0].equalsIgnoreCase("accept") || args[0].equalsIgnoreCase("a")){
						// With consent turned off there is nothing to accept, so the sender gets
						// the help list instead, and admins see the two extra item-management
						// lines.
						if (this.getConfig().getBoolean("accept-ride") != true){
							if (sender.hasPermission("rider.admin")){
								sender.sendMessage(ChatColor.DARK_AQUA + "--------------------" + ChatColor.DARK_GREEN + "[Rider Reloaded]" + ChatColor.DARK_AQUA + "-------------------");
								sender.sendMessage(ChatColor.DARK_GREEN + "/rider info" + ChatColor.WHITE + " - "  + ChatColor.AQUA + "Show the plugin's informations");
								sender.sendMessage(ChatColor.DARK_GREEN + "/rider accept" + ChatColor.WHITE + " - "  + ChatColor.AQUA + "Allow a player to ride you");
								sender.sendMessage(ChatColor.DARK_GREEN + "/rider item" + ChatColor.WHITE + " - "  + ChatColor.AQUA + "Show the actually used item to ride");
								sender.sendMessage(ChatColor.DARK_GREEN + "/rider getitem" + ChatColor.WHITE + " - "  + ChatColor.AQUA + "Get the actually used item to ride");
								sender.sendMessage(ChatColor.DARK_GREEN + "/rider setitem" + ChatColor.WHITE + " - "  + ChatColor.AQUA + "Set the actually used item to ride to the item in your hand");
								sender.sendMessage(ChatColor.DARK_GREEN + "/rider resetitem" + ChatColor.WHITE + " - "  + ChatColor.AQUA + "Reset to the default used item to ride");
								sender.sendMessage(ChatColor.DARK_AQUA + "-----------------------------------------------------");
							}
							else if (sender.hasPermission("rider.user")){
								sender.sendMessage(ChatColor.DARK_AQUA + "--------------------" + ChatColor.DARK_GREEN + "[Rider Reloaded]" + ChatColor.DARK_AQUA + "-------------------");
								sender.sendMessage(ChatColor.DARK_GREEN + "/rider info" + ChatColor.WHITE + " - "  + ChatColor.AQUA + "Show the plugin's informations");
								sender.sendMessage(ChatColor.DARK_GREEN + "/rider accept" + ChatColor.WHITE + " - "  + ChatColor.AQUA + "Allow a player to ride you");
								sender.sendMessage(ChatColor.DARK_GREEN + "/rider item" + ChatColor.WHITE + " - "  + ChatColor.AQUA + "Show the actually used item to ride");
								sender.sendMessage(ChatColor.DARK_GREEN + "/rider getitem" + ChatColor.WHITE + " - "  + ChatColor.AQUA + "Get the actually used item to ride");
								sender.sendMessage(ChatColor.DARK_AQUA + "-----------------------------------------------------");
							}
						}
						// A separate if, not an else, so exactly one of the two branches runs
						// depending on the flag.
						if (this.getConfig().getBoolean("accept-ride") == true){
							if (!(sender instanceof Player)){
								sender.sendMessage(ChatColor.DARK_GREEN + "[Rider Reloaded] " + ChatColor.DARK_RED + "You must be a player to do this command !");
							}
							if (sender instanceof Player){
								Player p = (Player) sender;
								// Consent only counts if a rider targeted this player first.
								// Example: A right-clicks B, so B goes into accepter; B runs
								// accept and moves to accepted; the next player to right-click B
								// with the item mounts B and B's entry is removed. The entry holds
								// only B's name, not A's.
								if (accepter.containsKey(p.getName())){
									p.sendMessage(ChatColor.DARK_GREEN + "[Rider Reloaded] " + ChatColor.AQUA + "you can now be rided by him (only one time) !");
									accepted.put(p.getName(), null);
									accepter.remove(p.getName());
								}
								else{
									p.sendMessage(ChatColor.DARK_GREEN + "[Rider Reloaded] " + ChatColor.DARK_RED + "You need to be invited by an another player to do that");
								}
							}
						}
					}

					else if (args[0].equalsIgnoreCase("item") || args[0].equalsIgnoreCase("i")){
						// Both branches print the raw config string, so a typo in the config is
						// visible as typed.
						if (mat != null){
							sender.sendMessage(ChatColor.DARK_GREEN + "[Rider Reloaded] " + ChatColor.AQUA + "The actually used item is: " + ChatColor.DARK_AQUA + this.getConfig().getString("item"));
						}
						if (mat == null){
							sender.sendMessage(ChatColor.DARK_GREEN + "[Rider Reloaded] " + ChatColor.DARK_RED + "Error: The actually used item is not valid; " + ChatColor.DARK_AQUA + this.getConfig().getString("item"));
						}
					}

					else if (args[0].equalsIgnoreCase("getitem") || args[0].equalsIgnoreCase("geti")){
						if (!(sender instanceof Player)){
							sender.sendMessage(ChatColor.DARK_GREEN + "[Rider Reloaded] " + ChatColor.DARK_RED + "You must be a player to do this command !");
						}
						if (sender instanceof Player){
							Player p = (Player) sender;
							if (mat != null){
								// Gives a single item of the configured type; the amount is always
								// one.
								p.getInventory().addItem(new ItemStack(mat));
							}
							else{
								sender.sendMessage(ChatColor.DARK_GREEN + "[Rider Reloaded] " + ChatColor.DARK_RED + "Error: The actually used item is not valid; " + ChatColor.DARK_AQUA + this.getConfig().getString("item"));
							}
						}
					}

					else if (args[0].equalsIgnoreCase("setitem") || args[0].equalsIgnoreCase("seti")){
						if (!(sender instanceof Player)){
							sender.sendMessage(ChatColor.DARK_GREEN + "[Rider Reloaded] " + ChatColor.DARK_RED + "You must be a player to do this command !");
						}
						if (sender instanceof Player){
							Player p = (Player) sender;
							String pi = p.getInventory().getItemInHand().getType().toString();
							// Checked only after the sender is known to be a player, so the
							// console gets the player message, not a permission message.
							if (p.hasPermission("rider.admin")){
								this.getConfig().set("item", pi);
								this.saveConfig();
								sender.sendMessage(ChatColor.DARK_GREEN + "[Rider Reloaded] " + ChatColor.AQUA + "Item set: " + ChatColor.DARK_AQUA + pi);
							}
							else{
								sender.sendMessage(ChatColor.DARK_GREEN + "[Rider Reloaded] " + ChatColor.DARK_RED + "You don't have permission !");
							}
						}
					}

					else if (args[0].equalsIgnoreCase("resetitem") || args[0].equalsIgnoreCase("ritem") || args[0].equalsIgnoreCase("ri")){
						if (sender.hasPermission("rider.admin")){
							// Resets to the literal GOLD_HOE, not to whatever the bundled config
							// defaults say.
							this.getConfig().set("item", "GOLD_HOE");
							this.saveConfig();
							sender.sendMessage(ChatColor.DARK_GREEN + "[Rider Reloaded] " + ChatColor.AQUA + "The default item has been reset");
						}
						else{
							sender.sendMessage(ChatColor.DARK_GREEN + "[Rider Reloaded] " + ChatColor.DARK_RED + "You don't have permission !");
						}
					}

					else if (args[0].equalsIgnoreCase("debug")){
						// Prints only the key sets, since the map values are always null.
						sender.sendMessage(ChatColor.AQUA + "accepter: " + ChatColor.DARK_AQUA + accepter.keySet());
						sender.sendMessage(ChatColor.AQUA + "accepted: " + ChatColor.DARK_AQUA + accepted.keySet());
						if (args.length > 1){
							if (args[1].equalsIgnoreCase("add")){
								// Puts the sender in both maps at once, so the sender can be
								// ridden once without any rider's right-click first.
								accepter.put(sender.getName(), null);
								accepted.put(sender.getName(), null);
								sender.sendMessage(ChatColor.AQUA + "accepter: " + ChatColor.DARK_AQUA + accepter.keySet());
								sender.sendMessage(ChatColor.AQUA + "accepted: " + ChatColor.DARK_AQUA + accepted.keySet());
							}
						}
					}

					else{
						// Any unrecognized first argument falls back to the same help list shown
						// for no arguments.
						if (sender.hasPermission("rider.admin")){
							sender.sendMessage(ChatColor.DARK_AQUA + "--------------------" + ChatColor.DARK_GREEN + "[Rider Reloaded]" + ChatColor.DARK_AQUA + "-------------------");
							sender.sendMessage(ChatColor.DARK_GREEN + "/rider info" + ChatColor.WHITE + " - "  + ChatColor.AQUA + "Show the plugin's informations");
							sender.sendMessage(ChatColor.DARK_GREEN + "/rider accept" + ChatColor.WHITE + " - "  + ChatColor.AQUA + "Allow a player to ride you");
							sender.sendMessage(ChatColor.DARK_GREEN + "/rider item" + ChatColor.WHITE + " - "  + ChatColor.AQUA + "Show the actually used item to ride");
							sender.sendMessage(ChatColor.DARK_GREEN + "/rider getitem" + ChatColor.WHITE + " - "  + ChatColor.AQUA + "Get the actually used item to ride");
							sender.sendMessage(ChatColor.DARK_GREEN + "/rider setitem" + ChatColor.WHITE + " - "  + ChatColor.AQUA + "Set the actually used item to ride to the item in your hand");
							sender.sendMessage(ChatColor.DARK_GREEN + "/rider resetitem" + ChatColor.WHITE + " - "  + ChatColor.AQUA + "Reset to the default used item to ride");
							sender.sendMessage(ChatColor.DARK_AQUA + "-----------------------------------------------------");
						}
						else if (sender.hasPermission("rider.user")){
							sender.sendMessage(ChatColor.DARK_AQUA + "--------------------" + ChatColor.DARK_GREEN + "[Rider Reloaded]" + ChatColor.DARK_AQUA + "-------------------");
							sender.sendMessage(ChatColor.DARK_GREEN + "/rider info" + ChatColor.WHITE + " - "  + ChatColor.AQUA + "Show the plugin's informations");
							sender.sendMessage(ChatColor.DARK_GREEN + "/rider accept" + ChatColor.WHITE + " - "  + ChatColor.AQUA + "Allow a player to ride you");
							sender.sendMessage(ChatColor.DARK_GREEN + "/rider item" + ChatColor.WHITE + " - "  + ChatColor.AQUA + "Show the actually used item to ride");
							sender.sendMessage(ChatColor.DARK_GREEN + "/rider getitem" + ChatColor.WHITE + " - "  + ChatColor.AQUA + "Get the actually used item to ride");
							sender.sendMessage(ChatColor.DARK_AQUA + "-----------------------------------------------------");
						}
					}
				}
				else{
					// With no arguments the help list depends on permission: admins get the
					// setitem and resetitem lines as well.
					if (sender.hasPermission("rider.admin")){
						sender.sendMessage(ChatColor.DARK_AQUA + "--------------------" + ChatColor.DARK_GREEN + "[Rider Reloaded]" + ChatColor.DARK_AQUA + "-------------------");
						sender.sendMessage(ChatColor.DARK_GREEN + "/rider info" + ChatColor.WHITE + " - "  + ChatColor.AQUA + "Show the plugin's informations");
						sender.sendMessage(ChatColor.DARK_GREEN + "/rider accept" + ChatColor.WHITE + " - "  + ChatColor.AQUA + "Allow a player to ride you");
						sender.sendMessage(ChatColor.DARK_GREEN + "/rider item" + ChatColor.WHITE + " - "  + ChatColor.AQUA + "Show the actually used item to ride");
						sender.sendMessage(ChatColor.DARK_GREEN + "/rider getitem" + ChatColor.WHITE + " - "  + ChatColor.AQUA + "Get the actually used item to ride");
						sender.sendMessage(ChatColor.DARK_GREEN + "/rider setitem" + ChatColor.WHITE + " - "  + ChatColor.AQUA + "Set the actually used item to ride to the item in your hand");
						sender.sendMessage(ChatColor.DARK_GREEN + "/rider resetitem" + ChatColor.WHITE + " - "  + ChatColor.AQUA + "Reset to the default used item to ride");
						sender.sendMessage(ChatColor.DARK_AQUA + "-----------------------------------------------------");
					}
					else if (sender.hasPermission("rider.user")){
						sender.sendMessage(ChatColor.DARK_AQUA + "--------------------" + ChatColor.DARK_GREEN + "[Rider Reloaded]" + ChatColor.DARK_AQUA + "-------------------");
						sender.sendMessage(ChatColor.DARK_GREEN + "/rider info" + ChatColor.WHITE + " - "  + ChatColor.AQUA + "Show the plugin's informations");
						sender.sendMessage(ChatColor.DARK_GREEN + "/rider accept" + ChatColor.WHITE + " - "  + ChatColor.AQUA + "Allow a player to ride you");
						sender.sendMessage(ChatColor.DARK_GREEN + "/rider item" + ChatColor.WHITE + " - "  + ChatColor.AQUA + "Show the actually used item to ride");
						sender.sendMessage(ChatColor.DARK_GREEN + "/rider getitem" + ChatColor.WHITE + " - "  + ChatColor.AQUA + "Get the actually used item to ride");
						sender.sendMessage(ChatColor.DARK_AQUA + "-----------------------------------------------------");
					}
				}
			}
			else{
				sender.sendMessage(ChatColor.DARK_GREEN + "[Rider Reloaded] " + ChatColor.DARK_RED + "You don't have permission !");
			}
		}

		// Always true, so Bukkit never prints the command's usage text, even after an error
		// message.
		return true;
	}

	/**
	 * Runs for every right-click on any entity; the checks below decide whether it is a ride
	 * attempt.
	 */
	@EventHandler
	public void onPlayerInteractEntity (PlayerInteractEntityEvent event){
		Player p = event.getPlayer();
		Entity ent = event.getRightClicked();
		// Re-read on each event so a setitem or resetitem takes effect at the next click without a
		// reload.
		Material mat = Material.getMaterial(this.getConfig().getString("item"));

		// Players without the permission are only told off when holding the ride item; ordinary
		// right-clicks stay silent. If mat is null the equals test is false and nothing is sent.
		if (p.hasPermission("rider.user") != true && p.getItemInHand().getType().equals(mat)){
			p.sendMessage(ChatColor.DARK_GREEN + "[Rider Reloaded] " + ChatColor.DARK_RED + "You don't have permission !");
		}

		if (p.hasPermission("rider.user")){
			// With an invalid configured item, every right-click on an entity by a permitted
			// player shows this error.
			if (mat == null){
				p.sendMessage(ChatColor.DARK_GREEN + "[Rider Reloaded] " + ChatColor.DARK_RED + "Error: The actually used item is not valid; " + ChatColor.DARK_AQUA + this.getConfig().getString("item"));
			}

			if (mat != null && p.getItemInHand().getType().equals(mat)){
				// Refuses to mount the entity that is currently riding the clicker, which would
				// make each ride the other.
				if (ent.getVehicle() != p){
					if (ent instanceof Player){
						Player pent = (Player) event.getRightClicked();

						// Consent is off, so the player is mounted directly; cancelling first
						// stops the normal interaction with the clicked entity.
						if (this.getConfig().getBoolean("accept-ride") != true){
							event.setCancelled(true);
							ent.setPassenger(p);
						}

						if(this.getConfig().getBoolean("accept-ride") == true){
							// A one-time consent from /rider accept is used up here, so a second
							// ride needs a new invitation and acceptance.
							if (accepted.containsKey(pent.getName())){
								event.setCancelled(true);
								ent.setPassenger(p);
								accepted.remove(pent.getName());
							}

							else{
								// Records the invitation; clicking again just puts the same key
								// again and resends both messages.
								accepter.put(pent.getName(), null);
								p.sendMessage(ChatColor.DARK_GREEN + "[Rider Reloaded] " + ChatColor.DARK_AQUA +pent.getName() + ChatColor.AQUA + " need to do" + ChatColor.DARK_AQUA + " /rider accept");
								pent.sendMessage(ChatColor.DARK_GREEN + "[Rider Reloaded] " + ChatColor.DARK_AQUA + p.getName() + ChatColor.AQUA + " want to ride you, do" + ChatColor.DARK_AQUA + " /rider accept");
								pent.sendMessage(ChatColor.AQUA + "to accept");
							}
						}
					}
					else{
						// Non-player entities need no consent, whatever accept-ride is set to.
						event.setCancelled(true);
						ent.setPassenger(p);
					}
				}
				else {
					p.sendMessage(ChatColor.DARK_GREEN + "[Rider Reloaded] " + ChatColor.DARK_RED + "You cannot do that !");
				}
			}
		}
	}
}
