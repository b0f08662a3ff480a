package org.bukkit.entity;

import org.bukkit.Location;

/** Stand-in for the Bukkit API: something in the world. */
public interface Entity {
    Location getLocation();
}
