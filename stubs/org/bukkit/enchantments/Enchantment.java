// Stand-in for the Bukkit API (not Bukkit's code): only what CastleWars and the stand-in host call.
package org.bukkit.enchantments;

public abstract class Enchantment {
	public static final Enchantment ARROW_INFINITE = new Enchantment("ARROW_INFINITE") {
	};
	public static final Enchantment ARROW_DAMAGE = new Enchantment("ARROW_DAMAGE") {
	};
	public static final Enchantment PROTECTION_ENVIRONMENTAL = new Enchantment("PROTECTION_ENVIRONMENTAL") {
	};
	public static final Enchantment PROTECTION_PROJECTILE = new Enchantment("PROTECTION_PROJECTILE") {
	};

	private final String name;

	protected Enchantment(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		return name;
	}
}
