package net.minecraft.server;

import java.util.List;

/**
 * Bullet fired by a Portal_EntityTurret. It flies straight, is removed on its first block or
 * living hit, and is never saved.
 */
public class Portal_EntityBullet extends oo
{

	public Portal_EntityBullet(eh world, Portal_EntityTurret portalturret, int barrel)
	{
		super(world);
		liveTime = 0;
		b(0.0625F, 0.03125F);
		c(portalturret.bf, portalturret.bg + portalturret.t(), portalturret.bh,
				portalturret.bl_3, portalturret.bm);
		// Barrels 1 and 3 sit 0.06 higher and 2 and 4 sit 0.06 lower. Any other barrel value gets
		// no offset.
		if (barrel == 1 || barrel == 3)
        {
			bg += 0.06D;
		}
		else
        if (barrel == 2 || barrel == 4)
        {
			bg -= 0.06D;
		}
		// The side offset applies only when U is exactly 0, 90, 180 or 270. Any other yaw leaves
		// the bullet on the turret's position.
		if (portalturret.U == 0.0F)
        {
			if (barrel == 1 || barrel == 2)
            {
				bf -= 0.25D;
				bh += 0.7D;
			}
			else
			if (barrel == 3 || barrel == 4)
            {
				bf += 0.25D;
				bh += 0.7D;
			}
		}
		else
        if (portalturret.U == 90.0F)
        {
			if (barrel == 1 || barrel == 2)
            {
				bf -= 0.7D;
				bh -= 0.25D;
			}
			else
			if (barrel == 3 || barrel == 4)
            {
				bf -= 0.7D;
				bh += 0.25D;
			}
		}
		else
        if (portalturret.U == 180.0F)
        {
			if (barrel == 1 || barrel == 2)
            {
				bf += 0.25D;
				bh -= 0.7D;
			}
			else
			if (barrel == 3 || barrel == 4)
            {
				bf -= 0.25D;
				bh -= 0.7D;
			}
		}
		else
        if (portalturret.U == 270.0F)
        {
			if (barrel == 1 || barrel == 2)
            {
				bf += 0.7D;
				bh += 0.25D;
			}
			else
			if (barrel == 3 || barrel == 4)
            {
				bf += 0.7D;
				bh -= 0.25D;
			}
		}
		c(bf, bg, bh);
        justSpawned = true;
		ept = portalturret;
		bA = 0.0F;
		aX = 10D;
		bi = -hc.a((bl_2 / 180F) * 3.141593F) * hc.b((bm / 180F) * 3.141593F);
		bk = hc.b((bl_2 / 180F) * 3.141593F) * hc.b((bm / 180F) * 3.141593F);
		bj = -hc.a((bm / 180F) * 3.141593F);
		calcVelo(bi, bj, bk, 3.999F, 2.8F);
	}

    /**
     * Normalizes the direction, adds random spread, scales it to the given speed
     * and turns the bullet to face its motion.
     */
	public void calcVelo(double x, double y, double z, float speed, float spread)
    {
		// Each axis gets gaussian noise of 0.0075 * spread per unit of direction. With spread 2.8
		// that is a deviation of 0.021, scaled by speed along with the rest.
		float length = hc.a(x * x + y * y + z * z);
        x = x / length;
        y = y / length;
        z = z / length;
		x += bL.nextGaussian() * 0.007499999832361937D * spread;
		y += bL.nextGaussian() * 0.007499999832361937D * spread;
		z += bL.nextGaussian() * 0.007499999832361937D * spread;
		x *= speed;
		y *= speed;
		z *= speed;
		bi = x;
		bj = y;
		bk = z;
		float horizontal = hc.a(x * x + z * z);
		// Both the current and stored angles get the same value, so the smoothing in s_ starts
		// with no difference.
		bn = bl_2 = (float)((Math.atan2(x, z) * 180D) / 3.1415927410125732D);
		bo = bm = (float)((Math.atan2(y, horizontal) * 180D) / 3.1415927410125732D);
	}

	protected void b()
    {
	}

