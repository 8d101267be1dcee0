// Stand-in for the Beta 1.8.1 game server / ModLoader(MP): only what the mod calls; no registry serves the real one.
package net.minecraft.server;

public class Vec3D {
    public double a, b, c;

    public Vec3D(double x, double y, double z) {
        a = x; b = y; c = z;
    }

    /** Creates a vector. */
    public static Vec3D b(double x, double y, double z) {
        return new Vec3D(x, y, z);
    }

    /** Distance to another vector. */
    public double b(Vec3D v) {
        double dx = v.a - a, dy = v.b - b, dz = v.c - c;
        return Math.sqrt(dx * dx + dy * dy + dz * dz);
    }
}
