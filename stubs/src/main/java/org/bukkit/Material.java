// Stand-in for the Bukkit API of a Minecraft server: only what RiderReloaded calls.
package org.bukkit;

public enum Material{
	/**
	 * Only three materials, unlike Bukkit.
	 */
	AIR, GOLD_HOE, STICK;

	public static Material getMaterial(String name){
		for (Material mat : values()){
			if (mat.name().equals(name)){
				return mat;
			}
		}
		return null;
	}
}
