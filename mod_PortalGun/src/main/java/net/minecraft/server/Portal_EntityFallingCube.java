/*
 * Carries one block, with its metadata and any tile entity, as a falling entity. The constructor
 * captures the block at a cell and centres the entity there; each s_ call applies gravity and
 * drag, clears a matching block at its current cell and puts the block back with its saved data
 * once onGround is set. Each call also sweeps one motion step ahead, setting kill on a
 * Portal_EntityTurret it meets or calling the a handler of a PortalGrid block it meets. The NBT
 * hooks store the block id, metadata and tile entity.
 */
package net.minecraft.server;

import java.util.List;

public class Portal_EntityFallingCube extends Entity
{

	public Portal_EntityFallingCube(World world)
	{
		super(world);
		firstUpdate = true;
	}

	/**
	 * i, j, k is the block's cell and l its id; the tile entity and metadata are read before the
	 * cell is changed.
	 */
	public Portal_EntityFallingCube(World world, int i, int j, int k, int l)
	{
		super(world);
		firstUpdate = true;
		blockID = l;
		preventEntitySpawning = true;
		b(0.98F, 0.98F);
		heightOffset = height / 2.0F;
		setPosition(i + 0.5D, j + 0.5D, k + 0.5D);
		motX = 0.0D;
		motY = 0.0D;
		motZ = 0.0D;
		lastX = (float)(i + 0.5F);
		lastY = (float)(j + 0.5F);
		lastZ = (float)(k + 0.5F);
		tileentity = world.getTileEntity(i, j, k);
		metadata = world.getData(i, j, k);
		// Only a block with a tile entity is cleared here. Any other block stays until the first
		// tick removes it at line 357. The blockID must then be a BlockContainer, or the cast fails.
		if (tileentity != null)
        {
			world.setTileEntity(i, j, k, ((BlockContainer)(Object)Block.byId[blockID]).a_());
			world.setTypeIdAndData(i, j, k, 0, 0);
		}
	}

	protected void b()
    {
	}

	public boolean r_()
    {
		return !dead;
	}

	public boolean g()
    {
		return !dead;
	}

	public void s_()
    {
		// A cube with id 0 carries no block and is removed at once.
		if (blockID == 0)
        {
			die();
			return;
		}
		lastX = locX;
		lastY = locY;
		lastZ = locZ;
		// Gravity is added before the move and drag after it; from rest, the first call moves 0.04
		// down and leaves motY at -0.0392.
		motY -= 0.039999999105930328D;
		move(motX, motY, motZ);
		motX *= 0.98000001907348633D;
		motY *= 0.98000001907348633D;
		motZ *= 0.98000001907348633D;
		int i = MathHelper.floor(locX);
		int j = MathHelper.floor(locY);
		int k = MathHelper.floor(locZ);
		// This clears the starting block on the first call, and on later calls any block with the
		// same id in the cube's current cell.
		if (world.getTypeId(i, j, k) == blockID)
			world.setTypeId(i, j, k, 0);
        if (onGround)
        {
            motX *= 0.699999988079071D;
            motZ *= 0.699999988079071D;
            motY *= -0.5D;
            die();
            // The block goes back with its saved metadata. If placement fails and world.isStatic is false,
            // the block's g handler runs instead.
            if ((world.a(blockID, i, j, k, true, 1) && world.setTypeIdAndData(i, j, k, blockID, metadata)) || world.isStatic)
            {
                // The saved tile entity goes back only if the cell really holds blockID
                // afterwards.
                if (world.getTypeId(i, j, k) == blockID && tileentity != null)
                {
                    world.setTileEntity(i, j, k, tileentity);
                }
            }
            else
            {
                Block.byId[blockID].g(world, i, j, k, metadata);
            }
        }
		// The sweep still runs in the call that lands; as in the bullet, an entity hit replaces
		// the block hit and the smallest vec3d.b value wins.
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
		List list = world.b(this, boundingBox.a(motX, motY, motZ).b(1.0D, 1.0D, 1.0D));
		double d = 0.0D;
		for (int i1 = 0; i1 < list.size(); i1++)
        {
			Entity entity1 = (Entity)list.get(i1);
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
				int inTile = world.getTypeId(xTile, yTile, zTile);
				if (inTile == mod_PortalGun.PortalGrid.id)
                {
					Block.byId[inTile].a(world, xTile, yTile, zTile, this);
				}
			}
		}
	}

	protected void b(NBTTagCompound nbttagcompound)
    {
		// Ids are written as one byte and read back with & 0xff, so only 0 to 255 survive: 200 is
		// written as -56 and read as 200. Metadata keeps its low four bits.
		nbttagcompound.a("Tile", (byte)blockID);
		nbttagcompound.a("Metadata", (byte)metadata);
		NBTTagCompound nbttagcompound1 = new NBTTagCompound();
		if (tileentity != null)
        {
			tileentity.b(nbttagcompound1);
		}
		// The TileEntity compound is always written, empty when there is no tile entity.
		nbttagcompound.a("TileEntity", nbttagcompound1);
	}

	protected void a(NBTTagCompound nbttagcompound)
    {
		blockID = nbttagcompound.c("Tile") & 0xff;
		metadata = nbttagcompound.c("Metadata") & 0xf;
		tileentity = null;
		// A tile entity is rebuilt for any BlockContainer block, even from an empty compound.
		if ((Object)Block.byId[blockID] instanceof BlockContainer)
        {
			tileentity = ((BlockContainer)(Object)Block.byId[blockID]).a_();
			NBTTagCompound nbttagcompound1 = nbttagcompound.k("TileEntity");
			tileentity.a(nbttagcompound1);
		}
	}

	public float getShadowSize()
    {
		return 0.0F;
	}

	public World returnWorld() {
		return world;
	}

	public int blockID;
	public int metadata;
	public TileEntity tileentity;
	private boolean firstUpdate;
}
