// Stand-in for the Bukkit server (not Bukkit's code): an online player, with position, inventory, permissions and scoreboard.
package standin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.inventory.EntityEquipment;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.scoreboard.Scoreboard;

public class StandInPlayer implements Player {
	public final Set<String> permissions = new HashSet<String>();
	public final List<ItemStack> items = new ArrayList<ItemStack>();
	public Location location;
	public Scoreboard scoreboard;
	private final List<ItemStack> worn = new ArrayList<ItemStack>();
	private final StandInServer server;
	private final String name;
	private final boolean op;
	private final PlayerInventory inventory = new PlayerInventory() {
		// Keeps every stack and returns an empty map, unlike Bukkit, which returns the stacks that
		// found no room.
		@Override
		public HashMap<Integer, ItemStack> addItem(ItemStack... stacks) {
			items.addAll(Arrays.asList(stacks));
			return new HashMap<Integer, ItemStack>();
		}

		@Override
		public void clear() {
			items.clear();
		}
	};

	public StandInPlayer(StandInServer server, String name, boolean op, Location location) {
		this.server = server;
		this.name = name;
		this.op = op;
		this.location = location;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public Location getLocation() {
		return location;
	}

	/**
	 * Fires no teleport event and always gives true, unlike Bukkit, where a cancelled event gives
	 * false.
	 */
	@Override
	public boolean teleport(Location to) {
		location = to;
		server.show(name + " teleported to " + to.getBlockX() + " " + to.getBlockY() + " " + to.getBlockZ());
		return true;
	}

	@Override
	public void sendMessage(String message) {
		server.show("[" + name + "] " + message);
	}

	// ops have every permission nobody declared, as on a server
	@Override
	public boolean hasPermission(String permission) {
		return op || permissions.contains(permission);
	}

	@Override
	public boolean isOp() {
		return op;
	}

	@Override
	public PlayerInventory getInventory() {
		return inventory;
	}

	@Override
	public EntityEquipment getEquipment() {
		return worn::clear;
	}

	// a server sends the inventory to the game client here; the stand-in has no client
	@Override
	public void updateInventory() {
	}

	@Override
	public void setScoreboard(Scoreboard scoreboard) {
		this.scoreboard = scoreboard;
	}
}
