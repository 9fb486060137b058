// Stand-in for the Bukkit server (not Bukkit's code): the meta of an item, its colour, enchantments and potion.
package standin;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Color;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.LeatherArmorMeta;

public class StandInMeta implements LeatherArmorMeta {
	public String potion;
	private Color color;
	private final Map<Enchantment, Integer> enchantments = new LinkedHashMap<Enchantment, Integer>();

	/**
	 * Ignores ignoreLevelRestriction and always stores the level, while Bukkit refuses
	 * out-of-range levels unless told.
	 */
	@Override
	public boolean addEnchant(Enchantment enchantment, int level, boolean ignoreLevelRestriction) {
		enchantments.put(enchantment, level);
		return true;
	}

	@Override
	public void setColor(Color color) {
		this.color = color;
	}

	public StandInMeta copy() {
		StandInMeta copy = new StandInMeta();
		copy.potion = potion;
		copy.color = color;
		copy.enchantments.putAll(enchantments);
		return copy;
	}

	@Override
	public String toString() {
		return (potion == null ? "" : " " + potion) + (color == null ? "" : " " + color) + (enchantments.isEmpty() ? "" : " " + enchantments);
	}
}
