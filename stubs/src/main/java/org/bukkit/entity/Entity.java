// Stand-in for the Bukkit API of a Minecraft server: only what RiderReloaded calls.
package org.bukkit.entity;

import org.bukkit.Server;

public class Entity{

	protected final Server server;
	private final String name;
	private Entity vehicle;

	public Entity(Server server, String name){
		this.server = server;
		this.name = name;
	}
	public String getName(){
		return name;
	}
	public Entity getVehicle(){
		return vehicle;
	}
	/**
	 * Only records and prints the ride.
	 */
	public void setPassenger(Entity passenger){
		passenger.vehicle = this;
		server.print(passenger.getName() + " rides " + name);
	}
}
