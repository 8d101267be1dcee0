// Stand-in for the Beta 1.8.1 game server / ModLoader(MP): only what the mod calls; no registry serves the real one.
package net.minecraft.server;

public class AxisAlignedBB {
    public double a, b, c, d, e, f;

    private AxisAlignedBB(double x0, double y0, double z0, double x1, double y1, double z1) {
        a = x0; b = y0; c = z0; d = x1; e = y1; f = z1;
    }

    /** Creates a box from its min and max corners. */
    public static AxisAlignedBB b(double x0, double y0, double z0, double x1, double y1, double z1) {
        return new AxisAlignedBB(x0, y0, z0, x1, y1, z1);
    }

    public void c(double x0, double y0, double z0, double x1, double y1, double z1) {
        a = x0; b = y0; c = z0; d = x1; e = y1; f = z1;
    }

    /** This box stretched along a motion. */
    public AxisAlignedBB a(double dx, double dy, double dz) {
        return b(dx < 0 ? a + dx : a, dy < 0 ? b + dy : b, dz < 0 ? c + dz : c,
                dx > 0 ? d + dx : d, dy > 0 ? e + dy : e, dz > 0 ? f + dz : f);
    }

    /** This box grown on every side. */
    public AxisAlignedBB b(double x, double y, double z) {
        return b(a - x, b - y, c - z, d + x, e + y, f + z);
    }

    public AxisAlignedBB d(double dx, double dy, double dz) {
        a += dx; b += dy; c += dz; d += dx; e += dy; f += dz;
        return this;
    }

    public boolean a(AxisAlignedBB o) {
        return o.d > a && o.a < d && o.e > b && o.b < e && o.f > c && o.c < f;
    }

    /** Where the segment from start to end first enters this box, or null. */
    public MovingObjectPosition a(Vec3D start, Vec3D end) {
        double[] lo = {a, b, c}, hi = {d, e, f};
        double[] s = {start.a, start.b, start.c}, dir = {end.a - start.a, end.b - start.b, end.c - start.c};
        double tIn = 0, tOut = 1;
        int face = -1;
        for (int ax = 0; ax < 3; ax++) {
            if (dir[ax] == 0) {
                if (s[ax] < lo[ax] || s[ax] > hi[ax]) return null;
                continue;
            }
            double t0 = (lo[ax] - s[ax]) / dir[ax], t1 = (hi[ax] - s[ax]) / dir[ax];
            int f0 = new int[] {4, 0, 2}[ax];
            if (t0 > t1) { double t = t0; t0 = t1; t1 = t; f0++; }
            if (t0 > tIn) { tIn = t0; face = f0; }
            if (t1 < tOut) tOut = t1;
            if (tIn > tOut) return null;
        }
        if (face < 0) return null;
        MovingObjectPosition hit = new MovingObjectPosition(0, 0, 0, face,
                Vec3D.b(s[0] + dir[0] * tIn, s[1] + dir[1] * tIn, s[2] + dir[2] * tIn));
        return hit;
    }
}
