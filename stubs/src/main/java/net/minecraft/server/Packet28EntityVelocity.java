// Stand-in for the Beta 1.8.1 game server / ModLoader(MP): only what the mod calls; no registry serves the real one.
package net.minecraft.server;

public class Packet28EntityVelocity extends Packet {
    public int a, b, c, d;

    public Packet28EntityVelocity(int id, double x, double y, double z) {
        a = id;
        b = (int) (Math.max(-3.9D, Math.min(3.9D, x)) * 8000.0D);
        c = (int) (Math.max(-3.9D, Math.min(3.9D, y)) * 8000.0D);
        d = (int) (Math.max(-3.9D, Math.min(3.9D, z)) * 8000.0D);
    }
}
