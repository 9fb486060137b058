// Stand-in for the Bukkit API (not Bukkit's code): only what CastleWars and the stand-in host call.
package org.bukkit.configuration.file;

public abstract class FileConfiguration {
	private final FileConfigurationOptions options = new FileConfigurationOptions();

	public abstract String getString(String path);

	public abstract int getInt(String path);

	public abstract boolean getBoolean(String path);

	public abstract void set(String path, Object value);

	public FileConfigurationOptions options() {
		return options;
	}
}
