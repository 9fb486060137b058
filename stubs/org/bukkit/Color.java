// Stand-in for the Bukkit API (not Bukkit's code): only what CastleWars and the stand-in host call.
package org.bukkit;

public final class Color {
	public static final Color RED = new Color("red");
	public static final Color BLUE = new Color("blue");

	private final String name;

	private Color(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		// Gives the name; Bukkit's Color prints RGB values instead.
		return name;
	}
}
