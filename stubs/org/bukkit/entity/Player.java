// Stand-in for the Bukkit API (not Bukkit's code): only what CastleWars and the stand-in host call.
package org.bukkit.entity;

import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.EntityEquipment;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.projectiles.ProjectileSource;
import org.bukkit.scoreboard.Scoreboard;

public interface Player extends Entity, CommandSender, OfflinePlayer, ProjectileSource {
	String getName();

	PlayerInventory getInventory();

	EntityEquipment getEquipment();

	void updateInventory();

	void setScoreboard(Scoreboard scoreboard);
}
