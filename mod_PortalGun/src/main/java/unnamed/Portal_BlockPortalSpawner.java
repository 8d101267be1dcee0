/*
 * Implements the portal spawner block, a thin plate whose facing comes from its tile entity's
 * type. Placement in e checks support with b, sets up the tile entity and, when possible, adds a
 * paired second spawner: beside it at z+1 for sides 0 and 1, below it for other sides. Each tick
 * re-checks the pair and the support, then calls updateState. Removal in d sets the static drop
 * flag and broadcasts packets, and c then uses that flag to drop one item. Right-clicking with an
 * ar item switches the colour.
 */
package unnamed;

import java.util.Random;

public class Portal_BlockPortalSpawner extends nx
{

	protected Portal_BlockPortalSpawner(int i, int j)
	{
		super(i, j, jg.p);
	}

	// No collision box.
    public dw e(eh world, int i, int j, int k)
    {
        return null;
    }

	// Render bounds: a thin plate against the side given by the spawner type.
	public void a(te blockaccess, int x, int y, int z)
	{
		// Without the expected tile entity the bounds are left unchanged.
		if (!(blockaccess.b(x, y, z) instanceof Portal_TileEntityPortalSpawner))
		{
			return;
		}
		Portal_TileEntityPortalSpawner teps = (Portal_TileEntityPortalSpawner)blockaccess.b(x, y, z);
		int type = teps.type;
		// The plate is 0.1 thick. Type below 6 gives y 0.9 to 1 and types 6 to 10 give y 0 to 0.1.
		// Types 11 to 14 sit at z max, z min, x max and x min in that order.
		float l = 0.1F;
		if (type < 6)
		{
			a(0.0F, 1.0F-l, 0.0F, 1.0F, 1.0F, 1.0F);
		}
		else if (type > 5 && type < 11)
		{
			a(0.0F, 0.0F, 0.0F, 1.0F, l, 1.0F);
		}
		else if (type == 11)
		{
			a(0.0F, 0.0F, 1.0F-l, 1.0F, 1.0F, 1.0F);
		}
		else if (type == 12)
		{
			a(0.0F, 0.0F, 0.0F, 1.0F, 1.0F, l);
		}
		else if (type == 13)
		{
			a(1.0F-l, 0.0F, 0.0F, 1.0F, 1.0F, 1.0F);
		}
		else if (type == 14)
		{
			a(0.0F, 0.0F, 0.0F, l, 1.0F, 1.0F);
		}
	}
	
	@Override
	public lu a_()
	{
		return new Portal_TileEntityPortalSpawner();
	}
	
	public boolean a()
	{
		return false;
	}
	
	public boolean b()
	{
		return false;
	}
	
	public int getRenderType()
	{
		return mod_PortalGun.PortalRenderSpawner;
	}

    public int getBlockTexture(te blockaccess, int i, int j, int k, int l)
    {
        return mod_PortalGun.PortalSpawnerID;
    }

    public int a(int i, int j)
    {
        return mod_PortalGun.PortalSpawnerID;
    }

    // Tick: drop the pair link when it is broken and remove the spawner when it lost its support.
    public void a(eh world, int x, int y, int z, Random random)
    {
    	Portal_TileEntityPortalSpawner teps = (Portal_TileEntityPortalSpawner)world.b(x, y, z);
    	if(teps.hasPair)
    	{
    		// A changed pair position is still accepted when it holds a PortalMod block whose
    		// teSpawner points back to these coordinates.
    		if(world.a(teps.pairX, teps.pairY, teps.pairZ) != this.bA)
    		{
    			boolean flag = false;
    			if (world.a(teps.pairX, teps.pairY, teps.pairZ) == mod_PortalGun.PortalMod.bA)
    			{
    				Portal_TileEntityPortal tep = (Portal_TileEntityPortal)world.b(teps.pairX, teps.pairY, teps.pairZ);
    				if (tep.teSpawner.hasPair && tep.teSpawner.pairX == x && tep.teSpawner.pairY == y && tep.teSpawner.pairZ == z)
    				{
   						flag = true;
    				}
    			}
    			if (!flag)
    			{
    				// Wall types (over 10) are removed outright. Floor and ceiling types just
    				// unpair and become superior.
    				if (teps.type > 10)
    				{
    					world.e(x, y, z, 0);
    				}
    				else
    				{
	    				teps.hasPair = false;
	    				teps.superior = true;
    				}
    			}
    		}
    	}
    	// Types 1 to 5 check side 0 and types 6 to 10 check side 1. Types over 10 check side
    	// type-9, so 11 gives 2 and 14 gives 5. Type 0 is not checked at all.
    	if (teps.type < 6 && teps.type > 0)
    	{
    		if(!b(world, x, y, z, 0))
    		{
    			if (teps.canDrop)
    			{
    				a(world, x, y, z, new hm(mod_PortalGun.PortalSpawner, 1));
    			}
    			world.e(x, y, z, 0);
    		}
    	}
    	else if (teps.type > 5 && teps.type < 11)
    	{
    		if(!b(world, x, y, z, 1))
    		{
    			if (teps.canDrop)
    			{
    				a(world, x, y, z, new hm(mod_PortalGun.PortalSpawner, 1));
    			}
    			world.e(x, y, z, 0);
    		}
    	}
    	else if (teps.type > 10)
    	{
    		if (!b(world, x, y, z, teps.type-9))
    		{
				// Wall types drop the item without looking at canDrop.
				a(world, x, y, z, new hm(mod_PortalGun.PortalSpawner, 1));
				world.e(x, y, z, 0);
    		}
    	}
    	// updateState runs on the held tile entity even when the block was set to 0 above.
    	teps.updateState(x, y, z);
    }

