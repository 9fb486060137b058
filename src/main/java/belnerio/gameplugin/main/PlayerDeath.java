/*
 * Sends respawning players to their team's base: team 1 to the Attack coordinates and team 2 to
 * the Defend coordinates, both in the world named world.
 */
package belnerio.gameplugin.main;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerRespawnEvent;

public class PlayerDeath implements Listener {

	public maingame plugin;
	
	public PlayerDeath (maingame instance){
		this.plugin = instance;
	}
	
	@EventHandler(priority = EventPriority.HIGHEST)
    public void onPlayerRespawn(PlayerRespawnEvent event) {

        Player player = event.getPlayer();
        // getInt gives 0 for a player with no entry, and any team other than 1 or 2 keeps the
        // server's default respawn location.
        int team = plugin.getConfig().getInt(player.getName());

        if (team == 1) {

            Location location = new Location(Bukkit.getWorld("world"), plugin.getConfig().getInt("Attack.x"), plugin.getConfig().getInt("Attack.y"), plugin.getConfig().getInt("Attack.z"));
            event.setRespawnLocation(location);

        } else if (team == 2) {

            Location location = new Location(Bukkit.getWorld("world"), plugin.getConfig().getInt("Defend.x"), plugin.getConfig().getInt("Defend.y"), plugin.getConfig().getInt("Defend.z"));
            event.setRespawnLocation(location);
            
        }
	}
}
