/*
 * Moves a bouncing projectile one step per tick in s_ and resolves whatever it meets along the
 * way. Each tick first checks the block cell the next step lands in. It then casts a ray from the
 * position to position plus motion, narrows the result to the nearest qualifying entity whose
 * inflated box meets that segment, and handles that hit. Only after that do the expiry checks run
 * and position and facing advance. The origin fields tie the pellet to its firing block: each
 * removal except absorption by a PortalHEPC block calls world.c on the origin while it still holds
 * PortalHEPT.
 */
package net.minecraft.server;

import java.util.List;

/**
 * Each tick this moves by (motX, motY, motZ) and reflects off blocks, counting each reflection in bounced.
 * It ends after a 21-tick fuse once bounced > 9, the distance from the origin is over 300, or
 * liveTime is over 1200. It also ends at once when f_() holds or when it is absorbed.
 */
public class Portal_EntityPellet extends Entity
{
    /**
     * xTile, yTile, zTile and inTile are written only by a block hit from the ray, and inTile is
     * read only to decide whether that hit reflects.
     */
    private int xTile;
    private int yTile;
    private int zTile;
    private int inTile;
    /**
     * The world-only constructor leaves the origin at -1, -1, -1, and the distance and
     * origin-block checks then use those values as they are.
     */
    private int xOrigin;
    private int yOrigin;
    private int zOrigin;
    public int bounced;
    /**
     * Not saved, so a reloaded pellet starts its 1200-tick limit over.
     */
    private int liveTime;
    /**
     * Cycles 0, 1, 0, so the looping sound plays every second tick.
     */
    private int tickCounter;
    /**
     * Runs from 1 to 17 and picks the sound name suffix; reaching 18 wraps it back to 1.
     */
    private int currentSound;
    /**
     * Counts ticks on which an end condition holds; it rises only on such ticks.
     */
    private int timetoexp;
    
    /**
     * Sets no motion, so motX, motY and motZ keep their superclass values.
     */
    public Portal_EntityPellet(final World world) {
        super(world);
        xOrigin = -1;
        yOrigin = -1;
        zOrigin = -1;
        bounced = 0;
        timetoexp = 0;
        liveTime = 0;
        tickCounter = 0;
        currentSound = 1;
        b(0.4f, 0.4f);
        height = 0.0f;
        renderDistanceWeight = 10.0;
    }
    
    /**
     * Only places the pellet; the origin stays -1, -1, -1.
     */
    public Portal_EntityPellet(final World world, final double d, final double d1, final double d2) {
        this(world);
        setPosition(d, d1, d2);
    }
    
    /**
     * Does not chain to the world-only constructor, so it repeats the same field setup and also
     * sets preventEntitySpawning.
     */
    public Portal_EntityPellet(final World world, final int ox, final int oy, final int oz, final double xv, final double yv, final double zv) {
        super(world);
        xOrigin = ox;
        yOrigin = oy;
        zOrigin = oz;
        motX = xv;
        motY = yv;
        motZ = zv;
        bounced = 0;
        timetoexp = 0;
        liveTime = 0;
        tickCounter = 0;
        currentSound = 1;
        preventEntitySpawning = true;
        b(0.4f, 0.4f);
        height = 0.0f;
        renderDistanceWeight = 10.0;
    }
    
    protected void b() {
    }
    
    /**
     * The entity scan in s_ calls r_ on each candidate, so another live pellet qualifies as a
     * target.
     */
    @Override
    public boolean r_() {
        return !dead;
    }
    
