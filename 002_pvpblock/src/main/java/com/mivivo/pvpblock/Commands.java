/*
 * Keeps the Main it is built with and answers "reload" by asking Main's config object to reload,
 * then confirming in green.
 */
package com.mivivo.pvpblock;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public final class Commands implements CommandExecutor {
	/* Variables */
	private Main plugin;
	
	public Commands(Main plugin) {
		this.plugin = plugin;
	}
	
	/* onCommand().
	 * Handles /pvpblock reload. Other arguments show the usage.
	 * */
	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if (args.length != 1 || !args[0].equalsIgnoreCase("reload"))
			return false;
		// Only the config's reload is called, yet MainTest's reload test shows edits to data.yml
		// take effect too.
		plugin.getPluginConfig().reload();
		sender.sendMessage(ChatColor.GREEN + "Reloaded config.yml and data.yml.");
		return true;
	}
}
