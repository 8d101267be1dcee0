// Stand-in for the Beta 1.8.1 game server / ModLoader(MP): only what the mod calls; no registry serves the real one.
package net.minecraft.server;

public class MovingObjectPosition {
    public int b, c, d, e;
    public Vec3D f;
    public Entity g;

    public MovingObjectPosition(int i, int j, int k, int side, Vec3D hit) {
        b = i; c = j; d = k; e = side; f = hit;
    }

    public MovingObjectPosition(Entity entity) {
        g = entity;
        f = Vec3D.b(entity.locX, entity.locY, entity.locZ);
    }
}
