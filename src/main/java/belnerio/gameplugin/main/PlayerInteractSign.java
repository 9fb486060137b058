/*
 * Handles right-clicks for a two-team game and keeps all of its state in the plugin config:
 * coordinates, each player's team under their name, and block-setup progress. Players with the
 * "castlewars.interact" permission, or operators, skip sign handling. Their block clicks instead
 * advance a countdown under "<name>.defblock" that records two block positions. Other players use
 * a sign's first line to join team 1 or 2, to return to the main spawn, or, while the plugin's
 * start-game flag is true, to take a class kit. Each kit depends on the stored team: red armor and
 * the "Attackmain" base for team 1, blue armor and the "Defendmain" base for team 2.
 */
package belnerio.gameplugin.main;

import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Color;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Sign;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.LeatherArmorMeta;
import org.bukkit.potion.Potion;
import org.bukkit.potion.PotionType;

/**
 * Listens for Bukkit events; apart from the plugin reference it holds no state, so every decision
 * is read back from the config.
 */
public class PlayerInteractSign implements Listener {

    /**
     * Supplies the config that holds every spawn coordinate and each player's team and setup
     * values.
     */
    public maingame plugin;

    public PlayerInteractSign(maingame instance) {
        this.plugin = instance;
    }

    /**
     * Runs at the highest priority and never cancels the event, so the normal block interaction
     * still happens afterwards; synchronized makes calls on this listener instance run one at a
     * time.
     */
    @SuppressWarnings("deprecation")
	@EventHandler(priority = EventPriority.HIGHEST)
    public synchronized void onPlayerInteract(PlayerInteractEvent event) {
        Player player = event.getPlayer();
        // The return below applies to every action, so privileged players never reach the sign
        // logic; even their sign clicks only feed block setup.
        if (player.hasPermission("castlewars.interact") || player.isOp()) {
            if (event.getAction() == Action.RIGHT_CLICK_BLOCK) {
            	getDefBlockLocation(player, event);
            }

            return;
        }
        if (event.getAction() == Action.RIGHT_CLICK_BLOCK) {
            // getClickedBlock is non-null for RIGHT_CLICK_BLOCK, which is why this chain of calls
            // is only reached after that action check.
            if (event.getClickedBlock().getType() == Material.WALL_SIGN || event.getClickedBlock().getType() == Material.SIGN_POST) {
                Sign sign = (Sign) event.getClickedBlock().getState();

                //Attacking
                if (sign.getLine(0).equalsIgnoreCase("[Attacker]") || sign.getLine(0).equalsIgnoreCase("[attacker]")) {
                    // Coordinates are read as ints from "Attack.x/y/z", so a missing key gives 0;
                    // the world is looked up by the fixed name "world". The team value 1 is stored
                    // under the player's name and saved to disk at once.
                    Location spawn = new Location(Bukkit.getWorld("world"), plugin.getConfig().getInt("Attack.x"), plugin.getConfig().getInt("Attack.y"), plugin.getConfig().getInt("Attack.z"));
                    player.teleport(spawn);
                       plugin.getConfig().set(player.getName(), 1);
                       plugin.saveConfig();
                }
                //Defending
                else if (sign.getLine(0).equalsIgnoreCase("[Defender]") || sign.getLine(0).equalsIgnoreCase("[defender]")) {
                    // Mirrors the branch above, using the "Defend" coordinates and storing team
                    // value 2.
                    Location spawn = new Location(Bukkit.getWorld("world"), plugin.getConfig().getInt("Defend.x"), plugin.getConfig().getInt("Defend.y"), plugin.getConfig().getInt("Defend.z"));
                    player.teleport(spawn);
                       plugin.getConfig().set(player.getName(), 2);
                       plugin.saveConfig();
                }

                //Random
                else if (sign.getLine(0).equalsIgnoreCase("[Random]") || sign.getLine(0).equalsIgnoreCase("[random]")) {
                    Random random = new Random();
                    // nextInt(2) returns only 0 or 1, so exactly one of the two branches below
                    // runs, each with equal chance.
                    int i = random.nextInt(2); // 0 attack 1 defend
                    if (i == 0) {
                        Location spawn = new Location(Bukkit.getWorld("world"), plugin.getConfig().getInt("Attack.x"), plugin.getConfig().getInt("Attack.y"), plugin.getConfig().getInt("Attack.z"));
                        player.teleport(spawn);
                       plugin.getConfig().set(player.getName(), 1);
                       plugin.saveConfig();
                    } else if (i == 1) {
                        Location spawn = new Location(Bukkit.getWorld("world"), plugin.getConfig().getInt("Defend.x"), plugin.getConfig().getInt("Defend.y"), plugin.getConfig().getInt("Defend.z"));
                        player.teleport(spawn);
                        plugin.getConfig().set(player.getName(), 2);
                        plugin.saveConfig();
                    }

                }
                //To the main spawn
         else if (sign.getLine(0).equalsIgnoreCase("[Select]") || sign.getLine(0).equalsIgnoreCase("[random]")) {
            // Sends the player to the "Main" coordinates and drops their team, so later class
            // signs answer "No team selected" until they join again.
            Location spawn = new Location(Bukkit.getWorld("world"), plugin.getConfig().getInt("Main.x"), plugin.getConfig().getInt("Main.y"), plugin.getConfig().getInt("Main.z"));
            player.teleport(spawn);
           // getInt returns 0 when the name key holds a section such as the ".defblock" counter,
           // so only a stored team value of 1 or 2 is removed.
           if(plugin.getConfig().getInt(player.getName()) == 1 || plugin.getConfig().getInt(player.getName()) == 2){
            plugin.getConfig().set(player.getName(), null);
           }
         }
         //Changing class
               //Ranger class
               else if ((sign.getLine(0).equalsIgnoreCase("[Ranger]") || sign.getLine(0).equalsIgnoreCase("[ranger]")) && plugin.getStartGame()) {
                  // The bow is built once and shared by both team branches; with Infinity I, the
                  // single arrow given below is enough to keep shooting.
                  ItemStack itembow = new ItemStack(Material.BOW, 1);   
                  itembow.addEnchantment(Enchantment.ARROW_INFINITE, 1);
                  // A team value of 1 gets red armor and the team 1 base; 2 gets blue armor and
                  // the team 2 base; any other value, including a missing key read as 0, gets only
                  // a message.
                  if(plugin.getConfig().getInt(player.getName()) == 1){
                  player.getInventory().addItem(itembow);
                  player.getInventory().addItem(new ItemStack(Material.ARROW, 1));
                  addItemToInventory(Material.LEATHER_LEGGINGS,Color.RED,player);
                  addItemToInventory(Material.LEATHER_CHESTPLATE,Color.RED,player);
                  addItemToInventory(Material.LEATHER_BOOTS,Color.RED,player);
                  addItemToInventory(Material.LEATHER_HELMET,Color.RED,player);
                  // updateInventory is deprecated, hence the suppression; it pushes the changed
                  // inventory to the client.
                  player.updateInventory();
                  Attackteleport(player);
                   }
                 else if(plugin.getConfig().getInt(player.getName()) == 2){
                 player.getInventory().addItem(itembow);
                 player.getInventory().addItem(new ItemStack(Material.ARROW, 1));
                 addItemToInventory(Material.LEATHER_LEGGINGS,Color.BLUE,player);
                 addItemToInventory(Material.LEATHER_CHESTPLATE,Color.BLUE,player);
                 addItemToInventory(Material.LEATHER_BOOTS,Color.BLUE,player);
                 addItemToInventory(Material.LEATHER_HELMET,Color.BLUE,player);
                 player.updateInventory();
                 Defendteleport(player);
                 }else{
                 player.sendMessage(ChatColor.GREEN + "[CastleWars] " + ChatColor.GOLD + "No team selected");
                 }
                 }

                 //Warrior class
                 else if ((sign.getLine(0).equalsIgnoreCase("[Warrior]") || sign.getLine(0).equalsIgnoreCase("[warrior]")) && plugin.getStartGame()) {
                      // The Warrior kit is a stone sword plus four leather pieces, each with
                      // Protection IV.
                      if(plugin.getConfig().getInt(player.getName()) == 1){
                      player.getInventory().addItem(new ItemStack(Material.STONE_SWORD, 1));
                      addItemToInventoryEnchant(Material.LEATHER_BOOTS,Enchantment.PROTECTION_ENVIRONMENTAL,Color.RED,player,4);
                      addItemToInventoryEnchant(Material.LEATHER_CHESTPLATE,Enchantment.PROTECTION_ENVIRONMENTAL,Color.RED,player,4);
                      addItemToInventoryEnchant(Material.LEATHER_HELMET,Enchantment.PROTECTION_ENVIRONMENTAL,Color.RED,player,4);
                      addItemToInventoryEnchant(Material.LEATHER_LEGGINGS,Enchantment.PROTECTION_ENVIRONMENTAL,Color.RED,player,4);
                      player.updateInventory();
                      Attackteleport(player);
                       }
                     else if(plugin.getConfig().getInt(player.getName()) == 2){
                     player.getInventory().addItem(new ItemStack(Material.STONE_SWORD, 1));
                     addItemToInventoryEnchant(Material.LEATHER_BOOTS,Enchantment.PROTECTION_ENVIRONMENTAL,Color.BLUE,player,4);
                     addItemToInventoryEnchant(Material.LEATHER_CHESTPLATE,Enchantment.PROTECTION_ENVIRONMENTAL,Color.BLUE,player,4);
                     addItemToInventoryEnchant(Material.LEATHER_HELMET,Enchantment.PROTECTION_ENVIRONMENTAL,Color.BLUE,player,4);
                     addItemToInventoryEnchant(Material.LEATHER_LEGGINGS,Enchantment.PROTECTION_ENVIRONMENTAL,Color.BLUE,player,4);
                     player.updateInventory();
                     Defendteleport(player);
                     }else{
                     player.sendMessage(ChatColor.GREEN + "[CastleWars] " + ChatColor.GOLD + "No team selected");
                     }
                     }


//Assasin class
                 else if ((sign.getLine(0).equalsIgnoreCase("[Assasin]") || sign.getLine(0).equalsIgnoreCase("[assasin]")) && plugin.getStartGame()) {
                 // The Assassin kit is an invisibility potion, a Power V bow, an iron sword and 10
                 // arrows. Team 1 is teleported before receiving the items and team 2 after.
                 @SuppressWarnings("deprecation")
				Potion potion = new Potion(PotionType.INVISIBILITY);
                   @SuppressWarnings("deprecation")
				ItemStack potionstack = potion.toItemStack(1);
                      ItemStack itembow = new ItemStack(Material.BOW, 1);
                      // ItemStack.addEnchantment rejects levels outside the enchantment's range;
                      // Power's maximum is 5, so level 5 is accepted.
                      itembow.addEnchantment(Enchantment.ARROW_DAMAGE, 5);
                    if(plugin.getConfig().getInt(player.getName()) == 1){
              Attackteleport(player);
                     player.getInventory().addItem(itembow);
              player.getInventory().addItem(potionstack);
              player.getInventory().addItem(new ItemStack(Material.IRON_SWORD, 1));
              player.getInventory().addItem(new ItemStack(Material.ARROW, 10));
              player.updateInventory();
                     }else if(plugin.getConfig().getInt(player.getName()) == 2){
                	 //defend
                     player.getInventory().addItem(itembow);
                     player.getInventory().addItem(potionstack);
                     player.getInventory().addItem(new ItemStack(Material.IRON_SWORD, 1));
                     player.getInventory().addItem(new ItemStack(Material.ARROW, 10));
                     player.updateInventory();
                     Defendteleport(player);
                     }else{
                     player.sendMessage(ChatColor.GREEN + "[CastleWars] " + ChatColor.GOLD + "No team selected");
                     }
                 }


                 //Mage class
	             else if ((sign.getLine(0).equalsIgnoreCase("[Mage]") || sign.getLine(0).equalsIgnoreCase("[mage]")) && plugin.getStartGame()) {
                 // The arguments to Potion are type, level, splash and extended, so each potion
                 // here is a level-1 splash potion that is not extended.
                 @SuppressWarnings("deprecation")
				Potion poisonpotion = new Potion(PotionType.POISON,1,true,false);
                 @SuppressWarnings("deprecation")
				ItemStack poisonpotionstack = poisonpotion.toItemStack(5);
                 @SuppressWarnings("deprecation")
				Potion healpotion = new Potion(PotionType.INSTANT_HEAL,1,true,false);
                 @SuppressWarnings("deprecation")
                 ItemStack healpotionstack = healpotion.toItemStack(5);
                 @SuppressWarnings("deprecation")
                 Potion dampotion = new Potion(PotionType.INSTANT_DAMAGE,1,true,false);
                 @SuppressWarnings("deprecation")
                 ItemStack dampotionstack = dampotion.toItemStack(128);
                         if(plugin.getConfig().getInt(player.getName()) == 1){
                         Attackteleport(player);
                         player.getInventory().addItem(healpotionstack);
                         player.getInventory().addItem(dampotionstack);
                         player.getInventory().addItem(poisonpotionstack);
                         player.getInventory().addItem(healpotionstack);
                         player.getInventory().addItem(dampotionstack);
                         addItemToInventoryEnchant(Material.LEATHER_LEGGINGS,Enchantment.PROTECTION_PROJECTILE,Color.RED,player,1);
                         addItemToInventoryEnchant(Material.LEATHER_HELMET,Enchantment.PROTECTION_PROJECTILE,Color.RED,player,1);
                         addItemToInventoryEnchant(Material.LEATHER_CHESTPLATE,Enchantment.PROTECTION_PROJECTILE,Color.RED,player,1);
                         addItemToInventoryEnchant(Material.LEATHER_BOOTS,Enchantment.PROTECTION_PROJECTILE,Color.RED,player,1);
                         player.updateInventory();
                          }else if(plugin.getConfig().getInt(player.getName()) == 2){
                          player.getInventory().addItem(poisonpotionstack);
                          player.getInventory().addItem(healpotionstack);
                          player.getInventory().addItem(dampotionstack);
                          addItemToInventoryEnchant(Material.LEATHER_LEGGINGS,Enchantment.PROTECTION_PROJECTILE,Color.BLUE,player,1);
                          addItemToInventoryEnchant(Material.LEATHER_HELMET,Enchantment.PROTECTION_PROJECTILE,Color.BLUE,player,1);
                          addItemToInventoryEnchant(Material.LEATHER_CHESTPLATE,Enchantment.PROTECTION_PROJECTILE,Color.BLUE,player,1);
                          addItemToInventoryEnchant(Material.LEATHER_BOOTS,Enchantment.PROTECTION_PROJECTILE,Color.BLUE,player,1);
                          player.updateInventory();
                          Defendteleport(player);
                          }else{
                          player.sendMessage(ChatColor.GREEN + "[CastleWars] " + ChatColor.GOLD + "No team selected");
                          }
                          }
	             else{
                   	   // Reached by unknown first lines and by class signs while the game is
                   	   // stopped; it speaks only when the game is stopped, so an unknown sign
                   	   // during a game does nothing.
                   	   checkStartGameSendString(player);
	             }

            }
        }
    }

