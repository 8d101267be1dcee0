/*
 * Models a turret bullet. The constructor places it at one of four barrel offsets around the
 * firing Portal_EntityTurret, aims it along the yaw and pitch taken from that turret and hands the
 * direction to calcVelo for speed and spread. Each s_ call checks the lifetime and range limits,
 * sweeps the path one step ahead for blocks and entities, reacts to the first thing hit, eases its
 * angles toward the motion and advances by the full motion vector. The firing turret is kept in
 * ept so hits on it are ignored and g can be measured from it.
 */
package net.minecraft.server;

import java.util.List;

public class Portal_EntityBullet extends Entity
{

	public Portal_EntityBullet(World world, Portal_EntityTurret portalturret, int barrel)
	{
		super(world);
		liveTime = 0;
		b(0.0625F, 0.03125F);
		setPositionRotation(portalturret.locX, portalturret.locY + portalturret.t(), portalturret.locZ,
				portalturret.yaw, portalturret.pitch);
		// Barrels 1 and 3 start 0.06 above the turret's start height, 2 and 4 the same below; any
		// other barrel value gets no offset at all.
		if (barrel == 1 || barrel == 3)
        {
			locY += 0.06D;
		}
		else
        if (barrel == 2 || barrel == 4)
        {
			locY -= 0.06D;
		}
		// Sideways offsets exist only for U exactly 0, 90, 180 or 270; otherwise x and z stay at
		// the turret's. For example, U = 90 and barrel 2 gives x - 0.7, z - 0.25, y - 0.06.
		if (portalturret.U == 0.0F)
        {
			if (barrel == 1 || barrel == 2)
            {
				locX -= 0.25D;
				locZ += 0.7D;
			}
			else
			if (barrel == 3 || barrel == 4)
            {
				locX += 0.25D;
				locZ += 0.7D;
			}
		}
		else
        if (portalturret.U == 90.0F)
        {
			if (barrel == 1 || barrel == 2)
            {
				locX -= 0.7D;
				locZ -= 0.25D;
			}
			else
			if (barrel == 3 || barrel == 4)
            {
				locX -= 0.7D;
				locZ += 0.25D;
			}
		}
		else
        if (portalturret.U == 180.0F)
        {
			if (barrel == 1 || barrel == 2)
            {
				locX += 0.25D;
				locZ -= 0.7D;
			}
			else
			if (barrel == 3 || barrel == 4)
            {
				locX -= 0.25D;
				locZ -= 0.7D;
			}
		}
		else
        if (portalturret.U == 270.0F)
        {
			if (barrel == 1 || barrel == 2)
            {
				locX += 0.7D;
				locZ += 0.25D;
			}
			else
			if (barrel == 3 || barrel == 4)
            {
				locX += 0.7D;
				locZ -= 0.25D;
			}
		}
		setPosition(locX, locY, locZ);
        justSpawned = true;
		ept = portalturret;
		height = 0.0F;
		renderDistanceWeight = 10D;
		motX = -MathHelper.a((yaw / 180F) * 3.141593F) * MathHelper.b((pitch / 180F) * 3.141593F);
		motZ = MathHelper.b((yaw / 180F) * 3.141593F) * MathHelper.b((pitch / 180F) * 3.141593F);
		motY = -MathHelper.a((pitch / 180F) * 3.141593F);
		// With speed 3.999 each step is close to four blocks long, and the lifetime limit in s_
		// divides the range by 4 to match.
		calcVelo(motX, motY, motZ, 3.999F, 2.8F);
	}

