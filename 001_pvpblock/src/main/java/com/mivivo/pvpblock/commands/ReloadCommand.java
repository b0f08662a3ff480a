/*
 * Runs /<command> reload: reloads the config, then the data, and confirms to the sender; any other
 * arguments return false, which makes the server print the usage.
 */
package com.mivivo.pvpblock.commands;

import com.mivivo.pvpblock.PvPBlock;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class ReloadCommand implements CommandExecutor {
    private final PvPBlock plugin = PvPBlock.getPlugin();

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (args.length != 1 || !args[0].equalsIgnoreCase("reload")) {
            return false;
        }

        // The config goes first, because Data drops entries whose material is no longer configured.
        plugin.getPluginConfig().reload();
        plugin.getData().reload();
        sender.sendMessage(ChatColor.GREEN + "Reloaded config.yml and data.json.");
        return true;
    }
}
