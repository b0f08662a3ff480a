/*
 * Sets up the plugin when the server enables it. onEnable stores the static instance, then builds
 * the config, the saved block data, the listeners and the /pvpblock command executor. The order
 * matters because PluginConfig and Data look up the plugin, and Data also looks up the config,
 * while they are being built.
 */
package com.mivivo.pvpblock;

import com.mivivo.pvpblock.commands.ReloadCommand;
import com.mivivo.pvpblock.data.Data;

import org.bukkit.plugin.java.JavaPlugin;

public class PvPBlock extends JavaPlugin {
    private static PvPBlock plugin;

    private PluginConfig pluginConfig;
    private Data data;

    @Override
    public void onEnable() {
        // Must run before anything else, since the objects built below call getPlugin() in their
        // field initialisers.
        plugin = this;

        this.pluginConfig = new PluginConfig();
        this.data = new Data();

        new Listeners();

        this
            .getCommand("pvpblock")
            .setExecutor(new ReloadCommand());
    }

    public PluginConfig getPluginConfig() {
        return pluginConfig;
    }

    public Data getData() {
        return data;
    }

    public static PvPBlock getPlugin() {
        return plugin;
    }
}
