// Stand-in for Minecraft's Vec3i (class_2382): an immutable integer 3D vector.
package net.minecraft;

public class class_2382 {
    private final int x, y, z;

    public class_2382(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public int method_10263() { return x; } // getX
    public int method_10264() { return y; } // getY
    public int method_10260() { return z; } // getZ

    // getManhattanDistance
    public int method_19455(class_2382 o) { return Math.abs(o.x - x) + Math.abs(o.y - y) + Math.abs(o.z - z); }

    @Override
    public boolean equals(Object o) { return o instanceof class_2382 v && v.x == x && v.y == y && v.z == z; }

    @Override
    public int hashCode() { return (y + z * 31) * 31 + x; }

    /**
     * Vanilla prints labelled fields through Guava's toStringHelper; this prints only [x, y, z].
     */
    @Override
    public String toString() { return "[" + x + ", " + y + ", " + z + "]"; }
}
