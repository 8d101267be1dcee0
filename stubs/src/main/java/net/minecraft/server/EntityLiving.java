// Stand-in for the Beta 1.8.1 game server / ModLoader(MP): only what the mod calls; no registry serves the real one.
package net.minecraft.server;

public abstract class EntityLiving extends Entity {
    public int health = 10;
    public String texture = "/mob/char.png";
    public float U;
    public boolean bZ;

    public EntityLiving(World world) {
        super(world);
        preventEntitySpawning = true;
    }

    protected void b() {
    }

    /** Heals. */
    public void c(int i) {
        if (health > 0) health = Math.min(20, health + i);
    }

    public void s_() {
        super.s_();
        if (health <= 0) {
            die();
            return;
        }
        c_();
        motY -= 0.08D;
        move(motX, motY, motZ);
        motX *= onGround ? 0.546D : 0.91D;
        motY *= 0.98D;
        motZ *= onGround ? 0.546D : 0.91D;
    }

    /**
     * Unlike the game, a second hit inside the invulnerable window never deals the extra damage,
     * and there is no armour, knockback or death animation: reaching zero health removes the
     * entity at once.
     */
    public boolean a(DamageSource damagesource, int i) {
        if (world.isStatic || dead || noDamageTicks > 10) return false;
        noDamageTicks = 20;
        health -= i;
        if (health <= 0) die();
        return true;
    }

    public boolean r_() { return !dead; }

    public boolean g() { return !dead; }

    /** Knock back. */
    public void a(Entity entity, int i, double d, double d1) {
        double len = Math.sqrt(d * d + d1 * d1);
        if (len == 0) return;
        motX = motX / 2 - d / len * 0.4D;
        motY = Math.min(0.4D, motY / 2 + 0.4D);
        motZ = motZ / 2 - d1 / len * 0.4D;
    }

    /** May despawn. */
    protected boolean d_() { return true; }

    /** Thinks. */
    protected void c_() {
    }

    protected void attackEntity(Entity entity, float f) {
    }

    protected float getBlockPathWeight(int i, int j, int k) { return 0.0F; }

    /** Living sound. */
    protected String i() { return null; }

    /** Hurt sound. */
    protected String j() { return "random.hurt"; }

    protected void a(NBTTagCompound nbt) {
        health = nbt.d("Health");
    }

    protected void b(NBTTagCompound nbt) {
        nbt.a("Health", (short) health);
    }
}
