// Stand-in for the Bukkit server (not Bukkit's code): the console example. It sets up the stand-in server with the world
// "world", loads and enables the plug-in that plugin.yml names, plays each line of standard input as a player or the
// console would (see README.md), prints what the players see, and disables the plug-in at the end of the input.
package standin;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Arrays;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.block.Sign;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Arrow;
import org.bukkit.event.Cancellable;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.projectiles.ProjectileSource;

public class Console {
	public final StandInServer server = new StandInServer();
	private final CommandSender sender = new CommandSender() {
		@Override
		public void sendMessage(String message) {
			server.show("[console] " + message);
		}

		@Override
		public boolean hasPermission(String name) {
			return true;
		}

		@Override
		public boolean isOp() {
			return true;
		}
	};

	public static void main(String[] args) throws Exception {
		Console console = new Console();
		console.server.out = System.out;
		console.server.enable();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line = in.readLine(); line != null; line = in.readLine()) {
			System.out.println("> " + line);
			try {
				console.run(line);
			} catch (RuntimeException e) {
				System.out.println("error: " + e);
			}
		}
		console.server.disable();
	}

	public void run(String line) {
		String[] words = line.trim().split("\\s+");
		if (words.length < 2) {
			return;
		}
		if (words[0].equals("tick")) {
			server.tick(Long.parseLong(words[1]));
			return;
		}
		if (words[0].equals("join")) {
			server.join(words[1], words.length > 2 && words[2].equals("op"));
			return;
		}
		StandInPlayer player = server.players.get(words[0]);
		if (player == null && !words[0].equals("console")) {
			server.show(words[0] + " is not online");
			return;
		}
		switch (words[1]) {
		case "move":
			player.location = new Location(server.getWorld("world"), Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]));
			break;
		case "click":
			server.callEvent(new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK, block(words)));
			break;
		case "break":
			cancelled(server.callEvent(new BlockBreakEvent(block(words), player)));
			break;
		case "hit":
			cancelled(server.callEvent(new EntityDamageByEntityEvent(player, server.players.get(words[2]))));
			break;
		case "shoot":
			cancelled(server.callEvent(new EntityDamageByEntityEvent(arrow(player), server.players.get(words[2]))));
			break;
		case "respawn":
			player.teleport(server.callEvent(new PlayerRespawnEvent(player, server.spawn())).getRespawnLocation());
			break;
		case "drop":
			cancelled(server.callEvent(new PlayerDropItemEvent(player)));
			break;
		case "quit":
			server.callEvent(new PlayerQuitEvent(player));
			server.players.remove(words[0]);
			break;
		case "inv":
			for (ItemStack item : player.items) {
				server.show(words[0] + " has " + item);
			}
			break;
		case "board":
			server.show(words[0] + " sees " + (player.scoreboard == null ? "no sidebar" : ((StandInBoard) player.scoreboard).sidebar()));
			break;
		default:
			server.dispatch(words[0].equals("console") ? sender : player, words[1], Arrays.copyOfRange(words, 2, words.length));
		}
	}

	private void cancelled(Cancellable event) {
		if (event.isCancelled()) {
			server.show("cancelled");
		}
	}

	// the block at X Y Z; with a fourth word it is a sign post with that word on its first line, else stone
	private static Block block(String[] words) {
		int x = Integer.parseInt(words[2]);
		int y = Integer.parseInt(words[3]);
		int z = Integer.parseInt(words[4]);
		String line0 = words.length > 5 ? words[5] : null;
		return new Block() {
			@Override
			public int getX() {
				return x;
			}

			@Override
			public int getY() {
				return y;
			}

			@Override
			public int getZ() {
				return z;
			}

			@Override
			public Material getType() {
				return line0 == null ? Material.STONE : Material.SIGN_POST;
			}

			@Override
			public BlockState getState() {
				return line0 == null ? new BlockState() {
				} : (Sign) index -> index == 0 ? line0 : "";
			}
		};
	}

	// an arrow shot by the player, from where the player stands
	private static Arrow arrow(StandInPlayer shooter) {
		return new Arrow() {
			private Location location = shooter.location;

			@Override
			public ProjectileSource getShooter() {
				return shooter;
			}

			// Gives the shooter's own Location object until teleport, where Bukkit's getLocation
			// hands back a fresh copy on each call.
			@Override
			public Location getLocation() {
				return location;
			}

			@Override
			public boolean teleport(Location to) {
				location = to;
				return true;
			}
		};
	}
}
