// Stand-in for the Beta 1.8.1 game server / ModLoader(MP): only what the mod calls; no registry serves the real one.
package net.minecraft.server;

import java.util.List;
import java.util.Random;

public abstract class Entity {
    private static int entityCount;
    public int id = entityCount++;
    public World world;
    public double locX, locY, locZ, lastX, lastY, lastZ, bE, bF, bG, motX, motY, motZ;
    public float yaw, pitch, lastYaw, lastPitch;
    public final AxisAlignedBB boundingBox = AxisAlignedBB.b(0, 0, 0, 0, 0, 0);
    public boolean onGround, dead, preventEntitySpawning;
    public float width = 0.6F, height = 1.8F, heightOffset, fallDistance;
    public double renderDistanceWeight = 1.0D;
    public int fireTicks, airTicks = 300, maxAirTicks = 300, noDamageTicks, ticksLived;
    protected Random random = new Random();
    protected DataWatcher datawatcher = new DataWatcher();

    public Entity(World world) {
        this.world = world;
        setPosition(0, 0, 0);
        b();
    }

    /** Registers the watched data. */
    protected abstract void b();

    /** Reads the entity's own data. */
    protected abstract void a(NBTTagCompound nbt);

    /** Writes the entity's own data. */
    protected abstract void b(NBTTagCompound nbt);

    protected void b(float w, float h) {
        width = w;
        height = h;
        setPosition(locX, locY, locZ);
    }

    public void c(float yaw, float pitch) {
        this.yaw = yaw % 360.0F;
        this.pitch = pitch % 360.0F;
    }

    public void setPosition(double x, double y, double z) {
        locX = x;
        locY = y;
        locZ = z;
        float w = width / 2.0F;
        double minY = y - heightOffset;
        boundingBox.c(x - w, minY, z - w, x + w, minY + height, z + w);
    }

    public void setPositionRotation(double x, double y, double z, float yaw, float pitch) {
        lastX = bE = x;
        lastY = bF = y;
        lastZ = bG = z;
        lastYaw = this.yaw = yaw;
        lastPitch = this.pitch = pitch;
        setPosition(x, y, z);
    }

    public void setVelocity(double x, double y, double z) {
        motX = x;
        motY = y;
        motZ = z;
    }

    /** Tick. */
    public void s_() {
        // Unlike the game's entity tick, this does nothing for water, lava or fire damage. It only
        // saves the last position and counts the timers down.
        ticksLived++;
        lastX = bE = locX;
        lastY = bF = locY;
        lastZ = bG = locZ;
        lastYaw = yaw;
        lastPitch = pitch;
        if (fireTicks > 0) fireTicks--;
        if (noDamageTicks > 0) noDamageTicks--;
    }

    /** Moves by the given offsets, stopping at blocks, then touches the blocks it stands in. */
    public void move(double dx, double dy, double dz) {
        // Unlike the game's Entity.move, the box never steps up onto a ledge, so any block edge
        // stops the motion on that axis.
        double ox = dx, oy = dy, oz = dz;
        List<AxisAlignedBB> cubes = world.getCubes(this, boundingBox.a(dx, dy, dz));
        AxisAlignedBB bb = boundingBox;
        for (AxisAlignedBB c : cubes) {
            if (c.d > bb.a && c.a < bb.d && c.f > bb.c && c.c < bb.f) {
                if (dy > 0 && bb.e <= c.b + 1e-6) dy = Math.min(dy, c.b - bb.e);
                if (dy < 0 && bb.b >= c.e - 1e-6) dy = Math.max(dy, c.e - bb.b);
            }
        }
        bb.d(0, dy, 0);
        for (AxisAlignedBB c : cubes) {
            if (c.e > bb.b && c.b < bb.e && c.f > bb.c && c.c < bb.f) {
                if (dx > 0 && bb.d <= c.a + 1e-6) dx = Math.min(dx, c.a - bb.d);
                if (dx < 0 && bb.a >= c.d - 1e-6) dx = Math.max(dx, c.d - bb.a);
            }
        }
        bb.d(dx, 0, 0);
        for (AxisAlignedBB c : cubes) {
            if (c.e > bb.b && c.b < bb.e && c.d > bb.a && c.a < bb.d) {
                if (dz > 0 && bb.f <= c.c + 1e-6) dz = Math.min(dz, c.c - bb.f);
                if (dz < 0 && bb.c >= c.f - 1e-6) dz = Math.max(dz, c.f - bb.c);
            }
        }
        bb.d(0, 0, dz);
        locX = (bb.a + bb.d) / 2.0D;
        locY = bb.b + heightOffset;
        locZ = (bb.c + bb.f) / 2.0D;
        onGround = oy != dy && oy < 0.0D;
        if (ox != dx) motX = 0.0D;
        if (oy != dy) motY = 0.0D;
        if (oz != dz) motZ = 0.0D;
        if (onGround) {
            fallDistance = 0.0F;
        } else if (dy < 0.0D) {
            fallDistance -= dy;
        }
        int x0 = MathHelper.floor(bb.a + 0.001D), y0 = MathHelper.floor(bb.b + 0.001D), z0 = MathHelper.floor(bb.c + 0.001D);
        int x1 = MathHelper.floor(bb.d - 0.001D), y1 = MathHelper.floor(bb.e - 0.001D), z1 = MathHelper.floor(bb.f - 0.001D);
        for (int i = x0; i <= x1; i++) {
            for (int j = y0; j <= y1; j++) {
                for (int k = z0; k <= z1; k++) {
                    int id = world.getTypeId(i, j, k);
                    if (id > 0 && !dead) Block.byId[id].a(world, i, j, k, this);
                }
            }
        }
    }

    public void die() {
        dead = true;
    }

    /** Can be hit. */
    public boolean r_() { return false; }

    /** Can be pushed. */
    public boolean g() { return false; }

    /** In water. */
    public boolean f_() {
        // Only the single block at the entity's position is checked, whereas the game tests the
        // material across the bounding box.
        return world.getMaterial(MathHelper.floor(locX), MathHelper.floor(locY), MathHelper.floor(locZ)) == Material.WATER;
    }

    /** In lava. */
    public boolean ap() {
        // As with water, only one block is checked here, not the bounding box the game tests.
        return world.getMaterial(MathHelper.floor(locX), MathHelper.floor(locY), MathHelper.floor(locZ)) == Material.LAVA;
    }

    /** Marks the velocity as changed for the trackers. */
    protected void aq() {
    }

    /** Eye height. */
    public float t() { return 0.0F; }

    protected void burn(int i) {
        // Burning is dealt as generic damage with no fire-proof check, whereas the game's entity
        // uses its fire damage source.
        a(DamageSource.GENERIC, i);
    }

    public boolean a(DamageSource damagesource, int i) { return false; }

    /** Squared distance to a point. */
    public double f(double x, double y, double z) {
        double dx = locX - x, dy = locY - y, dz = locZ - z;
        return dx * dx + dy * dy + dz * dz;
    }

    public double getDistance(double x, double y, double z) {
        return Math.sqrt(f(x, y, z));
    }

    /** Distance to another entity. */
    public float g(Entity entity) {
        return (float) Math.sqrt(f(entity.locX, entity.locY, entity.locZ));
    }

    /** A player walks into this entity. */
    public void a_(EntityHuman entityhuman) {
    }

    /** A player right-clicks this entity. */
    public boolean b(EntityHuman entityhuman) { return false; }
}
