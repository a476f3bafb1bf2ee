// Stand-in for the Bukkit API of a Minecraft server: only what RiderReloaded calls.
package org.bukkit.entity;

import java.util.List;

import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class Player extends Entity implements CommandSender{

	private final List<String> permissions;
	private final PlayerInventory inventory;

	public Player(Server server, String name, List<String> permissions){
		super(server, name);
		this.permissions = permissions;
		this.inventory = new PlayerInventory(server, name);
	}
	public void sendMessage(String message){
		server.print(getName() + ": " + message);
	}
	/**
	 * Checks only the join list, unlike Bukkit, where permission defaults and operator status also
	 * count.
	 */
	public boolean hasPermission(String permission){
		return permissions.contains(permission);
	}
	public PlayerInventory getInventory(){
		return inventory;
	}
	public ItemStack getItemInHand(){
		return inventory.getItemInHand();
	}
}