    // Right click with an ar item switches the spawner colour.
    public boolean a(eh world, int x, int y, int z, fp entityplayer)
    {
        hm is = entityplayer.K();
        // Returns true whenever an ar item is held, including when world.I is set. The colour only
        // switches when world.I is false.
        if (is != null && ((Object) is.a() instanceof ar))
        {
            if (!world.I)
            {
            	Portal_TileEntityPortalSpawner teps = (Portal_TileEntityPortalSpawner)world.b(x, y, z);
        		entityplayer.a("Portal Spawner now set to " + teps.switchColour());
        		world.c(x, y, z, this.bA, 1);
            }
        	return true;
        }
        return false;
    }
    
    // Spawns the given stack as an item entity at a random spot inside the block.
    public void a(eh world, int x, int y, int z, hm itemstack)
    {
        if (!world.I)
        {
            float f1 = 0.7F;
            // Each offset is nextFloat() * 0.7 + 0.15, so the item lands in [0.15, 0.85) inside
            // the block.
            double d = (double)(world.w.nextFloat() * f1) + (double)(1.0F - f1) * 0.5D;
            double d1 = (double)(world.w.nextFloat() * f1) + (double)(1.0F - f1) * 0.5D;
            double d2 = (double)(world.w.nextFloat() * f1) + (double)(1.0F - f1) * 0.5D;
            gh entityitem = new gh(world, (double)(x) + d, (double)(y) + d1, (double)(z) + d2, itemstack);
            entityitem.c = 10;
            world.b(entityitem);
        }
    }

	/**
	 * drop is shared by all spawners: d sets it and c clears it, so each removal yields at most
	 * one item from c.
	 */
	public static boolean drop = false;
	public static boolean spawningPortal = false;
	
	@Override
	public void d(eh world, int x, int y, int z)
	{
		// drop is reset first so a value left from an earlier removal does not carry over. Types
		// under 11 drop only with canDrop, while wall types always drop.
		drop = false;
		Portal_TileEntityPortalSpawner teps = (Portal_TileEntityPortalSpawner)world.b(x, y, z);
		if (teps.type < 11)
		{
			if (teps.canDrop)
			{
				drop = true;
			}
		}
		else if (teps.type > 10)
		{
			drop = true;
		}
		ModLoaderMp.SendPacketToAll(mod_PortalGun.getInstance(), mod_PortalGun.updatePortalsStatus(""));

		//DATAINT: 1 = Portal origin break x; 2 = Portal origin break y; 3 = Portal origin break z; 4 = 1 if the broken portal is a portal and 2 if it's a spawner.
		int[] dataInt = new int[4];
				dataInt[0] = x;
				dataInt[1] = y;
				dataInt[2] = z;
				dataInt[3] = 2;
		Packet230ModLoader p = new Packet230ModLoader();
		p.k = true;
		p.modId = mod_PortalGun.getInstance().getId();
		p.packetType = 7;
		p.dataInt = dataInt;
		
		ModLoaderMp.SendPacketToAll(mod_PortalGun.getInstance(), p);
		
		// super.d runs last, after the packets.
		super.d(world, x, y, z);
	}

