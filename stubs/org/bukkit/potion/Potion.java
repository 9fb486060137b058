// Stand-in for the Bukkit API (not Bukkit's code): only what CastleWars and the stand-in host call.
package org.bukkit.potion;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

import standin.StandInMeta;

public class Potion {
	private final PotionType type;
	private final int level;
	private final boolean splash;

	public Potion(PotionType type) {
		this(type, 1, false, false);
	}

	/**
	 * extendedDuration is ignored here, unlike in Bukkit.
	 */
	public Potion(PotionType type, int level, boolean splash, boolean extendedDuration) {
		this.type = type;
		this.level = level;
		this.splash = splash;
	}

	public ItemStack toItemStack(int amount) {
		ItemStack item = new ItemStack(Material.POTION, amount);
		StandInMeta meta = (StandInMeta) item.getItemMeta();
		meta.potion = type + " " + level + (splash ? " splash" : "");
		item.setItemMeta(meta);
		return item;
	}
}
