package org.bukkit;

/** Stand-in for the Bukkit API: a few of the game's materials. */
public enum Material {
    AIR, STONE, DIRT, GOLD_BLOCK, IRON_BLOCK, DIAMOND_BLOCK, EMERALD_BLOCK, OBSIDIAN;

    public static Material getMaterial(String name) {
        for (Material material : values()) {
            if (material.name().equals(name)) {
                return material;
            }
        }
        return null;
    }
}
