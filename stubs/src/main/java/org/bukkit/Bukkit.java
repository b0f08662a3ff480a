package org.bukkit;

import java.util.UUID;

/** Stand-in for the Bukkit API: finds the one world of the stand-in server. */
public final class Bukkit {
    static Server server;

    public static World getWorld(UUID uid) {
        return server.world.getUID().equals(uid) ? server.world : null;
    }

    public static World getWorld(String name) {
        return server.world.getName().equals(name) ? server.world : null;
    }
}
