/*
 * Runs a timed two-team castle game as a Bukkit plugin: enabling registers six event listeners and
 * prepares the config, and the castlewars or cw command stores spawn points and defense-block
 * setup in the config, then starts or stops a round. Starting needs every spawn and block flag in
 * the config to be set; it then builds a sidebar scoreboard fed by hit counts from the block
 * listener and schedules a once-a-minute countdown. Each of the three ways a round ends (player
 * command, console command, countdown reaching zero) cancels scheduled tasks, clears the running
 * flag, resets online players' scoreboards and inventories, and puts the listener counters and the
 * timer back.
 */
package belnerio.gameplugin.main;

import java.io.File;
import java.util.List;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Score;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.ScoreboardManager;

public class maingame extends JavaPlugin {
	public final Logger logger = Logger.getLogger("Minecraft");
    public static maingame plugin;
    public final DefBlokListener dbl = new DefBlokListener(this);
    public final PlayerDeath pd = new PlayerDeath(this);
    public final PlayerInteractSign pis = new PlayerInteractSign (this);
    public final PlayerQuit pq = new PlayerQuit (this);
    public final PlayerDrop pde = new PlayerDrop(this);
    public final EntityDamage ed = new EntityDamage(this);
    /**
     * Sidebar scores for the two defense blocks; they stay null until makeScoreboard runs, so
     * refreshScoreboard must not be called before it.
     */
    public Score score;
    public Score score2;
	public Scoreboard board;
    /**
     * True while a round runs; it keeps startgame from starting a second round and decides whether
     * stopgame has anything to stop.
     */
    public boolean startgame = false;
    /**
     * File in the data folder that onEnable marks for deletion when the JVM exits.
     */
    public File team = new File(getDataFolder() + File.separator + "team.yml");
    public int defblockcounter;
	public ScoreboardManager manager = Bukkit.getScoreboardManager();
	public int counteri;
	public List<String> stringvanclasses;
	/**
	 * Minutes left in the round; the countdown task lowers it by one per run, and every end path
	 * sets it back to 10.
	 */
	public int gameTimeMinutes = 10;
	
	
	public void onDisable() {
		PluginDescriptionFile ymlfile = this.getDescription();
		logger.info(ymlfile.getName()+ "Has been Disabled!");
		
	}
	public void onEnable() {
		PluginDescriptionFile ymlfile = this.getDescription();
		logger.info(ymlfile.getName() + " Version " + ymlfile.getVersion() + " Has been Enabled!");
		// Each listener was built with this plugin in its field initializer, so through it they
		// can reach the config and the game state.
		getServer().getPluginManager().registerEvents(this.ed, this);
		getServer().getPluginManager().registerEvents(this.dbl, this);
		getServer().getPluginManager().registerEvents(this.pd, this);
		getServer().getPluginManager().registerEvents(this.pis, this);
		getServer().getPluginManager().registerEvents(this.pq, this);
		getServer().getPluginManager().registerEvents(this.pde, this);
		File file = new File(getDataFolder() + File.separator + "config.yml");
		// An existing config only gains a Classes entry, set to true when getString finds no
		// value, and is then saved; a new config is written from the defaults bundled with the
		// plugin.
		if(file.exists()){
			if(this.getConfig().getString("Classes") == null){
				this.getConfig().set("Classes", true);
			}
			 
			saveConfig();
		}else{
		this.getConfig().options().copyDefaults(true);
		saveConfig();
		}
		// deleteOnExit acts only when the JVM shuts down normally, not when the plugin is
		// disabled.
		this.team.deleteOnExit();
	}
	
