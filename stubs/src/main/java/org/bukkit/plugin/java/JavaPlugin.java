/*
 * Loads a plug-in jar through its own class loader, reads plugin.yml for the main class, name and
 * command usages, then sets the plug-in's fields and enables it; config calls read config.yml from
 * the data folder, with the jar's copy as defaults.
 */
package org.bukkit.plugin.java;

import java.io.*;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.Map;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/** Stand-in for the Bukkit API: the base of a plug-in, which the stand-in server loads and enables. */
public class JavaPlugin {
    private File file;
    private File dataFolder;
    private Server server;
    private Logger logger;
    private Map<String, Command> commands;
    private FileConfiguration config;

    /**
     * Bukkit's JavaPlugin has no such method; there, the server's plugin loader does this work.
     */
    public static void load(File file, File pluginsFolder, Server server, PrintStream out, Map<String, Command> commands)
            throws Exception {
        ClassLoader loader = new URLClassLoader(new URL[] {file.toURI().toURL()}, JavaPlugin.class.getClassLoader());
        FileConfiguration description = YamlConfiguration.loadConfiguration(loader.getResourceAsStream("plugin.yml"));
        JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getString("main")).getConstructor().newInstance();
        String name = description.getString("name");
        plugin.file = file;
        plugin.dataFolder = new File(pluginsFolder, name);
        plugin.server = server;
        plugin.commands = commands;
        plugin.logger = new Logger(name, null) {
            @Override
            public void log(LogRecord record) {
                out.println("[" + name + "] " + record.getLevel() + ": " + record.getMessage());
            }
        };
        for (String command : description.getConfigurationSection("commands").getKeys(false)) {
            commands.put(command, new Command(description.getString("commands." + command + ".usage")));
        }
        plugin.onEnable();
    }

    public void onEnable() {
    }

    public FileConfiguration getConfig() {
        if (config == null) {
            reloadConfig();
        }
        return config;
    }

    public void reloadConfig() {
        config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
        config.setDefaults(YamlConfiguration.loadConfiguration(getResource("config.yml")));
    }

    public void saveDefaultConfig() {
        File target = new File(dataFolder, "config.yml");
        if (!target.exists()) {
            dataFolder.mkdirs();
            try {
                Files.copy(getResource("config.yml"), target.toPath());
            } catch (IOException ex) {
                throw new UncheckedIOException(ex);
            }
        }
    }

    public InputStream getResource(String name) {
        return getClass().getClassLoader().getResourceAsStream(name);
    }

    public Logger getLogger() {
        return logger;
    }

    public File getDataFolder() {
        return dataFolder;
    }

    public File getFile() {
        return file;
    }

    public Server getServer() {
        return server;
    }

    public Command getCommand(String name) {
        return commands.get(name);
    }
}
