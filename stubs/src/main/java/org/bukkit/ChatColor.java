// Stand-in for the Bukkit API of a Minecraft server: only what RiderReloaded calls.
package org.bukkit;

public enum ChatColor{
	/**
	 * Bukkit defines many more colours.
	 */
	DARK_GREEN('2'), DARK_AQUA('3'), DARK_RED('4'), AQUA('b'), WHITE('f');

	private final char code;

	ChatColor(char code){
		this.code = code;
	}

	@Override
	public String toString(){
		return "\u00a7" + code;
	}
}
