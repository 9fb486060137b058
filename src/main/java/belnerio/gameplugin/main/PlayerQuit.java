/*
 * When a player quits, removes their config entry if it is team 1 or 2 and saves the file, then
 * clears the quitting player's inventory whatever their team, game running or not.
 */
package belnerio.gameplugin.main;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

public class PlayerQuit implements Listener {

	public maingame plugin;
	
	public PlayerQuit (maingame instance){
		this.plugin = instance;
	}
	
	@EventHandler(priority = EventPriority.HIGHEST)
	public void onPlayerQuit(PlayerQuitEvent event) {
		Player player = event.getPlayer();
		// wie weggaat verlaat zijn team
		if (plugin.getConfig().getInt(player.getName()) == 1 || plugin.getConfig().getInt(player.getName()) == 2) {
			// Setting null deletes the key, so a later getInt on the name gives 0 and a rejoining
			// player has to pick a team again.
			plugin.getConfig().set(player.getName(), null);
			plugin.saveConfig();
		}
		player.getInventory().clear();
	}
}
