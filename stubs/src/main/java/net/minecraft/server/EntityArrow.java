// Stand-in for the Beta 1.8.1 game server / ModLoader(MP): only what the mod calls; no registry serves the real one.
package net.minecraft.server;

public class EntityArrow extends Entity {
    private int xTile = -1, yTile = -1, zTile = -1, inTile, inData;
    private boolean inGround;
    public int shake;

    public EntityArrow(World world) {
        super(world);
        b(0.5F, 0.5F);
    }

    protected void b() {
    }

    public void s_() {
        super.s_();
        if (shake > 0) shake--;
        if (inGround) return;
        motY -= 0.05D;
        move(motX, motY, motZ);
        if (onGround) {
            inGround = true;
            shake = 7;
        }
    }

    protected void a(NBTTagCompound nbt) {
        inGround = nbt.m("inGround");
    }

    protected void b(NBTTagCompound nbt) {
        nbt.a("inGround", inGround);
    }
}
