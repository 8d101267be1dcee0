// Stand-in for the Beta 1.8.1 game server / ModLoader(MP): only what the mod calls; no registry serves the real one.
package net.minecraft.server;

/**
 * This stub's dropped item has no player pickup, unlike the game's, so it only falls, slows and is
 * removed once ticksLived reaches 6000.
 */
public class EntityItem extends Entity {
    public ItemStack itemStack;
    public int pickupDelay;

    public EntityItem(World world, double x, double y, double z, ItemStack stack) {
        super(world);
        b(0.25F, 0.25F);
        heightOffset = height / 2.0F;
        setPosition(x, y, z);
        itemStack = stack;
    }

    protected void b() {
    }

    public void s_() {
        super.s_();
        if (pickupDelay > 0) pickupDelay--;
        motY -= 0.04D;
        move(motX, motY, motZ);
        motX *= 0.98D;
        motY *= 0.98D;
        motZ *= 0.98D;
        if (ticksLived >= 6000) die();
    }

    protected void a(NBTTagCompound nbt) {
        itemStack = new ItemStack(nbt.d("id"), nbt.c("Count"), nbt.d("Damage"));
    }

    protected void b(NBTTagCompound nbt) {
        nbt.a("id", (short) itemStack.id);
        nbt.a("Count", (byte) itemStack.count);
        nbt.a("Damage", (short) itemStack.damage);
    }
}
