// Stand-in for the Bukkit API (not Bukkit's code): only what CastleWars and the stand-in host call.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.ItemMeta;

import standin.StandInMeta;

public class ItemStack {
	private final Material type;
	private final int amount;
	private StandInMeta meta = new StandInMeta();

	public ItemStack(Material type, int amount) {
		this.type = type;
		this.amount = amount;
	}

	/**
	 * Skips the checks by which Bukkit throws.
	 */
	public void addEnchantment(Enchantment enchantment, int level) {
		meta.addEnchant(enchantment, level, false);
	}

	public ItemMeta getItemMeta() {
		return meta.copy();
	}

	public boolean setItemMeta(ItemMeta itemMeta) {
		meta = ((StandInMeta) itemMeta).copy();
		return true;
	}

	@Override
	public String toString() {
		return type + " x" + amount + meta;
	}
}
