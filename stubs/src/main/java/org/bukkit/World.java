package org.bukkit;

import java.io.*;
import java.util.*;

import org.bukkit.block.Block;

/**
 * Stand-in for the Bukkit API: a world, whose UID and block types are kept in <name>.properties of the server folder.
 * It hands out one Block object a place, so equal blocks are the same object.
 */
public class World {
    private final String name;
    private final File file;
    private final Properties saved = new Properties();
    private final Map<String, Block> blocks = new HashMap<>();

    World(File folder, String name) throws IOException {
        this.name = name;
        file = new File(folder, name + ".properties");
        if (file.exists()) {
            try (Reader in = new FileReader(file)) {
                saved.load(in);
            }
        }
        saved.putIfAbsent("uid", UUID.randomUUID().toString());
    }

    void save() throws IOException {
        blocks.forEach((key, block) -> saved.setProperty(key, block.getType().name()));
        try (Writer out = new FileWriter(file)) {
            saved.store(out, null);
        }
    }

    public UUID getUID() {
        return UUID.fromString(saved.getProperty("uid"));
    }

    public String getName() {
        return name;
    }

    public Block getBlockAt(Location location) {
        Location at = new Location(this, Math.floor(location.getX()), Math.floor(location.getY()), Math.floor(location.getZ()));
        return blocks.computeIfAbsent(at.toVector().toString(),
                key -> new Block(at, Material.valueOf(saved.getProperty(key, "AIR"))));
    }
}