	/**
	 * Handles castlewars and cw for players by argument count: none shows help, one selects
	 * startgame, setdefblock or stopgame, and two handles setspawn. From the console only
	 * startgame and stopgame are read, and the label is not checked. Every path returns false.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
	    if(sender instanceof Player) { //als er een speler heeft gecommand
	      Player player = (Player) sender; //die speler is nu in de variabel 'player'
	      if(commandLabel.equalsIgnoreCase("castlewars") || commandLabel.equalsIgnoreCase("cw")) //als het command cw is
	      {

				if(args.length == 0)//als er geen argument is dat mee is gegeven
				{
					// A sender needs either the permission node or operator status to use each
					// subcommand.
					if(!sender.hasPermission("castlewars.help") && !sender.isOp())
					{
						player.sendMessage(ChatColor.GREEN + "[CastleWars] " + ChatColor.WHITE + "You don't have permissions to use this command.");
					}
					else
					{
					player.sendMessage(ChatColor.GREEN +  "------[CastleWars Version 1.0 made by Alex and Sam]------ "); //dan stuurt hij deze berichten naar de speler
					player.sendMessage(ChatColor.GREEN +  "/castlewars " + ChatColor.WHITE + "or" + ChatColor.GREEN + " /cw" + ChatColor.WHITE + " - View commands.");
					player.sendMessage(ChatColor.GREEN +  "/castlewars setdefblock " + ChatColor.WHITE + "-  Select the defense block with rightclick.");
					player.sendMessage(ChatColor.GREEN +  "/castlewars setspawn <Main|Attacker|Defender|AttackerMain|Defendermain> " + ChatColor.WHITE + "- Sets the main spawn, select spawn and spawn for the game.");
					player.sendMessage(ChatColor.GREEN +  "/castlewars startgame " + ChatColor.WHITE + "- Starts the game when all spawns and defense blocks are set.");
					player.sendMessage(ChatColor.GREEN +  "------[Did you enjoy this plugin? please subscribe to ExampleChannel]------ ");
					}
				}
		
				else if(args.length == 1) //als er 1 argument is meegegeven
				{
					if(args[0].equals("startgame")) // als het eerste argument 'startgame' is
					{
						if(!player.hasPermission("castlewars.startgame") && !sender.isOp())
						{
							player.sendMessage(ChatColor.GREEN + "[CastleWars] " + ChatColor.WHITE + "You don't have permissions to use this command.");
						}
						else
						{
							// startgame rechecks this flag itself; the check here only adds the
							// message.
							if(this.startgame){
								player.sendMessage(ChatColor.GREEN + "[CastleWars] " + ChatColor.GOLD + "Game already started.");
							}else{
						// Does nothing, with no message, if any spawn or block flag in the config
						// is still unset.
						startgame();
							}
						}
						
					}
					if(args[0].equals("setdefblock")) // als het eerste argument 'setdefblock' is
					{
						if(!player.hasPermission("castlewars.setdefblock") && !player.isOp())
						{
							player.sendMessage(ChatColor.GREEN + "[CastleWars] " + ChatColor.WHITE + "You don't have permissions to use this command.");
						}
						else
						{
						player.sendMessage(ChatColor.GREEN + "[CastleWars] " + ChatColor.GOLD + "Click the defense blocks: 2 left");
						// Stores 2 under the player's name plus .defblock, matching the two blocks
						// the message asks for.
						this.getConfig().set(player.getName() + ".defblock", 2);
						this.saveConfig();
						}
						
					}			
					if(args[0].equals("stopgame"))
					{
						if(!player.hasPermission("castlewars.stopgame") && !player.isOp())
						{
							player.sendMessage(ChatColor.GREEN + "[CastleWars] " + ChatColor.GOLD + "You don't have permissions to use this command");
						}
						else
						{
							if(this.startgame == false){
								player.sendMessage(ChatColor.GREEN + "[CastleWars] " + ChatColor.WHITE + "There is no game.");
							}else{
								// Cancelling first ends the countdown task before the players are
								// reset.
								this.stopGame();
								this.setStartGameFalse();
								for(Player p : Bukkit.getOnlinePlayers()){
									p.sendMessage(ChatColor.GREEN + "[CastleWars] " + ChatColor.GOLD + "The Game has been stopped.");
									ScoreboardManager manager = this.getManager();
									p.setScoreboard(manager.getNewScoreboard());
									p.getInventory().clear();
									// Player entries of 1 or 2 are set to 0; getInt gives 0 for a
									// missing name, so players without an entry are left alone.
									if(this.getConfig().getInt(p.getName()) == 1 || this.getConfig().getInt(p.getName()) == 2)
									{
										this.getConfig().set(p.getName(), 0);
									}
									// Main spawn in the world named world, built from the stored
									// block coordinates; coordinates that were never set read as
									// 0.
									Location spawn = new Location(Bukkit.getWorld("world"), this.getConfig().getInt("Main.x"), this.getConfig().getInt("Main.y"), this.getConfig().getInt("Main.z"));
									// Only players who lack castlewars.respawnmain and are not
									// operators are sent to the main spawn.
									if(!p.hasPermission("castlewars.respawnmain") && !p.isOp()){
										p.teleport(spawn);
									}
									
								}
								// Both counters go back to 50 and the timer to 10, so the next
								// round starts fresh.
								dbl.counter = 50;
								dbl.counter2 = 50;
								gameTimeMinutes = 10;
							}
							
						}
						
					}
				}
				else if(args.length == 2) //als er 2 argumenten zijn meegegeven
				{
						if(args[0].equals("setspawn")) //als het eerste argument 'setspawn' is
						{
							if(!sender.hasPermission("castlewars.setspawn") && !sender.isOp())
							{
								player.sendMessage(ChatColor.GREEN + "[CastleWars] " + ChatColor.WHITE + "You don't have permissions to use this command.");
							}
							else
							{
							// The first argument is already known to be setspawn here; only the
							// second, compared with equals in lower case, picks which spawn is
							// stored.
							if(args[0].equals("setspawn") && args[1].equals("attacker")) //als het tweede argument 'attacker' is
							{
								// Each spawn writes an .ini flag that startgame checks, then
								// integer block coordinates under the same prefix; standing at x
								// 10.7 stores Attack.x as 10, and at x -0.5 stores -1.
								this.getConfig().set("Attack.ini", true);
								this.getConfig().set("Attack.x", player.getLocation().getBlockX());
								this.getConfig().set("Attack.y", player.getLocation().getBlockY());
								this.getConfig().set("Attack.z", player.getLocation().getBlockZ());
								player.sendMessage(ChatColor.GREEN + "[CastleWars] " + ChatColor.GOLD + "Spawn for the Attackers has been set to: ");
								player.sendMessage(ChatColor.GOLD + "X = " + player.getLocation().getBlockX());
								player.sendMessage(ChatColor.GOLD + "Y = " + player.getLocation().getBlockY());
								player.sendMessage(ChatColor.GOLD + "Z = " + player.getLocation().getBlockZ());
								this.saveConfig();
								
							}
							else if(args[0].equals("setspawn") && args[1].equals("defender")) //als het tweede argument 'defender' is
							{
								this.getConfig().set("Defend.ini", true);
								this.getConfig().set("Defend.x", player.getLocation().getBlockX());
								this.getConfig().set("Defend.y", player.getLocation().getBlockY());
								this.getConfig().set("Defend.z", player.getLocation().getBlockZ());
								player.sendMessage(ChatColor.GREEN + "[CastleWars] " + ChatColor.GOLD + "Spawn for Defenders has been set to: ");
								player.sendMessage(ChatColor.GOLD + "X = " + player.getLocation().getBlockX());
								player.sendMessage(ChatColor.GOLD + "Y = " + player.getLocation().getBlockY());
								player.sendMessage(ChatColor.GOLD + "Z = " + player.getLocation().getBlockZ());
								this.saveConfig();
								
							}
							else if(args[0].equals("setspawn") && args[1].equals("main")) //als het tweede argument 'main' is
							{
								this.getConfig().set("Main.ini", true);
								this.getConfig().set("Main.x", player.getLocation().getBlockX());
								this.getConfig().set("Main.y", player.getLocation().getBlockY());
								this.getConfig().set("Main.z", player.getLocation().getBlockZ());
								player.sendMessage(ChatColor.GREEN + "[CastleWars] " + ChatColor.GOLD + "Game Spawn has been set to: ");
								player.sendMessage(ChatColor.GOLD + "X = " + player.getLocation().getBlockX());
								player.sendMessage(ChatColor.GOLD + "Y = " + player.getLocation().getBlockY());
								player.sendMessage(ChatColor.GOLD + "Z = " + player.getLocation().getBlockZ());
								this.saveConfig();
								
							}
							else if(args[0].equals("setspawn") && args[1].equals("attackermain")) //als het tweede argument 'attackermain' is
							{
								this.getConfig().set("Attackmain.ini", true);
								this.getConfig().set("Attackmain.x", player.getLocation().getBlockX());
								this.getConfig().set("Attackmain.y", player.getLocation().getBlockY());
								this.getConfig().set("Attackmain.z", player.getLocation().getBlockZ());
								player.sendMessage(ChatColor.GREEN + "[CastleWars] " + ChatColor.GOLD + "Attacker mainspawn has been set to: ");
								player.sendMessage(ChatColor.GOLD + "X = " + player.getLocation().getBlockX());
								player.sendMessage(ChatColor.GOLD + "Y = " + player.getLocation().getBlockY());
								player.sendMessage(ChatColor.GOLD + "Z = " + player.getLocation().getBlockZ());
								this.saveConfig();
								
							}
							else if(args[0].equals("setspawn") && args[1].equals("defendermain")) //als het tweede argument 'defendermain' is
							{
								this.getConfig().set("Defendmain.ini", true);
								this.getConfig().set("Defendmain.x", player.getLocation().getBlockX());
								this.getConfig().set("Defendmain.y", player.getLocation().getBlockY());
								this.getConfig().set("Defendmain.z", player.getLocation().getBlockZ());
								player.sendMessage(ChatColor.GREEN + "[CastleWars] " + ChatColor.GOLD + "Defender mainspawn has been set to: ");
								player.sendMessage(ChatColor.GOLD + "X = " + player.getLocation().getBlockX());
								player.sendMessage(ChatColor.GOLD + "Y = " + player.getLocation().getBlockY());
								player.sendMessage(ChatColor.GOLD + "Z = " + player.getLocation().getBlockZ());
								this.saveConfig();
								
							}
							else
							{
								// Matching uses equals, so the capitalised words shown in the help
								// text also land here.
								player.sendMessage(ChatColor.GREEN + "[CastleWars] " + ChatColor.GOLD + "Wrong argument");
							}
						}
					}
				}
	      }
	    }
	    else //als het command niet van een speler kwam
	    {
	    	// Console input skips permission checks; the start is logged even when the start
	    	// conditions fail and nothing begins.
	    	if(args.length == 1)
	    	{
	    		if(args[0].equals("startgame"))
	    		{
	    			logger.info("The Game starts");
	    			this.startgame();
	    		}
	    		// Without a running round this is ignored with no message.
	    		if(args[0].equals("stopgame") && startgame == true)
	    		{
	    			this.stopGame();
					this.setStartGameFalse();
					for(Player p : Bukkit.getOnlinePlayers()){
						p.sendMessage(ChatColor.GREEN + "[CastleWars] " + ChatColor.GOLD + "The Game has been stopped.");
						ScoreboardManager manager = this.getManager();
						p.setScoreboard(manager.getNewScoreboard());
						p.getInventory().clear();
						if(this.getConfig().getInt(p.getName()) == 1 || this.getConfig().getInt(p.getName()) == 2)
						{
							// Here the player's entry is removed instead of being set to 0 as the
							// player command does.
							this.getConfig().set(p.getName(), null);
						}
						Location spawn = new Location(Bukkit.getWorld("world"), this.getConfig().getInt("Main.x"), this.getConfig().getInt("Main.y"), this.getConfig().getInt("Main.z"));
						// Every player is teleported here, whatever their permissions.
						p.teleport(spawn);
						
					}
					dbl.counter = 50;
					dbl.counter2 = 50;
					gameTimeMinutes = 10;
					return false;
	    		}
	    	}
	    	
	    }
	    return false;
	}
	
	/**
	 * Starts only when all seven .ini flags read true and no round runs; getBoolean yields false
	 * for a missing key. The scoreboard is built before refreshScoreboard so that its scores
	 * exist, and only then is the countdown scheduled.
	 */
	public void startgame(){
		if(((this.getConfig().getBoolean("Main.ini") == true) && (this.getConfig().getBoolean("BlockOne.ini") == true) && (this.getConfig().getBoolean("BlockTwo.ini") == true) && (this.getConfig().getBoolean("Attack.ini") == true) && (this.getConfig().getBoolean("Defend.ini") == true) && (this.getConfig().getBoolean("Attackmain.ini") == true) && (this.getConfig().getBoolean("Defendmain.ini") == true)) && (this.startgame == false))
		{
			this.startgame = true;
			makeScoreboard();
			Bukkit.broadcastMessage(ChatColor.GREEN + "[CastleWars] " + ChatColor.GOLD + "Game started");
			refreshScoreboard();
			this.setCountDown();
		}
	}
	
