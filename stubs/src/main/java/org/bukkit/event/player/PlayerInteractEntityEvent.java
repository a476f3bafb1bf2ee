// Stand-in for the Bukkit API of a Minecraft server: only what RiderReloaded calls.
package org.bukkit.event.player;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;

public class PlayerInteractEntityEvent{

	private final Player player;
	private final Entity clicked;

	public PlayerInteractEntityEvent(Player player, Entity clicked){
		this.player = player;
		this.clicked = clicked;
	}
	public Player getPlayer(){
		return player;
	}
	public Entity getRightClicked(){
		return clicked;
	}
	public void setCancelled(boolean cancelled){
		// no game runs behind this server whose own reaction to the click could be cancelled
	}
}
