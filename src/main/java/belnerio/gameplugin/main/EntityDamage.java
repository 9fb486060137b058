/*
 * Prevents players on the same team from damaging each other. When a player is hurt directly by
 * another player, by an arrow or by any other projectile a player launched, the event is cancelled
 * if both players' team numbers in the config match. Team numbers are read with getInt keyed by
 * player name, so two players with no entry both read 0 and can't hurt each other either.
 */
package belnerio.gameplugin.main;

import org.bukkit.entity.Arrow;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;

public class EntityDamage implements Listener{

	public maingame plugin;
	
	public EntityDamage(maingame instance){
		this.plugin = instance;
	}
	
	@EventHandler(priority = EventPriority.HIGHEST)
    public void onAttack(EntityDamageByEntityEvent event){
        // Only damage to players is considered; damage to mobs and other entities is left alone.
        if (event.getEntity() instanceof Player) {
    
            if (event.getDamager() instanceof Player) {
    
                Player attacker = (Player) event.getDamager();
                Player attackedplayer = (Player) event.getEntity();
    
                if (plugin.getConfig().getInt(attackedplayer.getName()) == plugin.getConfig().getInt(attacker.getName())) {
    
                    event.setCancelled(true);
                }
    
            }
    
            // An arrow is also a Projectile, so an arrow hit passes both this check and the next
            // one, which reach the same result.
            if (event.getDamager() instanceof Arrow) {
    
                Arrow arrow = (Arrow) event.getDamager();
    
                if (arrow.getShooter() instanceof Player) {
    
                    Player shottedplayer = (Player) event.getEntity();
                    Player shooter = (Player) arrow.getShooter();
    
                    if (plugin.getConfig().getInt(shooter.getName()) == plugin.getConfig().getInt(shottedplayer.getName())) {
                        event.setCancelled(true);
                    }
    
                }
            }
    
            // This covers thrown items such as potions. Projectiles from mobs or dispensers have a
            // non-player shooter and are skipped.
            if (event.getDamager() instanceof Projectile) {
    
                Projectile potion = (Projectile) event.getDamager();
    
                if (potion.getShooter() instanceof Player) {
    
                    Player hittedplayer = (Player) event.getEntity();
                    Player thrower = (Player) potion.getShooter();
    
                    if (plugin.getConfig().getInt(thrower.getName()) == plugin.getConfig().getInt(hittedplayer.getName())) {
                        event.setCancelled(true);
                    }
    
                }
    
    
            }
        }
    
    }
}
