// Stand-in for the Bukkit API (not Bukkit's code): only what CastleWars and the stand-in host call.
package org.bukkit.block;

import org.bukkit.Material;

public interface Block {
	int getX();

	int getY();

	int getZ();

	Material getType();

	BlockState getState();
}
