// Stand-in for the Bukkit API (not Bukkit's code): only what CastleWars and the stand-in host call.
package org.bukkit;

import java.util.Collection;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.ScoreboardManager;

public interface Server {
	Collection<? extends Player> getOnlinePlayers();

	World getWorld(String name);

	int broadcastMessage(String message);

	OfflinePlayer getOfflinePlayer(String name);

	ScoreboardManager getScoreboardManager();

	PluginManager getPluginManager();

	BukkitScheduler getScheduler();
}
