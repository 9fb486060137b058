// Stand-in for the Bukkit API (not Bukkit's code): only what CastleWars and the stand-in host call.
package org.bukkit;

public enum ChatColor {
	GREEN('a'), WHITE('f'), GOLD('6');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00A7" + code;
	}
}
