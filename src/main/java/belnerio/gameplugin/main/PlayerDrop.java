/*
 * Cancels an item drop when the plugin reports a started game and the dropping player's config
 * entry is team 1 or 2, so only team players are kept from dropping during play.
 */
package belnerio.gameplugin.main;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerDropItemEvent;

public class PlayerDrop implements Listener {

	public maingame plugin;
	
	public PlayerDrop (maingame instance){
		this.plugin = instance;
	}
	
	@EventHandler(priority = EventPriority.HIGHEST)
	public void onPlayerDrop(PlayerDropItemEvent event) {
		// getInt gives 0 for a name with no key, so a player who never chose a team can always
		// drop.
		Player player = event.getPlayer();
		// tijdens het spel mag een speler in een team niets laten vallen
		if (plugin.getStartGame() && (plugin.getConfig().getInt(player.getName()) == 1 || plugin.getConfig().getInt(player.getName()) == 2)) {
			event.setCancelled(true);
		}
	}
}
