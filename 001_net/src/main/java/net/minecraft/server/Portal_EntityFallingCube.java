package net.minecraft.server;

import java.util.List;

public class Portal_EntityFallingCube extends oo
{

	public Portal_EntityFallingCube(eh world)
	{
		super(world);
		firstUpdate = true;
	}

	/**
	 * Spawns centred on block (i, j, k) with no velocity. The previous position is set to match.
	 */
	public Portal_EntityFallingCube(eh world, int i, int j, int k, int l)
	{
		super(world);
		firstUpdate = true;
		blockID = l;
		aY = true;
		b(0.98F, 0.98F);
		by = bA / 2.0F;
		c(i + 0.5D, j + 0.5D, k + 0.5D);
		bi = 0.0D;
		bj = 0.0D;
		bk = 0.0D;
		bc = (float)(i + 0.5F);
		bd = (float)(j + 0.5F);
		be = (float)(k + 0.5F);
		tileentity = world.b(i, j, k);
		metadata = world.c(i, j, k);
		// Only a block with a tile entity is cleared here. Any other block stays until the first
		// tick removes it at line 357. The blockID must then be an nx, or the cast fails.
		if (tileentity != null)
        {
			world.a(i, j, k, ((nx)(Object)qf.m[blockID]).a_());
			world.b(i, j, k, 0, 0);
		}
	}

	protected void b()
    {
	}

	public boolean r_()
    {
		return !bx;
	}

	public boolean g()
    {
		return !bx;
	}

	public void s_()
    {
		// A cube without a block is removed at once.
		if (blockID == 0)
        {
			N();
			return;
		}
		bc = bf;
		bd = bg;
		be = bh;
		// Gravity is 0.04 per tick, then drag of 0.98 on every axis.
		bj -= 0.039999999105930328D;
		a_(bi, bj, bk);
		bi *= 0.98000001907348633D;
		bj *= 0.98000001907348633D;
		bk *= 0.98000001907348633D;
		int i = hc.b(bf);
		int j = hc.b(bg);
		int k = hc.b(bh);
		if (bb.a(i, j, k) == blockID)
			bb.e(i, j, k, 0);
        if (bq)
        {
            bi *= 0.699999988079071D;
            bk *= 0.699999988079071D;
            bj *= -0.5D;
            N();
            // The block goes back with its saved metadata. If placement fails and bb.I is false,
            // the block's g handler runs instead.
            if ((bb.a(blockID, i, j, k, true, 1) && bb.b(i, j, k, blockID, metadata)) || bb.I)
            {
                if (bb.a(i, j, k) == blockID && tileentity != null)
                {
                    bb.a(i, j, k, tileentity);
                }
            }
            else
            {
                qf.m[blockID].g(bb, i, j, k, metadata);
            }
        }
		bl vec3d = bl.b(bf, bg, bh);
		bl vec3d1 = bl.b(bf + bi, bg + bj, bh + bk);
		qu movingobjectposition = bb.a(vec3d, vec3d1);
		vec3d = bl.b(bf, bg, bh);
		vec3d1 = bl.b(bf + bi, bg + bj, bh + bk);
		if (movingobjectposition != null)
        {
			vec3d1 = bl.b(movingobjectposition.f.a, movingobjectposition.f.b, movingobjectposition.f.c);
		}
		oo entity = null;
		List list = bb.b(this, bp.a(bi, bj, bk).b(1.0D, 1.0D, 1.0D));
		double d = 0.0D;
		for (int i1 = 0; i1 < list.size(); i1++)
        {
			oo entity1 = (oo)list.get(i1);
			if (entity1.r_() || entity1 instanceof gh || (Object)entity1 instanceof om)
            {
				float f = 0.3F;
				dw axisalignedbb = entity1.bp.b(f, f, f);
				qu movingobjectposition1 = axisalignedbb.a(vec3d, vec3d1);
				if (movingobjectposition1 != null)
                {
					double d1 = vec3d.b(movingobjectposition1.f);
					if (d1 < d || d == 0.0D)
                    {
						entity = entity1;
						d = d1;
					}
				}
			}
		}
		if (entity != null)
        {
			movingobjectposition = new qu(entity);
		}
		if (movingobjectposition != null)
        {
			if (movingobjectposition.g != null)
            {
				if (movingobjectposition.g instanceof Portal_EntityTurret)
                {
					Portal_EntityTurret portalturret = (Portal_EntityTurret)movingobjectposition.g;
					portalturret.kill = true;
				}
			}
			else
            {
				int xTile = movingobjectposition.b;
				int yTile = movingobjectposition.c;
				int zTile = movingobjectposition.d;
				int inTile = bb.a(xTile, yTile, zTile);
				if (inTile == mod_PortalGun.PortalGrid.bA)
                {
					qf.m[inTile].a(bb, xTile, yTile, zTile, this);
				}
			}
		}
	}

	protected void b(kv nbttagcompound)
    {
		// Ids are written as a byte and read back masked to 0-255. Metadata is masked to 0-15. An
		// empty TileEntity compound is written when there is none.
		nbttagcompound.a("Tile", (byte)blockID);
		nbttagcompound.a("Metadata", (byte)metadata);
		kv nbttagcompound1 = new kv();
		if (tileentity != null)
        {
			tileentity.b(nbttagcompound1);
		}
		nbttagcompound.a("TileEntity", nbttagcompound1);
	}

	protected void a(kv nbttagcompound)
    {
		blockID = nbttagcompound.c("Tile") & 0xff;
		metadata = nbttagcompound.c("Metadata") & 0xf;
		tileentity = null;
		// A tile entity is rebuilt for any nx block, even from an empty compound.
		if ((Object)qf.m[blockID] instanceof nx)
        {
			tileentity = ((nx)(Object)qf.m[blockID]).a_();
			kv nbttagcompound1 = nbttagcompound.k("TileEntity");
			tileentity.a(nbttagcompound1);
		}
	}

	public float getShadowSize()
    {
		return 0.0F;
	}

	public eh returnWorld() {
		return bb;
	}

	public int blockID;
	public int metadata;
	public lu tileentity;
	private boolean firstUpdate;
}
