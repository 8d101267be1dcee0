package net.minecraft.server;

import java.util.List;

/**
 * Each tick this moves by (r, s, t) and reflects off blocks, counting each reflection in bounced.
 * It ends after a 21-tick fuse once bounced > 9, the distance from the origin is over 300, or
 * liveTime is over 1200. It also ends at once when g() holds or when it is absorbed.
 */
public class Portal_EntityPellet extends kj
{
    private int xTile;
    private int yTile;
    private int zTile;
    private int inTile;
    private int xOrigin;
    private int yOrigin;
    private int zOrigin;
    public int bounced;
    private int liveTime;
    private int tickCounter;
    private int currentSound;
    private int timetoexp;
    
    /**
     * This constructor sets the origin to (-1, -1, -1) and does not set h. The origin checks below
     * then look at that cell.
     */
    public Portal_EntityPellet(final rv world) {
        super(world);
        xOrigin = -1;
        yOrigin = -1;
        zOrigin = -1;
        bounced = 0;
        timetoexp = 0;
        liveTime = 0;
        tickCounter = 0;
        currentSound = 1;
        a(0.4f, 0.4f);
        J = 0.0f;
        g = 10.0;
    }
    
    public Portal_EntityPellet(final rv world, final double d, final double d1, final double d2) {
        this(world);
        d(d, d1, d2);
    }
    
    /**
     * This sets every counter itself instead of calling this(world). Keep it in step with the
     * constructor above.
     */
    public Portal_EntityPellet(final rv world, final int ox, final int oy, final int oz, final double xv, final double yv, final double zv) {
        super(world);
        xOrigin = ox;
        yOrigin = oy;
        zOrigin = oz;
        r = xv;
        s = yv;
        t = zv;
        bounced = 0;
        timetoexp = 0;
        liveTime = 0;
        tickCounter = 0;
        currentSound = 1;
        h = true;
        a(0.4f, 0.4f);
        J = 0.0f;
        g = 10.0;
    }
    
    protected void b() {
    }
    
    @Override
    public boolean d_() {
        return !G;
    }
    
