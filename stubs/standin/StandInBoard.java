// Stand-in for the Bukkit server (not Bukkit's code): a scoreboard with the one objective that CastleWars registers on it.
package standin;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.OfflinePlayer;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Score;
import org.bukkit.scoreboard.Scoreboard;

public class StandInBoard implements Scoreboard, Objective {
	private final Map<String, Integer> scores = new LinkedHashMap<String, Integer>();
	private DisplaySlot slot;
	private String displayName;

	@Override
	public Objective registerNewObjective(String name, String criteria) {
		displayName = name;
		return this;
	}

	@Override
	public Score getScore(OfflinePlayer player) {
		return score -> scores.put(player.getName(), score);
	}

	@Override
	public void setDisplaySlot(DisplaySlot slot) {
		this.slot = slot;
	}

	@Override
	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	// what a player with this board sees at the side of the screen
	public String sidebar() {
		return slot == DisplaySlot.SIDEBAR ? displayName + " " + scores : "no sidebar";
	}
}
