// Stand-in for the Bukkit server (not Bukkit's code): loads the plug-in that plugin.yml names, keeps the online players and
// the world "world", dispatches commands, delivers events to listeners, runs scheduled tasks and hands out scoreboards.
package standin;

import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.ScoreboardManager;

public class StandInServer implements Server, PluginManager, BukkitScheduler, ScoreboardManager {
	private static class Task {
		final Runnable runnable;
		long nextRun;
		final long period;

		Task(Runnable runnable, long nextRun, long period) {
			this.runnable = runnable;
			this.nextRun = nextRun;
			this.period = period;
		}
	}

	public final Map<String, StandInPlayer> players = new LinkedHashMap<String, StandInPlayer>();
	// every line a player or the console was shown, without colour codes
	public final List<String> shown = new ArrayList<String>();
	public PrintStream out;
	private final World world = () -> "world";
	private final List<Listener> listeners = new ArrayList<Listener>();
	private final List<Task> tasks = new ArrayList<Task>();
	private long currentTick;
	private int taskIds;
	private JavaPlugin plugin;

	public StandInServer() {
		Bukkit.setServer(this);
	}

	public void show(String line) {
		line = line.replaceAll("\u00A7.", "");
		shown.add(line);
		if (out != null) {
			out.println(line);
		}
	}

	public void enable() throws ReflectiveOperationException {
		PluginDescriptionFile description = new PluginDescriptionFile(getClass().getResourceAsStream("/plugin.yml"));
		plugin = (JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance();
		plugin.onEnable();
	}

	public void disable() {
		plugin.onDisable();
	}

	// where players come online and, unless a plug-in says otherwise, respawn
	public Location spawn() {
		return new Location(world, 0, 64, 0);
	}

	public StandInPlayer join(String name, boolean op) {
		StandInPlayer player = new StandInPlayer(this, name, op, spawn());
		players.put(name, player);
		return player;
	}

	// a command of plugin.yml, by its name or an alias, goes to the plug-in; a false answer shows the usage, "/" + name
	public void dispatch(CommandSender sender, String label, String[] args) {
		for (Map.Entry<String, Map<String, Object>> entry : plugin.getDescription().getCommands().entrySet()) {
			Object aliases = entry.getValue() == null ? null : entry.getValue().get("aliases");
			if (entry.getKey().equalsIgnoreCase(label) || aliases instanceof List && ((List<?>) aliases).contains(label.toLowerCase())) {
				if (!plugin.onCommand(sender, new Command(entry.getKey()) {
				}, label, args)) {
					sender.sendMessage("/" + entry.getKey());
				}
				return;
			}
		}
		sender.sendMessage("Unknown command. Type \"/help\" for help.");
	}

	// each @EventHandler whose parameter takes the event, the lower priorities first
	public <T extends Event> T callEvent(T event) {
		for (EventPriority priority : EventPriority.values()) {
			for (Listener listener : listeners) {
				for (Method method : listener.getClass().getMethods()) {
					EventHandler handler = method.getAnnotation(EventHandler.class);
					// Handlers with ignoreCancelled still get a cancelled event here; Bukkit skips
					// them.
					if (handler != null && handler.priority() == priority && method.getParameterCount() == 1
							&& method.getParameterTypes()[0].isInstance(event)) {
						try {
							method.invoke(listener, event);
						} catch (InvocationTargetException e) {
							// Stops at the first failing handler; Bukkit logs the error and goes
							// on with the rest.
							throw new RuntimeException("Could not pass " + event.getClass().getSimpleName() + " to " + listener, e.getCause());
						} catch (IllegalAccessException e) {
							throw new IllegalStateException(e);
						}
					}
				}
			}
		}
		return event;
	}

	public void tick(long ticks) {
		for (long i = 0; i < ticks; i++) {
			currentTick++;
			for (Task task : new ArrayList<Task>(tasks)) {
				if (tasks.contains(task) && task.nextRun <= currentTick) {
					task.nextRun = currentTick + task.period;
					task.runnable.run();
				}
			}
		}
	}

	@Override
	public Collection<? extends Player> getOnlinePlayers() {
		return players.values();
	}

	@Override
	public World getWorld(String name) {
		return world.getName().equals(name) ? world : null;
	}

	@Override
	public int broadcastMessage(String message) {
		show("[broadcast] " + message);
		return players.size();
	}

	@Override
	public OfflinePlayer getOfflinePlayer(String name) {
		return () -> name;
	}

	@Override
	public ScoreboardManager getScoreboardManager() {
		return this;
	}

	@Override
	public Scoreboard getNewScoreboard() {
		return new StandInBoard();
	}

	@Override
	public PluginManager getPluginManager() {
		return this;
	}

	@Override
	public void registerEvents(Listener listener, Plugin plugin) {
		listeners.add(listener);
	}

	@Override
	public BukkitScheduler getScheduler() {
		return this;
	}

	// as on a server, a task first runs delay ticks on, at the next tick at the soonest, then every period ticks
	@Override
	public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
		tasks.add(new Task(task, currentTick + Math.max(delay, 1), period));
		return ++taskIds;
	}

	@Override
	public void cancelAllTasks() {
		tasks.clear();
	}
}