    /**
     * Reads the "Defendmain" coordinates, which are the team 2 base used after a kit is given,
     * separate from the "Defend" join point.
     */
    private void Defendteleport(Player player ){
			Location spawn1 = new Location(Bukkit.getWorld("world"), plugin.getConfig().getInt("Defendmain.x"), plugin.getConfig().getInt("Defendmain.y"), plugin.getConfig().getInt("Defendmain.z"));
		    player.teleport(spawn1);
    }

    /**
     * Counterpart for team 1, reading the "Attackmain" coordinates.
     */
    private void Attackteleport(Player player ){
		Location spawn1 = new Location(Bukkit.getWorld("world"), plugin.getConfig().getInt("Attackmain.x"), plugin.getConfig().getInt("Attackmain.y"), plugin.getConfig().getInt("Attackmain.z"));
	    player.teleport(spawn1);
    }

    /**
     * The cast to LeatherArmorMeta needs a leather armor material, and every caller passes one.
     * With ignoreLevelRestriction false, the enchantment is added only within its normal level
     * range; for example, Protection level 4 fits its maximum of 4.
     */
    private void addItemToInventoryEnchant(Material material, Enchantment enchantment, Color color, Player player,int enchantcount) {
	    //creating the dyed, enchanted armor piece
	    ItemStack item = new ItemStack(material, 1);
	    LeatherArmorMeta lam = (LeatherArmorMeta) item.getItemMeta();
	    lam.setColor(color);
	    lam.addEnchant(enchantment, enchantcount , false);
	    // getItemMeta hands back a copy, so it must be written back here, or the dye and
	    // enchantment would not appear on the item.
	    item.setItemMeta(lam);
	    player.getInventory().addItem(item);
	   }

//For armor only
    private void addItemToInventory(Material material, Color color, Player player) {
    //creating the dyed armor piece
    ItemStack item = new ItemStack(material, 1);
    // Same steps as the enchanting helper, but dyes the piece without enchanting it.
    LeatherArmorMeta lam = (LeatherArmorMeta) item.getItemMeta();
    lam.setColor(color);
    item.setItemMeta(lam);
    player.getInventory().addItem(item);
   }

