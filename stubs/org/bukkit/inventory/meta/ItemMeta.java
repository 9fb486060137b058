// Stand-in for the Bukkit API (not Bukkit's code): only what CastleWars and the stand-in host call.
package org.bukkit.inventory.meta;

import org.bukkit.enchantments.Enchantment;

public interface ItemMeta {
	boolean addEnchant(Enchantment enchantment, int level, boolean ignoreLevelRestriction);
}
