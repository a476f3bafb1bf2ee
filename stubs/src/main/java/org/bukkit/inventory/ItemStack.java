// Stand-in for the Bukkit API of a Minecraft server: only what RiderReloaded calls.
package org.bukkit.inventory;

import org.bukkit.Material;

public class ItemStack{

	private final Material type;

	public ItemStack(Material type){
		this.type = type;
	}
	public Material getType(){
		return type;
	}
}
