/*
 * Sets up the plugin's shared state and then starts listening for events. Data is created before
 * Config, whose constructor reads getPluginData(), and Listeners comes last because it caches
 * both.
 */
package com.mivivo.pvpblock;

import java.util.logging.Level;

import org.bukkit.plugin.java.JavaPlugin;

/* Blocks that create a safe-zone where players can't be damaged. */

public final class Main extends JavaPlugin {
	/* Variables */
	private Config config;
	private Data data;

	@Override
	public void onEnable() {
		data = new Data(this);
		config = new Config(this);
		new Listeners(this);
		getCommand("pvpblock").setExecutor(new Commands(this));
		// The update check runs only when auto-update is enabled, and it logs only on SUCCESS.
		if (config.isAutoUpdated()) {
			if (new Updater(this, 70676, this.getFile(), Updater.UpdateType.DEFAULT, true).getResult() == Updater.UpdateResult.SUCCESS) {
				getLogger().log(Level.INFO, "An update was found and downloaded.");
			}
		}
	}
	
	public Config getPluginConfig() {
		return config;
	}
	
	public Data getPluginData() {
		return data;
	}
	

}
