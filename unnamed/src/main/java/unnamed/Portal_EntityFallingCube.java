/*
 * Carries a block id, its metadata and an optional tile entity as an entity, and each tick in w_
 * runs three stages. On its first call only, a server-spawned instance sends a type-7
 * Packet230ModLoader. Next, r, s and t are updated and the block is put back at its cell when z
 * holds. Last, a ray and nearest-entity pass sets kill on a struck turret and hands a struck
 * PortalGrid block this entity. The block-position constructor reads metadata and tile entity from
 * the world cell, while the coordinate constructor uses PortalCube with metadata 0.
 */
package unnamed;

import java.util.List;

public class Portal_EntityFallingCube extends kj
{
    /**
     * A value of 0 makes w_ do nothing but call v().
     */
    public int blockID;
    public int metadata;
    public ij tileentity;
    /**
     * Cleared on the first w_ call, so the packet goes out once per instance; a reloaded instance
     * starts with it true again.
     */
    private boolean firstUpdate;
    /**
     * True only when built by the coordinate constructor.
     */
    private boolean serverSpawned;
    
    /**
     * blockID stays 0 until a loads it from saved data.
     */
    public Portal_EntityFallingCube(final rv world)
    {
        super(world);
        firstUpdate = true;
        serverSpawned = false;
    }
    
    public Portal_EntityFallingCube(final rv world, final int i, final int j, final int k, final int l)
    {
        super(world);
        blockID = l;
        h = true;
        firstUpdate = true;
        serverSpawned = false;
        a(0.98F, 0.98F);
        H = J / 2.0F;
        // Position and l, m and n all take the cell centre; for example, cell 4 gives 4.5.
        d(i + 0.5, j + 0.5, k + 0.5);
        r = 0.0;
        s = 0.0;
        t = 0.0;
        this.l = i + 0.5f;
        m = j + 0.5f;
        n = k + 0.5f;
        tileentity = world.b(i, j, k);
        metadata = world.e(i, j, k);
        // The world calls below are made only when the cell had a tile entity.
        if (tileentity != null) {
			world.a(i, j, k, ((zt)lr.m[blockID]).m_());
			world.d(i, j, k, 0, 0);
        }
    }
    
    public Portal_EntityFallingCube(final rv world, final double d, final double d1, final double d2)
    {
        super(world);
        h = true;
        firstUpdate = true;
        serverSpawned = true;
        a(0.98F, 0.98F);
        H = J / 2.0F;
        d(d, d1, d2);
        blockID = mod_PortalGun.PortalCube.bA;
        tileentity = null;
        metadata = 0;
    }
    
    protected void b() {
    }
    
    @Override
    public boolean d_()
    {
        return !G;
    }
    
    public boolean e_()
    {
        return !G;
    }
    
