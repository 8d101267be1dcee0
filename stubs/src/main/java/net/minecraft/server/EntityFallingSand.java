// Stand-in for the Beta 1.8.1 game server / ModLoader(MP): only what the mod calls; no registry serves the real one.
package net.minecraft.server;

public class EntityFallingSand extends Entity {
    public int a, data;

    public EntityFallingSand(World world, double x, double y, double z, int id, int data) {
        super(world);
        a = id;
        this.data = data;
        preventEntitySpawning = true;
        b(0.98F, 0.98F);
        heightOffset = height / 2.0F;
        setPosition(x, y, z);
    }

    protected void b() {
    }

    /** Falls and sets its block where it lands. */
    public void s_() {
        super.s_();
        motY -= 0.04D;
        move(motX, motY, motZ);
        motY *= 0.98D;
        if (onGround) {
            int i = MathHelper.floor(locX), j = MathHelper.floor(locY), k = MathHelper.floor(locZ);
            die();
            if (!world.a(a, i, j, k, true, 1) || !world.setTypeIdAndData(i, j, k, a, data)) {
                Block.byId[a].g(world, i, j, k, data);
            }
        }
    }

    protected void a(NBTTagCompound nbt) {
        a = nbt.c("Tile") & 255;
    }

    protected void b(NBTTagCompound nbt) {
        nbt.a("Tile", (byte) a);
    }
}
