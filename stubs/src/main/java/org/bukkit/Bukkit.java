package org.bukkit;

import java.util.UUID;

/** Stand-in for the Bukkit API: finds a world of the stand-in server. */
public final class Bukkit {
    static Server server;

    public static World getWorld(UUID uid) {
        return server.worlds.stream().filter(world -> world.getUID().equals(uid)).findFirst().orElse(null);
    }

    public static World getWorld(String name) {
        return server.worlds.stream().filter(world -> world.getName().equals(name)).findFirst().orElse(null);
    }
}
