// Stand-in for the Bukkit API (not Bukkit's code): only what CastleWars and the stand-in host call.
package org.bukkit.scoreboard;

import org.bukkit.OfflinePlayer;

public interface Objective {
	Score getScore(OfflinePlayer player);

	void setDisplaySlot(DisplaySlot slot);

	void setDisplayName(String displayName);
}