    /**
     * The counter at "<name>.defblock" drives setup. A value above 2 is reset to 2 without
     * recording anything; 2 records the clicked block as BlockOne and leaves 1; 1 records BlockTwo
     * and removes the counter. For example, a counter of 3 needs three clicks: reset, BlockOne,
     * BlockTwo. A value of 0, or a missing key, changes nothing.
     */
    private void getDefBlockLocation(Player player,PlayerInteractEvent event){
    	if(plugin.getConfig().getInt(player.getName() + ".defblock") > 2){
    		plugin.getConfig().set(player.getName() + ".defblock", 2);
    	}else if(plugin.getConfig().getInt(player.getName() + ".defblock") == 2){
    		plugin.getConfig().set(player.getName() + ".defblock", 1);
    		int x = event.getClickedBlock().getX();
			int y = event.getClickedBlock().getY();
			int z = event.getClickedBlock().getZ();
			// The "ini" flag marks the position as set, stored alongside its x, y and z.
			plugin.getConfig().set("BlockOne.ini", true);
			plugin.getConfig().set("BlockOne.x", x);

			plugin.getConfig().set("BlockOne.y", y);

			plugin.getConfig().set("BlockOne.z", z);
			player.sendMessage(ChatColor.GREEN + "[CastleWars] " + ChatColor.GOLD + "Click the defense blocks: 1 left");
			// The new counter value and the BlockOne coordinates reach disk together here.
			plugin.saveConfig();
    	}else if(plugin.getConfig().getInt(player.getName() + ".defblock") == 1){
    		plugin.getConfig().set(player.getName() + ".defblock", null);
    		int x = event.getClickedBlock().getX();
			int y = event.getClickedBlock().getY();
			int z = event.getClickedBlock().getZ();
			plugin.getConfig().set("BlockTwo.ini", true);
			plugin.getConfig().set("BlockTwo.x", x);

			plugin.getConfig().set("BlockTwo.y", y);

			plugin.getConfig().set("BlockTwo.z", z);
			player.sendMessage(ChatColor.GREEN + "[CastleWars] " + ChatColor.GOLD + "Blocks are set");
			// Setting the whole name key to null also removes any team value and any remaining
			// children stored under that name.
			plugin.getConfig().set(player.getName(), null);
			plugin.saveConfig();
    	}
    }
    
    /**
     * Sends its message only when the game flag is false; while a game runs it does nothing.
     */
    public void checkStartGameSendString(Player player){
    	if(!plugin.getStartGame()){
    		player.sendMessage(ChatColor.GREEN + "[CastleWars] " + ChatColor.GOLD + "The game is not started.");
    	}
    }

}