    @Override
    public void w_() {
        super.w_();
        // This tests the cell the next step enters, not the current one.
        final int ii = et.b(o + r);
        final int jj = et.b(p + s);
        final int kk = et.b(q + t);
        int bid = k.a(ii, jj, kk);
        if (bid > 0) {
            lr.m[bid].a(k, ii, jj, kk, this);
            if (bid == lr.aF.bA || bid == lr.aM.bA) {
                final int doorMeta = k.e(ii, jj, kk);
                // The two metadata sets are disjoint and together cover 0–15. Every value flips
                // exactly one of r or t, and only when that value is beyond ±0.1.
                if ((doorMeta == 2 || doorMeta == 5 || doorMeta == 10 || doorMeta == 13 || doorMeta == 0 || doorMeta == 7 || doorMeta == 8 || doorMeta == 15) && (r > 0.1 || r < -0.1)) {
                    r = -r;
                    ++bounced;
                    // nextFloat() is in [0, 1), so the pitch lies between about 0.909 and 1.111.
                    k.a(this, "portalgun.energy_bounce", 1.0f, 1.0f / (U.nextFloat() * 0.2f + 0.9f));
                }
                if ((doorMeta == 1 || doorMeta == 4 || doorMeta == 9 || doorMeta == 12 || doorMeta == 3 || doorMeta == 6 || doorMeta == 11 || doorMeta == 14) && (t > 0.1 || t < -0.1)) {
                    t = -t;
                    ++bounced;
                    k.a(this, "portalgun.energy_bounce", 1.0f, 1.0f / (U.nextFloat() * 0.2f + 0.9f));
                }
            }
            else if (bid == mod_PortalGun.PortalHEPT.bA || bid == lr.W.bA || bid == lr.aa.bA || bid == lr.ab.bA || bid == lr.ad.bA) {
                // Each component is checked on its own, so one tick can add up to 3 to bounced.
                if (r > 0.1 || r < -0.1) {
                    r = -r;
                    ++bounced;
                    k.a(this, "portalgun.energy_bounce", 1.0f, 1.0f / (U.nextFloat() * 0.2f + 0.9f));
                }
                if (s > 0.1 || s < -0.1) {
                    s = -s;
                    ++bounced;
                    k.a(this, "portalgun.energy_bounce", 1.0f, 1.0f / (U.nextFloat() * 0.2f + 0.9f));
                }
                if (t > 0.1 || t < -0.1) {
                    t = -t;
                    ++bounced;
                    k.a(this, "portalgun.energy_bounce", 1.0f, 1.0f / (U.nextFloat() * 0.2f + 0.9f));
                }
            }
            else if (bid == mod_PortalGun.PortalHEPC.bA && !k.I) {
                final int cMeta = k.e(ii, jj, kk);
                // Metadata is raised by 6, so a block already at 6 or more no longer reacts to
                // later pellets. The block at the cell must have a Portal_TileEntityHEPC, or the
                // cast throws.
                if (cMeta < 6) {
                    k.a(this, "portalgun.superphys_small_zap", 1.0f, 1.0f / (U.nextFloat() * 0.2f + 0.9f));
                    final Portal_TileEntityHEPC tileentityportalhepc = (Portal_TileEntityHEPC)k.b(ii, jj, kk);
                    tileentityportalhepc.hepOriginX = xOrigin;
                    tileentityportalhepc.hepOriginY = yOrigin;
                    tileentityportalhepc.hepOriginZ = zOrigin;
                    k.c(ii, jj, kk, cMeta + 6);
                    ModLoader.getMinecraftInstance().h.a(mod_PortalGun.portal_hepC, 1);
                    v();
                    k.j(ii, jj, kk);
                    // inTile is set only at line 432, so here it holds the block from an earlier
                    // tick, or 0.
                    k.j(ii, jj, kk, inTile);
                    k.j(ii, jj - 1, kk, inTile);
                    k.j(ii, jj + 1, kk, inTile);
                    k.j(ii - 1, jj, kk, inTile);
                    k.j(ii + 1, jj, kk, inTile);
                    k.j(ii, jj, kk - 1, inTile);
                    k.j(ii, jj, kk + 1, inTile);
                }
            }
        }
        ax start = ax.b(o, p, q);
        ax end = ax.b(o + r, p + s, q + t);
        ma hit = k.a(start, end);
        start = ax.b(o, p, q);
        end = ax.b(o + r, p + s, q + t);
        if (hit != null) {
            end = ax.b(hit.f.a, hit.f.b, hit.f.c);
        }
        kj closestEntity = null;
        final List nearby = k.b(this, y.a(r, s, t).b(1.0, 1.0, 1.0));
        double closestDist = 0.0;
        for (int idx = 0; idx < nearby.size(); ++idx) {
            final kj entity = (kj)nearby.get(idx);
            if (entity.d_() || entity instanceof ee || entity instanceof ki) {
                final float margin = 0.3f;
                final rp box = entity.y.b(margin, margin, margin);
                final ma entityHit = box.a(start, end);
                if (entityHit != null) {
                    final double dist = start.d(entityHit.f);
                    // As in the ray test above, 0.0 doubles as "no entity yet".
                    if (dist >= closestDist && closestDist != 0.0) {
                        continue;
                    }
                    closestEntity = entity;
                    closestDist = dist;
                }
            }
        }
        if (closestEntity != null) {
            hit = new ma(closestEntity);
        }
        if (hit != null) {
            if (hit.g != null) {
                if (hit.g instanceof wd) {
                    final wd living = (wd)hit.g;
                    if (living instanceof Portal_EntityTurret) {
                        final Portal_EntityTurret turret = (Portal_EntityTurret)living;
                        turret.kill = true;
                    }
                    else if (living instanceof Portal_EntityAPG) {}
                    else if (!k.I) {
                        // Modes 1 and 2 give sz their own handling, and mode 2 skips them. Modes 3
                        // and above take the second branch, where mode 4 skips sz.
                        if (mod_PortalGun.hepMode < 3) {
                            if (hit.g instanceof sz && mod_PortalGun.hepMode == 2) {}
                            else if (hit.g instanceof sz && mod_PortalGun.hepMode == 1) {
                                final sz player = (sz)living;
                                k.a(player, player.l(), 1.0f, 1.0f);
                                player.bz = 1;
                                player.a(je.a(this, player), 20);
                                player.a(r * 5.0, player.s + 0.42, t * 5.0);
                                // The origin is notified only if that cell still holds a
                                // PortalHEPT.
                                if (k.a(xOrigin, yOrigin, zOrigin) == mod_PortalGun.PortalHEPT.bA) {
                                    k.a(xOrigin, yOrigin, zOrigin, mod_PortalGun.PortalHEPT.bA, 20);
                                }
                                k.a(this, "portalgun.energy_sing_explosion", 1.0f, 1.0f / (U.nextFloat() * 0.2f + 0.9f));
                                player.a(mod_PortalGun.portal_hepKill);
                                player.a(mod_PortalGun.portal_hepMKills, 1);
                                v();
                            }
                            else {
                                if (living instanceof tb) {
                                    ModLoader.getMinecraftInstance().h.a(mod_PortalGun.portal_hepMKills, 1);
                                }
                                else if (living instanceof aq) {
                                    ModLoader.getMinecraftInstance().h.a(mod_PortalGun.portal_hepAKills, 1);
                                }
                                k.a(living, living.l(), 1.0f, 1.0f);
                                living.bz = 1;
                                living.a(je.a(this, living), 20);
                                living.ax();
                                living.v();
                                if (k.a(xOrigin, yOrigin, zOrigin) == mod_PortalGun.PortalHEPT.bA) {
                                    k.a(xOrigin, yOrigin, zOrigin, mod_PortalGun.PortalHEPT.bA, 20);
                                }
                                k.a(this, "portalgun.energy_sing_explosion", 1.0f, 1.0f / (U.nextFloat() * 0.2f + 0.9f));
                                v();
                            }
                        }
                        else if (mod_PortalGun.hepMode > 2) {
                            if (hit.g instanceof sz && mod_PortalGun.hepMode == 4) {}
                            else {
                                living.ax();
                                if (r < 0.1) {
                                    r = living.r / 3.0;
                                }
                                if (t < 0.1) {
                                    t = living.t / 3.0;
                                }
                                living.a(r * 3.0, living.s + 1.0, t * 3.0);
                                if (k.a(xOrigin, yOrigin, zOrigin) == mod_PortalGun.PortalHEPT.bA) {
                                    k.a(xOrigin, yOrigin, zOrigin, mod_PortalGun.PortalHEPT.bA, 20);
                                }
                                k.a(this, "portalgun.energy_sing_explosion", 1.0f, 1.0f / (U.nextFloat() * 0.2f + 0.9f));
                                v();
                            }
                        }
                    }
                }
            }
            else {
                xTile = hit.b;
                yTile = hit.c;
                zTile = hit.d;
                inTile = k.a(xTile, yTile, zTile);
                // These blocks do not reflect here. Doors, PortalHEPT and PortalHEPC are handled
                // by the lookahead above.
                if (inTile == mod_PortalGun.PortalMod.bA || inTile == mod_PortalGun.PortalGrid.bA || inTile == mod_PortalGun.PortalHEPT.bA || inTile == mod_PortalGun.PortalHEPC.bA || inTile == lr.aF.bA || inTile == lr.aM.bA) {}
                else {
                    final int sideHit = hit.e;
                    // Sides 0/1 flip s, 2/3 flip t and 4/5 flip r. Any other side flips nothing
                    // but still counts as a bounce.
                    if (sideHit == 0 || sideHit == 1) {
                        s = -s;
                    }
                    else if (sideHit == 2 || sideHit == 3) {
                        t = -t;
                    }
                    else if (sideHit == 4 || sideHit == 5) {
                        r = -r;
                    }
                    ++bounced;
                    k.a(this, "portalgun.energy_bounce", 1.0f, 1.0f / (U.nextFloat() * 0.2f + 0.9f));
                }
            }
        }
        final double distToOrigin = g(xOrigin, yOrigin, zOrigin);
        // timetoexp grows only on ticks where a limit holds. The pellet ends on the tick timetoexp
        // reaches 21.
        if (bounced > 9 || distToOrigin > 300.0 || liveTime > 1200) {
            ++timetoexp;
            for (int particleIdx = 0; particleIdx < et.d(timetoexp / 4); ++particleIdx) {
                // Index 0 is skipped, so one particle fewer is spawned than the loop bound.
                if (particleIdx > 0) {
                    final float offset = 0.25f;
                    k.a("explode", o - r * offset, p - s * offset, q - t * offset, r, s, t);
                }
            }
            if (timetoexp > 20) {
                if (k.a(xOrigin, yOrigin, zOrigin) == mod_PortalGun.PortalHEPT.bA) {
                    k.a(xOrigin, yOrigin, zOrigin, mod_PortalGun.PortalHEPT.bA, 20);
                }
                k.a(this, "portalgun.energy_sing_explosion", 1.0f, 1.0f / (U.nextFloat() * 0.2f + 0.9f));
                v();
            }
        }
        if (g()) {
            for (int bubbleIdx = 0; bubbleIdx < 4; ++bubbleIdx) {
                final float offset = 0.25f;
                k.a("bubble", o - r * offset, p - s * offset, q - t * offset, r, s, t);
            }
            if (k.a(xOrigin, yOrigin, zOrigin) == mod_PortalGun.PortalHEPT.bA) {
                k.a(xOrigin, yOrigin, zOrigin, mod_PortalGun.PortalHEPT.bA, 20);
            }
            k.a(this, "portalgun.energy_sing_explosion", 1.0f, 1.0f / (U.nextFloat() * 0.2f + 0.9f));
            v();
        }
        ++liveTime;
        ++tickCounter;
        // The sound plays every 2nd tick, cycling through loops 1 to 17. A full cycle takes 34
        // ticks.
        if (tickCounter == 2) {
            tickCounter = 0;
            k.a(this, "portalgun.heploop.energy_sing_" + currentSound + "_loop", 0.5f, 1.0f);
            ++currentSound;
            if (currentSound == 18) {
                currentSound = 1;
            }
        }
        l = o;
        m = p;
        n = q;
        o += r;
        p += s;
        q += t;
        // After the move, each component beyond ±0.1 pulls the position back by 1.0E-4. Components
        // within ±0.1 get no adjustment.
        if (r > 0.1) {
            o -= 1.0E-4;
        }
        else if (r < -0.1) {
            o += 1.0E-4;
        }
        if (s > 0.1) {
            p -= 1.0E-4;
        }
        else if (s < -0.1) {
            p += 1.0E-4;
        }
        if (t > 0.1) {
            q -= 1.0E-4;
        }
        else if (t < -0.1) {
            q += 1.0E-4;
        }
        final float horizontalDist = et.a(r * r + t * t);
        // Angles are in degrees. r = 1, t = 0 gives 90, and r = 0, t = 1 gives 0.
        u = (float)(Math.atan2(r, t) * 180.0 / 3.1415927410125732);
        v = (float)(Math.atan2(s, horizontalDist) * 180.0 / 3.1415927410125732);
        // This shifts x and w by 360 until v - x and u - w lie in [-180, 180).
        while (v - x < -180.0f) {
            x -= 360.0f;
        }
        while (v - x >= 180.0f) {
            x += 360.0f;
        }
        while (u - w < -180.0f) {
            w -= 360.0f;
        }
        while (u - w >= 180.0f) {
            w += 360.0f;
        }
        v = x + (v - x) * 1.0f;
        u = w + (u - w) * 1.0f;
        d(o, p, q);
    }
    
    /**
     * Origins are written as shorts, so only -32768..32767 survive. bounced is written as a byte
     * and masked on read. liveTime, timetoexp, tickCounter, r, s and t are not written.
     */
    public void b(final xb nbttagcompound) {
        nbttagcompound.a("xOrigin", (short)xOrigin);
        nbttagcompound.a("yOrigin", (short)yOrigin);
        nbttagcompound.a("zOrigin", (short)zOrigin);
        nbttagcompound.a("currentSound", (short)currentSound);
        nbttagcompound.a("bounced", (byte)bounced);
    }
    
    public void a(final xb nbttagcompound) {
        xOrigin = nbttagcompound.d("xOrigin");
        yOrigin = nbttagcompound.d("yOrigin");
        zOrigin = nbttagcompound.d("zOrigin");
        currentSound = nbttagcompound.d("currentSound");
        bounced = (nbttagcompound.c("bounced") & 0xFF);
    }
    
    public float e() {
        return 0.0f;
    }
}
