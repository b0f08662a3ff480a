package org.bukkit.util;

/** Stand-in for the Bukkit API: three coordinates, written as "x,y,z". */
public class Vector {
    private final double x;
    private final double y;
    private final double z;

    public Vector(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Vector toBlockVector() {
        return new Vector(Math.floor(x), Math.floor(y), Math.floor(z));
    }

    @Override
    public String toString() {
        return x + "," + y + "," + z;
    }
}
