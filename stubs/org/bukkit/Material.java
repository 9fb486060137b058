// Stand-in for the Bukkit API (not Bukkit's code): only what CastleWars and the stand-in host call.
package org.bukkit;

public enum Material {
	WALL_SIGN, SIGN_POST, BOW, ARROW, LEATHER_HELMET, LEATHER_CHESTPLATE, LEATHER_LEGGINGS, LEATHER_BOOTS, STONE_SWORD, IRON_SWORD, POTION, STONE
}
