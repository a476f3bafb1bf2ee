// Stand-in for the Bukkit API of a Minecraft server: only what RiderReloaded calls.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.Server;

public class PlayerInventory{

	private final Server server;
	private final String owner;
	private ItemStack inHand = new ItemStack(Material.AIR);

	public PlayerInventory(Server server, String owner){
		this.server = server;
		this.owner = owner;
	}
	public void addItem(ItemStack item){
		// Only prints; nothing is stored.
		server.print(owner + " receives " + item.getType());
	}
	public ItemStack getItemInHand(){
		return inHand;
	}
	public void setItemInHand(ItemStack item){
		inHand = item;
	}
}