	/**
	 * Makes a fresh board for each round with one sidebar objective and two entries named Defense
	 * 1 and Defense 2. Here it is shown only to players without castlewars.scoreboard who are not
	 * operators; refreshScoreboard later assigns it to every online player.
	 */
	public void makeScoreboard(){
		board = manager.getNewScoreboard();
		Objective obj = board.registerNewObjective("DEFEND", "DEFEND");
		score = obj.getScore(Bukkit.getOfflinePlayer("Defense 1"));
		score2 = obj.getScore(Bukkit.getOfflinePlayer("Defense 2"));
		obj.setDisplaySlot(DisplaySlot.SIDEBAR);
		obj.setDisplayName("Defend");
		for(Player player : Bukkit.getOnlinePlayers()){
			if(!player.hasPermission("castlewars.scoreboard") && !player.isOp()){
				player.setScoreboard(board);
			}
			}
	}
	
	public void refreshScoreboard(){
		// Copies the two hit totals from the block listener into the sidebar; score and score2
		// must already be set by makeScoreboard.
		score.setScore(dbl.getHits());
		score2.setScore(dbl.getHits2());
		for(Player player : Bukkit.getOnlinePlayers()){
			player.setScoreboard(board);
		}
	}
	
	public boolean getStartGame(){
		return this.startgame;
	}
	