    /**
     * Normalizes the direction, adds random spread, scales it to the given speed
     * and turns the bullet to face its motion.
     */
	public void calcVelo(double x, double y, double z, float speed, float spread)
    {
		float length = MathHelper.a(x * x + y * y + z * z);
        x = x / length;
        y = y / length;
        z = z / length;
		// Jitter is added after normalising, so its size does not depend on the input length; with
		// spread 2.8 each axis gets a standard deviation of 0.0075 × 2.8 = 0.021.
		x += random.nextGaussian() * 0.007499999832361937D * spread;
		y += random.nextGaussian() * 0.007499999832361937D * spread;
		z += random.nextGaussian() * 0.007499999832361937D * spread;
		x *= speed;
		y *= speed;
		z *= speed;
		motX = x;
		motY = y;
		motZ = z;
		float horizontal = MathHelper.a(x * x + z * z);
		lastYaw = yaw = (float)((Math.atan2(x, z) * 180D) / 3.1415927410125732D);
		lastPitch = pitch = (float)((Math.atan2(y, horizontal) * 180D) / 3.1415927410125732D);
	}

	protected void b()
    {
	}

	public void s_()
    {
		super.s_();
		// The bullet dies once g(ept) exceeds turretRange + 5, or once liveTime passes
		// (turretRange + 5) / 4 steps, which at about four blocks a step covers roughly that
		// distance.
		if ((ept != null && g(ept) > mod_PortalGun.turretRange + 5)
				|| liveTime > Math.ceil((mod_PortalGun.turretRange + 5) / 4))
        {
			die();
		}
		// On the first call only, the bullet moves forward a sixteenth of its motion, about a
		// quarter block, and is removed at once if that cell is glass.
		if (justSpawned)
        {
            justSpawned = false;
			setPosition(locX + motX / 16D, locY + motY / 16D, locZ + motZ / 16D);
			if (world.getTypeId((int)Math.floor(locX), (int)Math.floor(locY), (int)Math.floor(locZ)) == Block.GLASS.id)
            {
				die();
				return;
			}
		}
		// The step runs from the current position to one motion step ahead; if world.a returns a
		// result, its f vector becomes the segment end, so only entities before that point count.
		Vec3D vec3d = Vec3D.b(locX, locY, locZ);
		Vec3D vec3d1 = Vec3D.b(locX + motX, locY + motY, locZ + motZ);
		MovingObjectPosition movingobjectposition = world.a(vec3d, vec3d1);
		vec3d = Vec3D.b(locX, locY, locZ);
		vec3d1 = Vec3D.b(locX + motX, locY + motY, locZ + motZ);
		if (movingobjectposition != null)
        {
			vec3d1 = Vec3D.b(movingobjectposition.f.a, movingobjectposition.f.b, movingobjectposition.f.c);
		}
		Entity entity = null;
		// Candidates come from the box swept along the motion and grown by one; each passing the
		// r_(), item or falling-sand test is tested with its box grown by 0.3. The d == 0 check
		// takes the first hit, and later ones replace it only with a smaller vec3d.b value.
		List list = world.b(this, boundingBox.a(motX, motY, motZ).b(1.0D, 1.0D, 1.0D));
		double d = 0.0D;
		for (int i = 0; i < list.size(); i++)
        {
			Entity entity1 = (Entity)list.get(i);
			if (entity1.r_() || entity1 instanceof EntityItem || (Object)entity1 instanceof EntityFallingSand)
            {
				float f = 0.3F;
				AxisAlignedBB axisalignedbb = entity1.boundingBox.b(f, f, f);
				MovingObjectPosition movingobjectposition1 = axisalignedbb.a(vec3d, vec3d1);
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
			movingobjectposition = new MovingObjectPosition(entity);
		}
		if (movingobjectposition != null)
        {
			if (movingobjectposition.g != null)
            {
				if (movingobjectposition.g instanceof EntityLiving)
                {
					EntityLiving entityliving = (EntityLiving)movingobjectposition.g;
					// A hit on ept, or on a non-living entity, does nothing, so the bullet flies
					// on.
					if (entityliving != ept)
                    {
						// Another turret takes no damage; an already set hitFF is left alone, so
						// repeat hits do not restart the 60 ffTimeout.
						if ((Object)entityliving instanceof Portal_EntityTurret)
                        {
							Portal_EntityTurret portalturret = (Portal_EntityTurret)(Object)entityliving;
							if (!portalturret.hitFF)
                            {
								portalturret.hitFF = true;
								portalturret.ffTimeout = 60;
							}
						}
						else
                        if (random.nextInt(4) == 0)
                        {
							// Damage lands on one hit in four, at turretHurts * 2; otherwise a
							// human target gets a separate one-in-four roll for a sound alone, so
							// 3/16 of hits on a human play it.
							entityliving.a(DamageSource.a(this, entityliving),
									mod_PortalGun.turretHurts * 2);
							world.makeSound(movingobjectposition.f.a, movingobjectposition.f.b, movingobjectposition.f.c, "portalgun.turret.flesh_impact_bullet", 0.05F, 1.0F);
						}
						else
						if (((Object)entityliving instanceof EntityHuman) && random.nextInt(4) == 0)
                        {
							world.makeSound(movingobjectposition.f.a, movingobjectposition.f.b, movingobjectposition.f.c, "portalgun.turret.bulletltor", 0.1F, 1.0F);
						}
						die();
					}
				}
			}
			else
            {
				int xTile = movingobjectposition.b;
				int yTile = movingobjectposition.c;
				int zTile = movingobjectposition.d;
				int inTile = world.getTypeId(xTile, yTile, zTile);
				// Any block hit ends the bullet: glass gets a glass sound, PortalGrid none,
				// anything else a ricochet.
				if (inTile == Block.GLASS.id)
                {
					world.makeSound(movingobjectposition.f.a, movingobjectposition.f.b, movingobjectposition.f.c, "random.glass", 0.1F, 1.0F);
				}
				else
				if (inTile != mod_PortalGun.PortalGrid.id)
                {
					world.makeSound(movingobjectposition.f.a, movingobjectposition.f.b, movingobjectposition.f.c, "portalgun.turret.ric", 0.05F, 1.0F);
				}
				die();
			}
		}
		float f1 = MathHelper.a(motX * motX + motZ * motZ);
        yaw = (float)((Math.atan2(motX, motZ) * 180D) / 3.1415927410125732D);
		pitch = (float)((Math.atan2(motY, f1) * 180D) / 3.1415927410125732D);
		// Each loop moves the stored angle to within [-180, 180) of the new one, so turning goes
		// the short way. For example, lastPitch = 170 and pitch = -170 gives lastPitch = -190, and the 20% step
		// then gives pitch = -186.
		for (; pitch - lastPitch < -180F; lastPitch -= 360F)
        {
			;
		}
		for (; pitch - lastPitch >= 180F; lastPitch += 360F)
        {
			;
		}
		for (; yaw - lastYaw < -180F; lastYaw -= 360F)
        {
			;
		}
		for (; yaw - lastYaw >= 180F; lastYaw += 360F)
        {
			;
		}
		pitch = lastPitch + (pitch - lastPitch) * 0.2F;
		yaw = lastYaw + (yaw - lastYaw) * 0.2F;
		// If f_() or ap() returns true the bullet dies; the f_() case also spawns a bubble a
		// quarter step behind.
		if (f_())
        {
			float bit = 0.25F;
			world.a("bubble", locX - motX * bit, locY - motY * bit, locZ - motZ * bit, motX, motY, motZ);
			die();
		}
		if (ap())
        {
			die();
		}
		// A step is the whole motion vector, with no drag or gravity applied.
		lastX = locX;
		lastY = locY;
		lastZ = locZ;
		locX += motX;
		locY += motY;
		locZ += motZ;
		setPosition(locX, locY, locZ);
		liveTime++;
	}

	/**
	 * Both NBT hooks are empty, so ept, liveTime and justSpawned are never written or read.
	 */
	public void b(NBTTagCompound nbttagcompound)
    {
	}

	public void a(NBTTagCompound nbttagcompound)
    {
	}

	public float getShadowSize()
    {
		return 0.0F;
	}
	
	/**
	 * The firing turret; when null, the range check is skipped.
	 */
	public Portal_EntityTurret ept;
	public int liveTime;
	public boolean justSpawned = false;
}