	public void s_()
    {
		super.s_();
		// At a speed just under 4 per tick, (range + 5) / 4 ticks covers about range + 5 blocks of
		// travel.
		if ((ept != null && g(ept) > mod_PortalGun.turretRange + 5)
				|| liveTime > Math.ceil((mod_PortalGun.turretRange + 5) / 4))
        {
			N();
		}
		if (justSpawned)
        {
            justSpawned = false;
			// On the first tick the bullet moves only 1/16 of its velocity. It is removed if that
			// step lands in the block that plays the glass sound on impact.
			c(bf + bi / 16D, bg + bj / 16D, bh + bk / 16D);
			if (bb.a((int)Math.floor(bf), (int)Math.floor(bg), (int)Math.floor(bh)) == qf.N.bA)
            {
				N();
				return;
			}
		}
		bl vec3d = bl.b(bf, bg, bh);
		bl vec3d1 = bl.b(bf + bi, bg + bj, bh + bk);
		qu movingobjectposition = bb.a(vec3d, vec3d1);
		vec3d = bl.b(bf, bg, bh);
		vec3d1 = bl.b(bf + bi, bg + bj, bh + bk);
		if (movingobjectposition != null)
        {
			// The segment is cut at the block hit, so entities behind that block cannot be hit.
			vec3d1 = bl.b(movingobjectposition.f.a, movingobjectposition.f.b, movingobjectposition.f.c);
		}
		oo entity = null;
		List list = bb.b(this, bp.a(bi, bj, bk).b(1.0D, 1.0D, 1.0D));
		double d = 0.0D;
		for (int i = 0; i < list.size(); i++)
        {
			oo entity1 = (oo)list.get(i);
			if (entity1.r_() || entity1 instanceof gh || (Object)entity1 instanceof om)
            {
				float f = 0.3F;
				dw axisalignedbb = entity1.bp.b(f, f, f);
				qu movingobjectposition1 = axisalignedbb.a(vec3d, vec3d1);
				if (movingobjectposition1 != null)
                {
					double d1 = vec3d.b(movingobjectposition1.f);
					// A d of 0 also means nothing has been found yet. The nearest box hit wins.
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
				if (movingobjectposition.g instanceof jj)
                {
					jj entityliving = (jj)movingobjectposition.g;
					// The bullet passes through its own turret.
					if (entityliving != ept)
                    {
						if ((Object)entityliving instanceof Portal_EntityTurret)
                        {
							Portal_EntityTurret portalturret = (Portal_EntityTurret)(Object)entityliving;
							// Hitting another turret only sets its hitFF flag and a 60 tick
							// timeout, with no damage. The timeout is not restarted while the flag
							// is still set.
							if (!portalturret.hitFF)
                            {
								portalturret.hitFF = true;
								portalturret.ffTimeout = 60;
							}
						}
						else
                        if (bL.nextInt(4) == 0)
                        {
							entityliving.a(mr.a(this, entityliving),
									mod_PortalGun.turretHurts * 2);
							bb.a(movingobjectposition.f.a, movingobjectposition.f.b, movingobjectposition.f.c, "portalgun.turret.flesh_impact_bullet", 0.05F, 1.0F);
						}
						else
						if (((Object)entityliving instanceof fp) && bL.nextInt(4) == 0)
                        {
							bb.a(movingobjectposition.f.a, movingobjectposition.f.b, movingobjectposition.f.c, "portalgun.turret.bulletltor", 0.1F, 1.0F);
						}
						N();
					}
				}
			}
			else
            {
				int xTile = movingobjectposition.b;
				int yTile = movingobjectposition.c;
				int zTile = movingobjectposition.d;
				int inTile = bb.a(xTile, yTile, zTile);
				if (inTile == qf.N.bA)
                {
					bb.a(movingobjectposition.f.a, movingobjectposition.f.b, movingobjectposition.f.c, "random.glass", 0.1F, 1.0F);
				}
				else
				if (inTile != mod_PortalGun.PortalGrid.bA)
                {
					bb.a(movingobjectposition.f.a, movingobjectposition.f.b, movingobjectposition.f.c, "portalgun.turret.ric", 0.05F, 1.0F);
				}
				N();
			}
		}
		float f1 = hc.a(bi * bi + bk * bk);
        bl_2 = (float)((Math.atan2(bi, bk) * 180D) / 3.1415927410125732D);
		bm = (float)((Math.atan2(bj, f1) * 180D) / 3.1415927410125732D);
		// Each loop moves the stored angle to within [-180, 180) of the new one, so turning goes
		// the short way. For example, bo = 170 and bm = -170 gives bo = -190, and the 20% step
		// then gives bm = -186.
		for (; bm - bo < -180F; bo -= 360F)
        {
			;
		}
		for (; bm - bo >= 180F; bo += 360F)
        {
			;
		}
		for (; bl_2 - bn < -180F; bn -= 360F)
        {
			;
		}
		for (; bl_2 - bn >= 180F; bn += 360F)
        {
			;
		}
		bm = bo + (bm - bo) * 0.2F;
		bl_2 = bn + (bl_2 - bn) * 0.2F;
		if (f_())
        {
			float bit = 0.25F;
			bb.a("bubble", bf - bi * bit, bg - bj * bit, bh - bk * bit, bi, bj, bk);
			N();
		}
		if (ap())
        {
			N();
		}
		// The previous position is stored before the move.
		bc = bf;
		bd = bg;
		be = bh;
		bf += bi;
		bg += bj;
		bh += bk;
		c(bf, bg, bh);
		liveTime++;
	}

	public void b(kv nbttagcompound)
    {
	}

	public void a(kv nbttagcompound)
    {
	}

	public float getShadowSize()
    {
		return 0.0F;
	}
	
	public Portal_EntityTurret ept;
	public int liveTime;
	public boolean justSpawned = false;
}
