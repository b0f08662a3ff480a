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
 * Stand-in for the game server: in its folder it loads the worlds "world" and "world_nether" and the plug-ins (jars or
 * class folders), then plays the actions of its input, one a line (see the README), to "stop" or its end, and saves the worlds.
 */
public class Server {
    final List<World> worlds;
    private final PluginManager pluginManager = new PluginManager();

    private Server(World... worlds) {
        this.worlds = List.of(worlds);
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public static void main(String[] args) throws Exception {
        File[] jars = new File("plugins").listFiles((folder, name) -> name.endsWith(".jar"));
        run(new File("."), new BufferedReader(new InputStreamReader(System.in)), System.out, jars == null ? new File[0] : jars);
    }

    public static void run(File folder, BufferedReader in, PrintStream out, File... plugins) throws Exception {
        // Each call builds new worlds from the folder's .properties files and loads the plug-ins
        // afresh, so successive calls on one folder act as server restarts.
        Server server = Bukkit.server = new Server(new World(folder, "world"), new World(folder, "world_nether"));
        Map<String, Command> commands = new HashMap<>();
        for (File plugin : plugins) {
            JavaPlugin.load(plugin, new File(folder, "plugins"), server, out, commands);
        }
        Map<String, Player> players = new HashMap<>();
        Function<String, Player> player = name -> players.computeIfAbsent(name,
                key -> new Player(key, new Location(server.worlds.get(0), 0, 0, 0), out));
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
                        BlockBreakEvent event = new BlockBreakEvent(block, player.apply(a[1]));
                        event.setCancelled(a[a.length - 1].equals("cancelled"));
                        server.pluginManager.callEvent(event);
                        // The block turns to air only after the listeners saw the event, and only
                        // if it ended uncancelled.
                        block.setType(event.isCancelled() ? block.getType() : Material.AIR);
                    }
                    case "damage" -> {
                        EntityDamageEvent event = a.length > 2
                                ? new EntityDamageByEntityEvent(player.apply(a[2]), player.apply(a[1]))
                                : new EntityDamageEvent(player.apply(a[1]));
                        server.pluginManager.callEvent(event);
                        out.println(event.isCancelled() ? "Damage cancelled" : "Damage not cancelled");
                    }
                    case "explode" -> {
                        Block block = server.at(a, 1).getBlock();
                        server.pluginManager.callEvent(new EntityExplodeEvent(List.of(block)));
                        block.setType(Material.AIR);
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
        for (World world : server.worlds) {
            world.save();
        }
    }

    private Location at(String[] a, int first) {
        // An optional word after the coordinates names the world; a missing or unknown name means
        // the first world.
        World world = Objects.requireNonNullElse(Bukkit.getWorld(a.length > first + 3 ? a[first + 3] : ""), worlds.get(0));
        return new Location(world, Double.parseDouble(a[first]), Double.parseDouble(a[first + 1]), Double.parseDouble(a[first + 2]));
    }
}
