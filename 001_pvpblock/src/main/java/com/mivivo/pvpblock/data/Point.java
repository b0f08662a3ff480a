package com.mivivo.pvpblock.data;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;

/**
 * One location as written to data.json: the world's UID and the coordinates.
 */
public class Point {
    private final UUID world;
    private final double x;
    private final double y;
    private final double z;

    public Point(Location location) {
        world = location.getWorld().getUID();
        x = location.getX();
        y = location.getY();
        z = location.getZ();
    }

    public Location getLocation() {
        return new Location(Bukkit.getWorld(world), x, y, z);
    }
}