	// Drops the spawner item once if the last removal allowed it.
	public void c(eh world, int x, int y, int z, int type)
	{
        if (drop)
        {
        	// Clearing drop before spawning keeps a second call to c from dropping another item.
        	drop = false;
            Portal_TileEntityPortalSpawner teps = (Portal_TileEntityPortalSpawner)world.b(x, y, z);
            if (teps != null)
            {
            	teps.setup = false;
            }
            a(world, x, y, z, new hm(mod_PortalGun.PortalSpawner, 1));
        }
	}
	
	@Override
	public void a(eh world, int i, int j, int k)
	{
		super.a(world, i, j, k);
		world.c(i, j, k, this.bA, 1);
	}
	
	// Placement: sets up the spawner for side i and places its paired half.
	public void e(eh world, int x, int y, int z, int i)
	{
		// When b finds no support for side i, the position is set to 0 and no item is dropped.
		if (!b(world, x, y, z, i))
		{
			world.e(x, y, z, 0);
		}
		else
		{
			Portal_TileEntityPortalSpawner teps = (Portal_TileEntityPortalSpawner)world.b(x, y, z);
			// meta is fixed at 0, so besideX stays x and besideZ becomes z+1.
			int meta = 0;
			int besideX = x;
			int besideZ = z;
			if(meta == 0)
			{
				besideZ++;
			}
			else if(meta == 1)
			{
				besideX--;
			}
			else if(meta == 2)
			{
				besideZ--;
			}
			else if(meta == 3)
			{
				besideX++;
			}
			teps.setup(i);
			if ((i == 0 || i == 1))
			{
				// The partner is placed only if side i is also supported at z+1 and that position
				// holds the qf.aT id or 0. This spawner pairs as true and the partner as false.
				if (b(world, besideX, y, besideZ, i) && (world.a(besideX, y, besideZ) == qf.aT.bA || world.a(besideX, y, besideZ) == 0))
				{
					world.e(besideX, y, besideZ, bA);
					Portal_TileEntityPortalSpawner teps1 = (Portal_TileEntityPortalSpawner)world.b(besideX, y, besideZ);
					teps1.setup(i);
					teps.pair(teps1, true, meta);
					teps1.pair(teps, false, meta);
				}
				// canDrop is set whether or not a partner was placed.
				teps.canDrop = true;
			}
			else if(i > 1)
			{
				// For sides above 1 the partner goes below and pairs as true, while this spawner
				// pairs as false. If the position below is unusable, the item is dropped and this
				// block is set to 0.
				if (world.a(x, y-1, z) == qf.aT.bA || world.a(x, y-1, z) == 0)
				{
					if (!b(world, x, y-1, z, i))
					{
						a(world, x, y, z, new hm(mod_PortalGun.PortalSpawner, 1));
						world.e(x, y, z, 0);
					}
					else
					{
						world.e(x, y-1, z, bA);
						Portal_TileEntityPortalSpawner teps1 = (Portal_TileEntityPortalSpawner)world.b(x, y-1, z);
						teps1.setup(i);
						teps.pair(teps1, false, meta);
						teps1.pair(teps, true, meta);
					}
				}
				else
				{
					a(world, x, y, z, new hm(mod_PortalGun.PortalSpawner, 1));
					world.e(x, y, z, 0);
				}
			}
		}
	}
	
	// Whether the neighbour on the given side is a solid block.
	public boolean b(eh world, int x, int y, int z, int side)
	{
		// Side 0 looks at y+1, 1 at y-1, 2 at z+1, 3 at z-1, 4 at x+1 and 5 at x-1, matching the
		// offsets in Portal_BlockPortal.c. Any other side returns false.
		if(side == 0 && world.o(x, y+1, z))
		{
			return true;
		}
		if(side == 1 && world.o(x, y-1, z))
		{
			return true;
		}
		if(side == 2 && world.o(x, y, z+1))
		{
			return true;
		}
		if(side == 3 && world.o(x, y, z-1))
		{
			return true;
		}
		if(side == 4 && world.o(x+1, y, z))
		{
			return true;
		}
		if(side == 5 && world.o(x-1, y, z))
		{
			return true;
		}
		return false;
	}
	
	@Override
	public void a(eh world, int x, int y, int z, int NBID)
	{
		world.c(x, y, z, this.bA, 1);
		super.a(world, x, y, z, NBID);
	}

    // Drops nothing.
    public int a(Random random)
    {
        // Items come only from c and the explicit a(world, x, y, z, hm) calls.
        return 0;
    }
}
