/*
 * Keeps a list of block locations and stores it as JSON in data.json in the plugin's data folder,
 * with pretty printing when the config enables it. Building the object creates the file if it is
 * absent and loads it. Loading keeps only saved points whose world is known to the server and
 * whose block is currently a configured material. locationInRange reports whether a position lies
 * within the squared range of any kept block in the same world, and drops entries whose block no
 * longer qualifies. Every change to the list rewrites the whole file.
 */
package com.mivivo.pvpblock.data;

import com.mivivo.pvpblock.PluginConfig;
import com.mivivo.pvpblock.PvPBlock;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.craftbukkit.libs.com.google.gson.Gson;
import org.bukkit.craftbukkit.libs.com.google.gson.GsonBuilder;
import org.bukkit.craftbukkit.libs.com.google.gson.reflect.TypeToken;

public class Data {
    private final PvPBlock plugin = PvPBlock.getPlugin();
    /**
     * This is taken from the plugin during construction, so Data must be created after
     * PluginConfig.
     */
    private final PluginConfig pluginConfig = plugin.getPluginConfig();
    private final File file = new File(plugin.getDataFolder().getPath() + File.separator + "data.json");
    private final Gson gson;

    private List<Location> blockLocations = new ArrayList<>();

    public Data() {
        if (pluginConfig.shouldPrettyPrint()) {
            gson = new GsonBuilder().setPrettyPrinting().create();
        } else {
            gson = new Gson();
        }

        try {
            // createNewFile leaves an existing file untouched. A new, empty file makes fromJson
            // return null, which read() handles.
            file.createNewFile();
        } catch (IOException ex) {
            ex.printStackTrace();
        }

        read();
    }

    /**
     * Each Location is turned into a Point before serialising. I/O errors are printed, not thrown,
     * so the in-memory list can differ from the file.
     */
    private void write() {
        try {
            FileWriter out = new FileWriter(file);
            List<Point> points = new ArrayList<>();

            for (Location l : blockLocations) {
                points.add(new Point(l));
            }

            out.write(gson.toJson(points));
            out.close();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    private void read() {
        try {
            BufferedReader in = new BufferedReader(new FileReader(file));
            // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
            // Point objects rather than maps.
            Collection<Point> points = gson.fromJson(in, new TypeToken<Collection<Point>>(){}.getType());
            in.close();

            if (points == null) {
                return;
            }

            for (Point p : points) {
                Location l = p.getLocation();

                if (Bukkit.getWorld(l.getWorld().getUID()) != null
                        && pluginConfig.containsMaterial(l.getBlock().getType())) {
                    blockLocations.add(l);
                }
            }

            // Writing back removes the filtered-out points from the file.
            write();
        } catch (IOException ex) {
            ex.printStackTrace();
        }

        // This second pass removes any entry whose block is no longer a configured material, and
        // writes only if something was removed.
        boolean changeMade = false;

        Iterator<Location> itr = blockLocations.iterator();

        while (itr.hasNext()) {
            Location l = itr.next();

            if (!pluginConfig.containsMaterial(l.getBlock().getType())) {
                itr.remove();
                changeMade = true;
            }
        }

        if (changeMade) {
            write();
        }
    }

    /**
     * Example: a material configured with range 10 is stored as 100. A position 6 blocks east and
     * 8 blocks north of the block has a squared distance of 100, so it is in range. The early
     * return stops the pruning at the first match, so later stale entries stay until a later call.
     */
    public boolean locationInRange(Location location) {
        Iterator<Location> itr = blockLocations.iterator();

        boolean blocksModified = false;

        while (itr.hasNext()) {
            Location next = itr.next();
            Material material = next.getBlock().getType();

            if (pluginConfig.containsMaterial(material)) {
                // The world is compared first because Bukkit's distanceSquared throws for
                // locations in different worlds.
                if (next.getWorld().equals(location.getWorld())
                        && next.distanceSquared(location) <= pluginConfig.getRangeOfMaterial(material)) {
                    return true;
                }
            } else {
                itr.remove();
                blocksModified = true;
            }
        }

        if (blocksModified) {
            write();
        }

        return false;
    }

    /**
     * Duplicates are not checked. Each call rewrites the whole file.
     */
    public void addEntry(Location location) {
        blockLocations.add(location);
        write();
    }

    public boolean removeEntry(Location location) {
        // Removes only the first entry equal to the location. The file is rewritten only when
        // something matched.
        boolean entryRemoved = blockLocations.remove(location);

        if (entryRemoved) {
            write();
        }

        return entryRemoved;
    }

    public void reload() {
        // read() appends to the list, so clearing first prevents duplicate entries.
        blockLocations.clear();
        read();
    }
}