    @Override
    public void s_() {
        super.s_();
        // The cell ahead is the floor of position plus motion. For example, locX 3.9 with motX 0.3
        // gives floor(4.2) = 4, so a block is handled before the pellet moves into it.
        final int ii = MathHelper.floor(locX + motX);
        final int jj = MathHelper.floor(locY + motY);
        final int kk = MathHelper.floor(locZ + motZ);
        int bid = world.getTypeId(ii, jj, kk);
        if (bid > 0) {
            // Any nonzero block gets a(world, x, y, z, this) before the type checks below.
            Block.byId[bid].a(world, ii, jj, kk, this);
            if (bid == Block.WOODEN_DOOR.id || bid == Block.IRON_DOOR_BLOCK.id) {
                final int doorMeta = world.getData(ii, jj, kk);
                // The two metadata sets are disjoint and together cover 0–15. Every value flips
                // exactly one of motX or motZ, and only when that value is beyond ±0.1.
                if ((doorMeta == 2 || doorMeta == 5 || doorMeta == 10 || doorMeta == 13 || doorMeta == 0 || doorMeta == 7 || doorMeta == 8 || doorMeta == 15) && (motX > 0.1 || motX < -0.1)) {
                    motX = -motX;
                    ++bounced;
                    world.makeSound(this, "portalgun.energy_bounce", 1.0f, 1.0f / (random.nextFloat() * 0.2f + 0.9f));
                }
                if ((doorMeta == 1 || doorMeta == 4 || doorMeta == 9 || doorMeta == 12 || doorMeta == 3 || doorMeta == 6 || doorMeta == 11 || doorMeta == 14) && (motZ > 0.1 || motZ < -0.1)) {
                    motZ = -motZ;
                    ++bounced;
                    world.makeSound(this, "portalgun.energy_bounce", 1.0f, 1.0f / (random.nextFloat() * 0.2f + 0.9f));
                }
            }
            else if (bid == mod_PortalGun.PortalHEPT.id || bid == Block.IRON_BLOCK.id || bid == Block.GOLD_BLOCK.id || bid == Block.DIAMOND_BLOCK.id || bid == Block.OBSIDIAN.id) {
                if (motX > 0.1 || motX < -0.1) {
                    motX = -motX;
                    ++bounced;
                    world.makeSound(this, "portalgun.energy_bounce", 1.0f, 1.0f / (random.nextFloat() * 0.2f + 0.9f));
                }
                if (motY > 0.1 || motY < -0.1) {
                    motY = -motY;
                    ++bounced;
                    world.makeSound(this, "portalgun.energy_bounce", 1.0f, 1.0f / (random.nextFloat() * 0.2f + 0.9f));
                }
                if (motZ > 0.1 || motZ < -0.1) {
                    motZ = -motZ;
                    ++bounced;
                    world.makeSound(this, "portalgun.energy_bounce", 1.0f, 1.0f / (random.nextFloat() * 0.2f + 0.9f));
                }
            }
            else if (bid == mod_PortalGun.PortalHEPC.id && !world.isStatic) {
                final int cMeta = world.getData(ii, jj, kk);
                // Data 0 to 5 becomes 6 to 11, so a block that already took a pellet fails this
                // test and a later pellet is not absorbed there.
                if (cMeta < 6) {
                    world.makeSound(this, "portalgun.superphys_small_zap", 1.0f, 1.0f / (random.nextFloat() * 0.2f + 0.9f));
                    final Portal_TileEntityHEPC tileentityportalhepc = (Portal_TileEntityHEPC)world.getTileEntity(ii, jj, kk);
                    tileentityportalhepc.hepOriginX = xOrigin;
                    tileentityportalhepc.hepOriginY = yOrigin;
                    tileentityportalhepc.hepOriginZ = zOrigin;
                    world.setData(ii, jj, kk, cMeta + 6);
                    // die() does not end the tick, so the ray, expiry and movement steps below
                    // still run once more.
                    die();
                    world.notify(ii, jj, kk);
                    // The changed block and each of its six face neighbours get applyPhysics with
                    // the HEPC id.
                    world.applyPhysics(ii, jj, kk, bid);
                    world.applyPhysics(ii, jj - 1, kk, bid);
                    world.applyPhysics(ii, jj + 1, kk, bid);
                    world.applyPhysics(ii - 1, jj, kk, bid);
                    world.applyPhysics(ii + 1, jj, kk, bid);
                    world.applyPhysics(ii, jj, kk - 1, bid);
                    world.applyPhysics(ii, jj, kk + 1, bid);
                }
            }
        }
        Vec3D start = Vec3D.b(locX, locY, locZ);
        Vec3D end = Vec3D.b(locX + motX, locY + motY, locZ + motZ);
        MovingObjectPosition hit = world.a(start, end);
        start = Vec3D.b(locX, locY, locZ);
        end = Vec3D.b(locX + motX, locY + motY, locZ + motZ);
        // The block hit is kept, and end is cut back to its hit point so that only entities nearer
        // than the block are considered.
        if (hit != null) {
            end = Vec3D.b(hit.f.a, hit.f.b, hit.f.c);
        }
        Entity closestEntity = null;
        final List nearby = world.b(this, boundingBox.a(motX, motY, motZ).b(1.0, 1.0, 1.0));
        double closestDist = 0.0;
        for (int idx = 0; idx < nearby.size(); ++idx) {
            final Entity entity = (Entity)nearby.get(idx);
            // A candidate qualifies when its own r_ holds or when it is a dropped item or falling
            // sand.
            if (entity.r_() || entity instanceof EntityItem || entity instanceof EntityFallingSand) {
                final float margin = 0.3f;
                // Each candidate box gets b with margin 0.3 before the segment test.
                final AxisAlignedBB box = entity.boundingBox.b(margin, margin, margin);
                final MovingObjectPosition entityHit = box.a(start, end);
                if (entityHit != null) {
                    final double dist = start.b(entityHit.f);
                    // closestDist 0 also means none found yet, so the first hit is always taken
                    // and later ones only when strictly nearer. Distances 2.0 then 1.5 keep 1.5,
                    // while 2.0 then 2.0 keep the first.
                    if (dist >= closestDist && closestDist != 0.0) {
                        continue;
                    }
                    closestEntity = entity;
                    closestDist = dist;
                }
            }
        }
        if (closestEntity != null) {
            // An entity hit replaces the block hit, so no ray reflection happens this tick.
            hit = new MovingObjectPosition(closestEntity);
        }
        if (hit != null) {
            if (hit.g != null) {
                if (hit.g instanceof EntityLiving) {
                    final EntityLiving living = (EntityLiving)hit.g;
                    // A turret is only flagged and the pellet keeps going; APG and non-living
                    // entities are left alone as well.
                    if (living instanceof Portal_EntityTurret) {
                        final Portal_EntityTurret turret = (Portal_EntityTurret)living;
                        turret.kill = true;
                    }
                    else if (living instanceof Portal_EntityAPG) {}
                    else if (!world.isStatic) {
                        // Modes 1 and 2 give EntityHuman their own handling, and mode 2 skips them. Modes 3
                        // and above take the second branch, where mode 4 skips EntityHuman.
                        if (mod_PortalGun.hepMode < 3) {
                            if (hit.g instanceof EntityHuman && mod_PortalGun.hepMode == 2) {}
                            else if (hit.g instanceof EntityHuman && mod_PortalGun.hepMode == 1) {
                                final EntityHuman player = (EntityHuman)living;
                                world.makeSound(player, player.j(), 1.0f, 1.0f);
                                player.noDamageTicks = 1;
                                player.a(DamageSource.a(this, player), 20);
                                // The horizontal push is five times the pellet's motion and 0.42
                                // is added upward; for example, motX 0.4 gives 2.0.
                                player.setVelocity(motX * 5.0, player.motY + 0.42, motZ * 5.0);
                                if (world.getTypeId(xOrigin, yOrigin, zOrigin) == mod_PortalGun.PortalHEPT.id) {
                                    world.c(xOrigin, yOrigin, zOrigin, mod_PortalGun.PortalHEPT.id, 20);
                                }
                                world.makeSound(this, "portalgun.energy_sing_explosion", 1.0f, 1.0f / (random.nextFloat() * 0.2f + 0.9f));
                                player.a(mod_PortalGun.portal_hepKill);
                                player.a(mod_PortalGun.portal_hepMKills, 1);
                                die();
                            }
                            else {
                                // Non-human living entities land here, and humans do too when
                                // hepMode is below 1.
                                world.makeSound(living, living.j(), 1.0f, 1.0f);
                                living.noDamageTicks = 1;
                                living.a(DamageSource.a(this, living), 20);
                                living.aq();
                                living.die();
                                if (world.getTypeId(xOrigin, yOrigin, zOrigin) == mod_PortalGun.PortalHEPT.id) {
                                    world.c(xOrigin, yOrigin, zOrigin, mod_PortalGun.PortalHEPT.id, 20);
                                }
                                world.makeSound(this, "portalgun.energy_sing_explosion", 1.0f, 1.0f / (random.nextFloat() * 0.2f + 0.9f));
                                die();
                            }
                        }
                        else if (mod_PortalGun.hepMode > 2) {
                            // hepMode 3, and any value above 4, also hits humans; 4 spares them.
                            if (hit.g instanceof EntityHuman && mod_PortalGun.hepMode == 4) {}
                            else {
                                living.aq();
                                // A horizontal component inside ±0.1 borrows a third of the
                                // target's, so the throw keeps a direction. motX 0.02 with target
                                // motX 0.3 becomes 0.1, and the target gets X velocity 0.3 plus
                                // 1.0 upward.
                                if (motX < 0.1 && motX > -0.1) {
                                    motX = living.motX / 3.0;
                                }
                                if (motZ < 0.1 && motZ > -0.1) {
                                    motZ = living.motZ / 3.0;
                                }
                                living.setVelocity(motX * 3.0, living.motY + 1.0, motZ * 3.0);
                                if (world.getTypeId(xOrigin, yOrigin, zOrigin) == mod_PortalGun.PortalHEPT.id) {
                                    world.c(xOrigin, yOrigin, zOrigin, mod_PortalGun.PortalHEPT.id, 20);
                                }
                                world.makeSound(this, "portalgun.energy_sing_explosion", 1.0f, 1.0f / (random.nextFloat() * 0.2f + 0.9f));
                                die();
                            }
                        }
                    }
                }
            }
            else {
                xTile = hit.b;
                yTile = hit.c;
                zTile = hit.d;
                inTile = world.getTypeId(xTile, yTile, zTile);
                // These types get no reflection from the ray; doors, PortalHEPT and PortalHEPC are
                // already handled by the cell-ahead step.
                if (inTile == mod_PortalGun.PortalMod.id || inTile == mod_PortalGun.PortalGrid.id || inTile == mod_PortalGun.PortalHEPT.id || inTile == mod_PortalGun.PortalHEPC.id || inTile == Block.WOODEN_DOOR.id || inTile == Block.IRON_DOOR_BLOCK.id) {}
                else {
                    final int sideHit = hit.e;
                    // Sides 0/1 flip motY, 2/3 flip motZ and 4/5 flip motX. Any other side flips nothing
                    // but still counts as a bounce.
                    if (sideHit == 0 || sideHit == 1) {
                        motY = -motY;
                    }
                    else if (sideHit == 2 || sideHit == 3) {
                        motZ = -motZ;
                    }
                    else if (sideHit == 4 || sideHit == 5) {
                        motX = -motX;
                    }
                    ++bounced;
                    world.makeSound(this, "portalgun.energy_bounce", 1.0f, 1.0f / (random.nextFloat() * 0.2f + 0.9f));
                }
            }
        }
        // Distance is measured to the origin as stored, including -1, -1, -1 when no origin was
        // given.
        final double distToOrigin = getDistance(xOrigin, yOrigin, zOrigin);
        if (bounced > 9 || distToOrigin > 300.0 || liveTime > 1200) {
            ++timetoexp;
            // timetoexp / 4 is integer division, so the bound handed to MathHelper.d steps up
            // every 4 ticks. Skipping index 0 spawns one fewer explode particle than that bound.
            for (int particleIdx = 0; particleIdx < MathHelper.d(timetoexp / 4); ++particleIdx) {
                if (particleIdx > 0) {
                    final float offset = 0.25f;
                    world.a("explode", locX - motX * offset, locY - motY * offset, locZ - motZ * offset, motX, motY, motZ);
                }
            }
            if (timetoexp > 20) {
                if (world.getTypeId(xOrigin, yOrigin, zOrigin) == mod_PortalGun.PortalHEPT.id) {
                    world.c(xOrigin, yOrigin, zOrigin, mod_PortalGun.PortalHEPT.id, 20);
                }
                world.makeSound(this, "portalgun.energy_sing_explosion", 1.0f, 1.0f / (random.nextFloat() * 0.2f + 0.9f));
                die();
            }
        }
        // Four bubble particles are placed a quarter step behind the pellet before it is removed.
        if (f_()) {
            for (int bubbleIdx = 0; bubbleIdx < 4; ++bubbleIdx) {
                final float offset = 0.25f;
                world.a("bubble", locX - motX * offset, locY - motY * offset, locZ - motZ * offset, motX, motY, motZ);
            }
            if (world.getTypeId(xOrigin, yOrigin, zOrigin) == mod_PortalGun.PortalHEPT.id) {
                world.c(xOrigin, yOrigin, zOrigin, mod_PortalGun.PortalHEPT.id, 20);
            }
            world.makeSound(this, "portalgun.energy_sing_explosion", 1.0f, 1.0f / (random.nextFloat() * 0.2f + 0.9f));
            die();
        }
        ++liveTime;
        ++tickCounter;
        // Plays the sounds ending _1_loop through _17_loop in order, one every second tick.
        if (tickCounter == 2) {
            tickCounter = 0;
            world.makeSound(this, "portalgun.heploop.energy_sing_" + currentSound + "_loop", 0.5f, 1.0f);
            ++currentSound;
            if (currentSound == 18) {
                currentSound = 1;
            }
        }
        // lastX, lastY and lastZ keep the pre-move position. Each component faster than 0.1 is
        // then pulled back 1.0E-4 against its direction, so locX 10.0 with motX 0.5 ends at
        // 10.4999.
        lastX = locX;
        lastY = locY;
        lastZ = locZ;
        locX += motX;
        locY += motY;
        locZ += motZ;
        if (motX > 0.1) {
            locX -= 1.0E-4;
        }
        else if (motX < -0.1) {
            locX += 1.0E-4;
        }
        if (motY > 0.1) {
            locY -= 1.0E-4;
        }
        else if (motY < -0.1) {
            locY += 1.0E-4;
        }
        if (motZ > 0.1) {
            locZ -= 1.0E-4;
        }
        else if (motZ < -0.1) {
            locZ += 1.0E-4;
        }
        final float horizontalDist = MathHelper.a(motX * motX + motZ * motZ);
        // Angles are in degrees. motX = 1, motZ = 0 gives 90, and motX = 0, motZ = 1 gives 0.
        yaw = (float)(Math.atan2(motX, motZ) * 180.0 / 3.1415927410125732);
        // Pitch uses the horizontal speed as the adjacent side, so motY 1 with no horizontal speed
        // gives 90.
        pitch = (float)(Math.atan2(motY, horizontalDist) * 180.0 / 3.1415927410125732);
        // lastPitch and lastYaw shift by 360 until they are within 180 of the new angle. For
        // example, yaw 170 with lastYaw -170 moves lastYaw to 190.
        while (pitch - lastPitch < -180.0f) {
            lastPitch -= 360.0f;
        }
        while (pitch - lastPitch >= 180.0f) {
            lastPitch += 360.0f;
        }
        while (yaw - lastYaw < -180.0f) {
            lastYaw -= 360.0f;
        }
        while (yaw - lastYaw >= 180.0f) {
            lastYaw += 360.0f;
        }
        // With a factor of 1.0 these lines leave pitch and yaw at their new values.
        pitch = lastPitch + (pitch - lastPitch) * 1.0f;
        yaw = lastYaw + (yaw - lastYaw) * 1.0f;
        setPosition(locX, locY, locZ);
    }
    
    /**
     * Origins are written as shorts, so only -32768..32767 survive. bounced is written as a byte
     * and masked on read. liveTime, timetoexp, tickCounter, motX, motY and motZ are not written.
     */
    public void b(final NBTTagCompound nbttagcompound) {
        nbttagcompound.a("xOrigin", (short)xOrigin);
        nbttagcompound.a("yOrigin", (short)yOrigin);
        nbttagcompound.a("zOrigin", (short)zOrigin);
        // currentSound is kept so the loop resumes at the same step after loading.
        nbttagcompound.a("currentSound", (short)currentSound);
        nbttagcompound.a("bounced", (byte)bounced);
    }
    
    public void a(final NBTTagCompound nbttagcompound) {
        xOrigin = nbttagcompound.d("xOrigin");
        yOrigin = nbttagcompound.d("yOrigin");
        zOrigin = nbttagcompound.d("zOrigin");
        currentSound = nbttagcompound.d("currentSound");
        // For example, bounced 200 is stored as byte -56 and reads back as 200.
        bounced = (nbttagcompound.c("bounced") & 0xFF);
    }
    
    public float e() {
        return 0.0f;
    }
}
