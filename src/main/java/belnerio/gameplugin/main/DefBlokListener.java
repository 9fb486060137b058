/*
 * Turns the two configured defense blocks into hit counters for a team game. A player without
 * castlewars.blockdestroy or op who strikes one of them takes one hit off its counter if they are
 * on team 1 (the attackers); otherwise the break is refused with a message. Breaks of other blocks
 * are refused unless the player has castlewars.destroy. Once both counters reach zero, the game is
 * stopped, every online player's team entry, inventory and scoreboard are cleared, and everyone is
 * teleported to the main spawn.
 */
package belnerio.gameplugin.main;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.scoreboard.ScoreboardManager;

public class DefBlokListener implements Listener {

	public maingame plugin;
	/**
	 * Remaining hits for defense block one and two. Each starts at 50 and drops by one per
	 * attacker hit, and both reaching zero ends the game.
	 */
	public int counter = 50;
	public int counter2 = 50;

	public DefBlokListener(maingame instance) {
		this.plugin = instance;
	}

	@EventHandler(priority = EventPriority.HIGHEST)
	public void onBlockBreak(BlockBreakEvent event) {
		Player player = event.getPlayer();

		// Players with castlewars.blockdestroy or op skip every check below, so their breaks go
		// through, even on the defense blocks.
		if (!player.hasPermission("castlewars.blockdestroy") && !player.isOp()) {

			// The block is matched against the BlockOne.x/y/z config ints. It is never actually
			// broken, because every path in this branch cancels the event.
			if (event.getBlock().getX() == plugin.getConfig().getInt("BlockOne.x") && event.getBlock().getY() == plugin.getConfig().getInt("BlockOne.y")
					&& event.getBlock().getZ() == plugin.getConfig().getInt("BlockOne.z")) {
				if (plugin.getStartGame()) {
					// Team 1 are the attackers
					if (plugin.getConfig().getInt(player.getName()) == 1) {

						// The counter stops at zero, so extra hits after block one is down don't
						// push it negative.
						if (counter > 0) {
							counter--;
						}
						Bukkit.broadcastMessage(ChatColor.GREEN + "[CastleWars] " + ChatColor.GOLD + "Defense block 1 has been hit by" + player.getName());
						plugin.refreshScoreboard();
						event.setCancelled(true);
					} else {
						// getInt yields 0 for a name with no config entry, so unassigned players
						// also land here and get the defender message.
						player.sendMessage(ChatColor.GREEN + "[CastleWars] " + ChatColor.GOLD + "You are Defender!");
						event.setCancelled(true);
					}

				} else {
					player.sendMessage(ChatColor.GREEN + "[CastleWars] " + ChatColor.GOLD + "The game is not started.");
					event.setCancelled(true);
				}

			} else if (event.getBlock().getX() == plugin.getConfig().getInt("BlockTwo.x")
					&& event.getBlock().getY() == plugin.getConfig().getInt("BlockTwo.y")
					&& event.getBlock().getZ() == plugin.getConfig().getInt("BlockTwo.z")) {
				if (plugin.getStartGame()) {
					if (plugin.getConfig().getInt(player.getName()) == 1) {

						if (counter2 > 0) {
							counter2--;
						}
						Bukkit.broadcastMessage(ChatColor.GREEN + "[CastleWars] " + ChatColor.GOLD + "Defense block 2 has been hit by" + player.getName());
						plugin.refreshScoreboard();
						event.setCancelled(true);
					} else {
						player.sendMessage(ChatColor.GREEN + "[CastleWars] " + ChatColor.GOLD + "You are Defender!");
						event.setCancelled(true);
					}

				} else {
					player.sendMessage(ChatColor.GREEN + "[CastleWars] " + ChatColor.GOLD + "The game is not started.");
					event.setCancelled(true);
				}

			} else {

				if (!player.hasPermission("castlewars.destroy") && !player.isOp()) {
					event.setCancelled(true);
				}

			}
		}
		// This runs after every break event, including ones from permitted players. For example,
		// with counter at 1 and counter2 at 0, an attacker's hit on block one drops counter to 0
		// and ends the game within the same event.
		if (counter == 0 && counter2 == 0) {
			plugin.stopGame();
			plugin.setStartGameFalse();

			for (Player p : Bukkit.getOnlinePlayers()) {
				p.sendMessage(ChatColor.GREEN + "[CastleWars] " + ChatColor.GOLD + "The Attackers won the game.");
				ScoreboardManager manager = plugin.getManager();
				p.setScoreboard(manager.getNewScoreboard());

				p.getInventory().clear();
				p.getEquipment().clear();
				// Only team 1 or 2 entries are removed, so every player must be given a team again
				// before the next round.
				if (plugin.getConfig().getInt(p.getName()) == 1 || plugin.getConfig().getInt(p.getName()) == 2) {
					plugin.getConfig().set(p.getName(), null);
				}
				// Everyone is sent to the Main coordinates in the world named world, whichever
				// team they were on.
				Location spawn = new Location(Bukkit.getWorld("world"), plugin.getConfig().getInt("Main.x"), plugin.getConfig().getInt("Main.y"),
						plugin.getConfig().getInt("Main.z"));
				p.teleport(spawn);
			}
			// The counters and game clock are reset so the next round starts at 50 hits per block
			// and 10 minutes.
			this.counter = 50;
			this.counter2 = 50;
			plugin.gameTimeMinutes = 10;
		}
	}

	public int getHits() {
		return this.counter;
	}

	public int getHits2() {
		return this.counter2;
	}

	/**
	 * Each reset method restores only one counter, so a full reset needs both calls.
	 */
	public void resetCounter() {
		this.counter = 50;
	}

	public void resetCounter2() {
		this.counter2 = 50;
	}
}
