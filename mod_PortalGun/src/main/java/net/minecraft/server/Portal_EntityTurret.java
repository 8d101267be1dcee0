/*
 * The sentry turret. It stands where Portal_ItemTurret put it, facing one of four directions (U
 * keeps the facing, yaw and pitch follow the aim). Each tick it looks for a living target in front
 * of it within turretRange and in sight, and while it has one it fires Portal_EntityBullets from
 * its four barrels in turn. A defective turret never fires, and one hit by a friendly bullet
 * (hitFF) or launched by a faith plate holds fire until the timeout runs out or it lands. A hit
 * knocks it over: kill is set and on its next tick it dies, dropping its item when turretDrops
 * is 1.
 */
package net.minecraft.server;

import java.util.List;

public class Portal_EntityTurret extends EntityLiving implements IAnimal {

    public boolean launched = false;
    public boolean kill = false;
    public boolean hitFF = false;
    public int ffTimeout = 0;
    public boolean different = false;
    public boolean defective = false;
    private int fireTimer = 0;
    private int barrel = 0;

    public Portal_EntityTurret(World world) {
        super(world);
        texture = "/portalgun/turret.png";
        health = 1;
        this.b(0.6F, 1.5F);
    }

    public Portal_EntityTurret(World world, double d, double d1, double d2, int pos, boolean different, boolean defective) {
        this(world);
        this.different = different;
        this.defective = defective;
        // Faces the player who placed it: facing 0 (looking south) gives 180.
        this.U = this.yaw = (float) ((pos * 90 + 180) % 360);
        this.setPosition(d, d1, d2);
    }

    public float t() {
        return 1.2F;
    }

    public boolean a(DamageSource damagesource, int i) {
        if (damagesource.a() instanceof EntityHuman) {
            ((EntityHuman) damagesource.a()).a(mod_PortalGun.portal_turretKilled);
        }
        kill = true;
        return true;
    }

    public void s_() {
        super.s_();
        if (kill) {
            die();
            if (mod_PortalGun.turretDrops == 1 && !world.isStatic) {
                EntityItem entityitem = new EntityItem(world, locX, locY, locZ, new ItemStack(mod_PortalGun.PortalTurret, 1, defective ? 2 : 0));
                entityitem.pickupDelay = 10;
                world.addEntity(entityitem);
            }
            return;
        }
        if (ffTimeout > 0 && --ffTimeout == 0) {
            hitFF = false;
        }
        if (launched && onGround) {
            launched = false;
        }
        EntityLiving target = null;
        if (!world.isStatic && !defective && !hitFF && !launched && mod_PortalGun.turretMode != 0) {
            target = findTarget();
        }
        if (target == null) {
            yaw = U;
            pitch = 0.0F;
            fireTimer = 0;
            return;
        }
        double dx = target.locX - locX;
        double dy = target.locY + target.t() - (locY + t());
        double dz = target.locZ - locZ;
        yaw = (float) (Math.atan2(-dx, dz) * 180D / Math.PI);
        pitch = (float) (-Math.atan2(dy, MathHelper.a(dx * dx + dz * dz)) * 180D / Math.PI);
        if (fireTimer++ % 2 == 0) {
            barrel = barrel % 4 + 1;
            world.addEntity(new Portal_EntityBullet(world, this, barrel));
            world.makeSound(this, "portalgun.turret.turret_fire", 0.5F, 1.0F);
            if (target instanceof EntityHuman) {
                ((EntityHuman) target).a(mod_PortalGun.portal_turretAim);
            }
        }
    }

    /**
     * The nearest living entity, other than turrets, gun holders and radios, within turretRange,
     * less than 60 degrees off the facing and with no block between.
     */
    private EntityLiving findTarget() {
        double range = mod_PortalGun.turretRange;
        List list = world.b(this, boundingBox.b(range, range / 2, range));
        EntityLiving best = null;
        double bestDist = range * range;
        for (int i = 0; i < list.size(); i++) {
            Entity entity = (Entity) list.get(i);
            if (!(entity instanceof EntityLiving) || entity instanceof Portal_EntityTurret || entity instanceof Portal_EntityAPG || entity instanceof Portal_EntityRadio || entity.dead) {
                continue;
            }
            double dx = entity.locX - locX;
            double dz = entity.locZ - locZ;
            double off = Math.abs(((Math.atan2(-dx, dz) * 180D / Math.PI - U) % 360 + 540) % 360 - 180);
            double dist = entity.f(locX, locY, locZ);
            if (off < 60 && dist < bestDist && world.a(Vec3D.b(locX, locY + t(), locZ), Vec3D.b(entity.locX, entity.locY + ((EntityLiving) entity).t(), entity.locZ)) == null) {
                best = (EntityLiving) entity;
                bestDist = dist;
            }
        }
        return best;
    }

    public void b(NBTTagCompound nbttagcompound) {
        super.b(nbttagcompound);
        nbttagcompound.a("renderYawOffset", U);
        nbttagcompound.a("different", different);
        nbttagcompound.a("defective", defective);
    }

    public void a(NBTTagCompound nbttagcompound) {
        super.a(nbttagcompound);
        U = nbttagcompound.g("renderYawOffset");
        different = nbttagcompound.m("different");
        defective = nbttagcompound.m("defective");
    }
}