	public ScoreboardManager getManager(){
		return this.manager;
	}
	
	/**
	 * Only clears the flag; callers pair it with stopGame so that the countdown also ends.
	 */
	public void setStartGameFalse(){
		this.startgame = false;
	}
	
	public List<String> getStringvanclasses(){
		return this.stringvanclasses;
	}
	
	/**
	 * Schedules a repeating task with no delay and a 1200-tick period, so the first run happens at
	 * once.
	 */
	public void setCountDown(){

		// Runs every minute (1200 ticks) and ends the game once the time is up
		this.getServer().getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {
		    	public void run() {
		    
		    		// Trace from 10: the runs at minutes 0 to 9 announce 10 down to 1 and leave 0,
		    		// and the run at minute 10 ends the round as a defender win.
		    		if(gameTimeMinutes == 0){
		    			// stopGame cancels this task itself, and the return below ends the current
		    			// run.
		    			stopGame();
						setStartGameFalse();
						for(Player p : Bukkit.getOnlinePlayers()){
							p.sendMessage(ChatColor.GREEN + "[CastleWars] " + ChatColor.GOLD + "The Defenders won the game.");
							ScoreboardManager manager = getManager();
							p.setScoreboard(manager.getNewScoreboard());
							p.getInventory().clear();
							// Equipment is cleared as well here, which the two stop commands do
							// not do.
							p.getEquipment().clear();
							if(getConfig().getInt(p.getName()) == 1 || getConfig().getInt(p.getName()) == 2)
							{
								getConfig().set(p.getName(), null);
							}
							Location spawn = new Location(Bukkit.getWorld("world"), getConfig().getInt("Main.x"), getConfig().getInt("Main.y"), getConfig().getInt("Main.z"));
							if(!p.hasPermission("castlewars.respawnmain") && !p.isOp()){
								p.teleport(spawn);
							}
							
						}
						// Reset through the listener's own methods rather than by assigning the
						// counters directly.
						dbl.resetCounter();
						dbl.resetCounter2();
						gameTimeMinutes = 10;
						return;
		    		}
		    		// Negative values cannot be reached, because the zero case returns first.
		    		if(gameTimeMinutes > 0){
			    		Bukkit.broadcastMessage(ChatColor.GREEN + "[CastleWars] " + ChatColor.GOLD + gameTimeMinutes + " Minutes remaining");
			    		gameTimeMinutes -= 1;
		    		}
		    		
		    	}
		    }, 0L, 1200L);
	}
		
	
	/**
	 * Uses the scheduler's cancelAllTasks, which is what ends the repeating countdown; without it
	 * a later startgame would add a second countdown, and both would lower the same timer.
	 */
	public void stopGame(){
		this.getServer().getScheduler().cancelAllTasks();
	}
	
}
