package org.bukkit;

import java.io.*;
import java.util.*;
import java.util.function.Function;

import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.*;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Stand-in for the game server: in its folder it loads the world "world" and the plug-ins, then plays the actions of
 * its input, one a line (see the README), until "stop" or the end of input, and saves the world.
 */
public class Server {
    final World world;
    private final PluginManager pluginManager = new PluginManager();

    private Server(World world) {
        this.world = world;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    /** Runs in the current folder with the jars of plugins/. */
    public static void main(String[] args) throws Exception {
        File[] jars = new File("plugins").listFiles((folder, name) -> name.endsWith(".jar"));
        run(new File("."), new BufferedReader(new InputStreamReader(System.in)), System.out, jars == null ? new File[0] : jars);
    }

    /** Runs in the folder with the plug-ins in the given jars or class folders, printing to out. */
    public static void run(File folder, BufferedReader in, PrintStream out, File... plugins) throws Exception {
        Server server = Bukkit.server = new Server(new World(new File(folder, "world.properties")));
        Map<String, Command> commands = new HashMap<>();
        for (File plugin : plugins) {
            JavaPlugin.load(plugin, new File(folder, "plugins"), server, out, commands);
        }
        Map<String, Player> players = new HashMap<>();
        Function<String, Player> player = name -> players.computeIfAbsent(name,
                key -> new Player(key, new Location(server.world, 0, 0, 0), out));
        for (String line; (line = in.readLine()) != null && !line.equals("stop");) {
            String[] a = line.trim().split(" +");
            try {
                switch (a[0]) {
                    case "op" -> player.apply(a[1]).setOp(true);
                    case "tp" -> player.apply(a[1]).teleport(server.at(a, 2));
                    case "place" -> {
                        Block block = server.at(a, 3).getBlock();
                        block.setType(Material.valueOf(a[2].toUpperCase()));
                        server.pluginManager.callEvent(new BlockPlaceEvent(block, player.apply(a[1])));
                    }
                    case "break" -> {
                        Block block = server.at(a, 2).getBlock();
                        server.pluginManager.callEvent(new BlockBreakEvent(block, player.apply(a[1])));
                        block.setType(Material.AIR);
                    }
                    case "damage" -> {
                        EntityDamageEvent event = a.length > 2
                                ? new EntityDamageByEntityEvent(player.apply(a[2]), player.apply(a[1]))
                                : new EntityDamageEvent(player.apply(a[1]));
                        server.pluginManager.callEvent(event);
                        out.println(event.isCancelled() ? "Damage cancelled" : "Damage not cancelled");
                    }
                    case "explode" -> {
                        server.at(a, 1).getBlock().setType(Material.AIR);
                        server.pluginManager.callEvent(new EntityExplodeEvent());
                    }
                    default -> {
                        Command command = commands.get(a[0]);
                        if (command == null) {
                            out.println("Unknown command: " + a[0]);
                        } else {
                            command.execute(out::println, a[0], Arrays.copyOfRange(a, 1, a.length));
                        }
                    }
                }
            } catch (Exception ex) {
                out.println("Error: " + ex);
            }
        }
        server.world.save();
    }

    private Location at(String[] a, int first) {
        return new Location(world, Double.parseDouble(a[first]), Double.parseDouble(a[first + 1]), Double.parseDouble(a[first + 2]));
    }
}