    @Override
    public void w_()
    {
        if (blockID == 0) {
			v();
        }
        else {
        	if (firstUpdate) {
                firstUpdate = false;
                if (serverSpawned) {
                    // Slot 0 carries f and slot 1 stays 0.
                    final int[] dataInt = new int[2];
                    dataInt[0] = f;
                    final Packet230ModLoader packet = new Packet230ModLoader();
                    packet.packetType = 7;
                    packet.dataInt = dataInt;
                    ModLoaderMp.SendPacket(mod_PortalGun.getInstance(), packet);
                }
            }
            l = o;
            m = p;
            n = q;
            // s drops by 0.04 before b(r, s, t), and then r, s and t are scaled by 0.98; s 0
            // becomes -0.04, then -0.0392.
            s -= 0.03999999910593033;
            b(r, s, t);
            r *= 0.9800000190734863;
            s *= 0.9800000190734863;
            t *= 0.9800000190734863;
            final int i = et.b(o);
            final int j = et.b(p);
            final int k = et.b(q);
            // The floored cell of o, p, q gets g with 0 only when it holds blockID.
            if (this.k.a(i, j, k) == blockID) {
            	this.k.g(i, j, k, 0);
            }
            // When z holds, r and t are scaled by 0.7 and s by -0.5 before placement is tried.
            if (z) {
                r *= 0.699999988079071;
                t *= 0.699999988079071;
                s *= -0.5;
                v();
                // The saved tile entity is restored only if both calls succeed or k.I holds, and
                // only if the cell then holds blockID; otherwise the block's g receives the
                // metadata.
                if (this.k.a(blockID, i, j, k, true, 1) && this.k.d(i, j, k, blockID, metadata) || this.k.I) {
                    if (this.k.a(i, j, k) == blockID && tileentity != null) {
						this.k.a(i, j, k, tileentity);
                    }
                }
                else {
                    lr.m[blockID].g(this.k, i, j, k, metadata);
                }
            }
    		// As in the projectile, end is cut back to any block hit, and closestDist 0 means that
    		// no entity has been found yet.
    		ax start = ax.b(o, p, q);
            ax end = ax.b(o + r, p + s, q + t);
            ma hit = this.k.a(start, end);
            start = ax.b(o, p, q);
            end = ax.b(o + r, p + s, q + t);
            if (hit != null) {
                end = ax.b(hit.f.a, hit.f.b, hit.f.c);
            }
            kj closestEntity = null;
            List nearby = this.k.b(this, y.a(r, s, t).b(1.0, 1.0, 1.0));
            double closestDist = 0.0D;
            for (int idx = 0; idx < nearby.size(); idx++)
            {
                kj entity = (kj)nearby.get(idx);
                // Here d_ returns !G, so instances of this class count as targets while G is
                // false.
                if (!entity.d_() && !(entity instanceof ee) && !(entity instanceof ki)) {
                  continue;
                }
                float margin = 0.3F;
                rp box = entity.y.b(margin, margin, margin);
                ma entityHit = box.a(start, end);
                if (entityHit != null)
                {
                  double dist = start.d(entityHit.f);
                  if ((dist >= closestDist) && (closestDist != 0.0D)) {
                    continue;
                  }
                  closestEntity = entity;
                  closestDist = dist;
                }
            }
            if (closestEntity != null) {
                hit = new ma(closestEntity);
            }
            if (hit != null) {
                if (hit.g != null) {
					// Only a turret reacts, by having kill set; this entity carries on.
					if (hit.g instanceof Portal_EntityTurret) {
                        Portal_EntityTurret turret = (Portal_EntityTurret)hit.g;
                        turret.kill = true;
                    }
				}
                else {
					int tileX = hit.b;
                    int tileY = hit.c;
                    int tileZ = hit.d;
                    int inTile = this.k.a(tileX, tileY, tileZ);
                    // PortalGrid is the only block type passed this entity through a.
                    if (inTile == mod_PortalGun.PortalGrid.bA) {
                    	lr.m[inTile].a(this.k, tileX, tileY, tileZ, this);
                    }
				}
			}
        }
    }
    
    protected void b(final xb nbttagcompound)
    {
        // Id and metadata are written as bytes, and load masks them to 0..255 and 0..15, so larger
        // values do not survive.
        nbttagcompound.a("Tile", (byte)blockID);
        nbttagcompound.a("Metadata", (byte)metadata);
        final xb nbttagcompound2 = new xb();
        if (tileentity != null) {
			tileentity.b(nbttagcompound2);
        }
        // An empty compound is written when there is no tile entity.
        nbttagcompound.a("TileEntity", nbttagcompound2);
    }
    
    protected void a(final xb nbttagcompound)
    {
        blockID = (nbttagcompound.c("Tile") & 0xFF);
        metadata = (nbttagcompound.c("Metadata") & 0xF);
        tileentity = null;
        // The tile entity is rebuilt only for blocks that are zt, and it is then filled from the
        // saved compound.
        if (lr.m[blockID] instanceof zt) {
            tileentity = ((zt)lr.m[blockID]).m_();
            final xb nbttagcompound2 = nbttagcompound.k("TileEntity");
            tileentity.a(nbttagcompound2);
        }
    }
    
    public float e()
    {
        return 0.0f;
    }
    
    public rv returnWorld() {
		return k;
    }
}
