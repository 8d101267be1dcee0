package unnamed;

import java.util.Random;

/**
 * Spawner block. It may be paired with a second spawner, and it is removed with an item drop when
 * its support goes.
 */
public class Portal_BlockPortalSpawner extends zt
{

	/**
	 * Static handoff from b_() to the drop callback b(); it relies on the two being called back to
	 * back.
	 */
	public static boolean drop = false;
	public static boolean spawningPortal = false;

	protected Portal_BlockPortalSpawner(int PortalID, int index)
	{
		super(PortalID, index, wa.p);
	}

	
	/**
	 * Returns null - empty space
	 */
	public rp c(rv rv, int xi, int yi, int zi)
    {        
		return null;
    }
	
    /**
     * Returns the bounding box of the wired rectangular prism to render.
     */
	@Override
	public rp d(rv world, int xi, int yi, int zi)
    {
		// Returns no selection box when the tile entity is missing or of another type.
		if (!(world.b(xi, yi, zi) instanceof Portal_TileEntityPortalSpawner))
		{
			return null;
		}
		Portal_TileEntityPortalSpawner teps = (Portal_TileEntityPortalSpawner) world.b(xi, yi, zi);
		
		int i = teps.type;
		
		// A 0.1 thick slab placed against the face the spawner is mounted on, picked by type.
		float f = 0.1F;
		
    	if (i<6)
    	{
    		//Up
    		a(0.0F, 1.0F-f, 0.0F, 1.0F, 1.0F, 1.0F);
    	}
    	else if (i>5 && i<11)
    	{
    		//Down
    		a(0.0F, 0.0F, 0.0F, 1.0F, f, 1.0F);
    	}
    	else if (i==11)
    	{
    		//South
    		a(0.0F, 0.0F, 1.0F-f, 1.0F, 1.0F, 1.0F);
    	}
    	else if (i==12)
    	{
    		//North
    		a(0.0F, 0.0F, 0.0F, 1.0F, 1.0F, f);
    	}
    	else if (i==13)
    	{
    		//WEST
    		a(1.0F-f, 0.0F, 0.0F, 1.0F, 1.0F, 1.0F);
    	}
    	else if (i==14)
    	{
    		//east
    		a(0.0F, 0.0F, 0.0F, f, 1.0F, 1.0F);
    	}
        return super.d(world, xi, yi, zi);
    }
	
	
	@Override
	public ij m_()
    {
    	return new Portal_TileEntityPortalSpawner();
    }
	
	
	
	/** is the block an opaque cube */
	public boolean a()
	{
		return false;
	}
	
	/**
     * Is this block (a) opaque and (b)a full 1m cube?  This determines whether or not to render the shared face of two
     * adjacent blocks and also whether the player can attach redstone, etc to this block.
     */
	public boolean b()
    {
        return false;
    }
	
	/** Returns the render type used to draw this class */
	public int d()
	{
		//Render definition, which is only defined during the init,
		//and thus is fetched from the mod_PortalGun class
		return mod_PortalGun.PortalRenderSpawner;
	}
	
	/** Returns the index of the texture for this block */
	public int d(adg blockaccess, int i, int j, int k, int l)
    {
		
		// Always return a portal spawner texture
		return mod_PortalGun.PortalSpawnerID;
    }
	
	/** Returns the index of the texture based on the given side and metadata */
	public int a(int i, int j)
    {
		return mod_PortalGun.PortalSpawnerID;
    }
	
	/** Handle spawner updates for portal blocks */
	public void a(rv world, int i, int j, int k, Random random)
	{
		Portal_TileEntityPortalSpawner teps = (Portal_TileEntityPortalSpawner) world.b(i, j, k);
		
		//Pair stillthere here?
		if (teps.hasPair && world.a(teps.pairX,teps.pairY,teps.pairZ) != bA)
		{
			boolean flag = false;
			if (world.a(teps.pairX,teps.pairY,teps.pairZ) == mod_PortalGun.PortalMod.bA)
        	{
        		//Test if fits
        		Portal_TileEntityPortal tep = (Portal_TileEntityPortal) world.b(teps.pairX,teps.pairY,teps.pairZ);
        		if (tep.teSpawner.hasPair && tep.teSpawner.pairX==i && tep.teSpawner.pairY==j && tep.teSpawner.pairZ==k)
        		{
        			//Portal creation is OK!
        			flag = true;
        		}
        	}
			
			//Fail
			if (!flag)
			{
				// A wall-mounted spawner is removed without a drop when it loses its pair. A floor
				// or ceiling spawner just becomes an unpaired superior.
				if (teps.type>10)
				{
					//What to do if pair not here?
					//wall mounted? fine, shut down
					world.g(i, j, k, 0);
				}
				else
				{
					//Me independant, only reset my own states 
					teps.hasPair = false;
					teps.superior = true;
				}
				
			}
			
		}
		
		
		//Remove when the supporting block is gone
		if (teps.type<6 && teps.type>0)
		{
			//Attached above
    		if (!d(world, i, j, k, 0))
    		{
    			
    			if (teps.canDrop)
    				{a(world, i, j, k, new ul(mod_PortalGun.PortalSpawner, 1));}
    			world.g(i, j, k, 0);
    		}
		}
		else if (teps.type>5 && teps.type<11)
		{
			//Attached below
			if (!d(world, i, j, k, 1))
    		{
				if (teps.canDrop)
					{a(world, i, j, k, new ul(mod_PortalGun.PortalSpawner, 1));}
    			world.g(i, j, k, 0);
    		}
		}
		else if (teps.type>10)
		{
			//Side mounted
			if (!d(world, i, j, k, teps.type-9))
    		{
			a(world, i, j, k, new ul(mod_PortalGun.PortalSpawner, 1));
			world.g(i, j, k, 0);
    		}
		}
		
		
		// Runs last, so it sees the pair reset and possible removal above.
		teps.updateState(i, j, k);
	}
	
	/** On activated, switch the spawner colour */
	public boolean b(rv world, int i, int j, int k, sz entityplayer)
    {
		
		ul currentItem = entityplayer.aj();
		
		// Only reacts to a held item of the matching kind
		if (currentItem == null || !((Object) currentItem.a() instanceof al))
		{
			return false;
		}
		
		//On server side action only from now
    	if (!world.I)
    	{
    		Portal_TileEntityPortalSpawner tesp = (Portal_TileEntityPortalSpawner) world.b(i, j, k);
    		entityplayer.b("Portal Spawner now set to "+tesp.switchColour());
    		// Schedules an update so the colour change reaches the spawner's portal.
    		world.a(i, j, k, bA, 1);
    	}
    	return true;
    }
	
	public void a(rv world, int i, int j, int k, ul itemstack)
	{
		// Items are dropped only on the server side.
		if(!world.I)
        {
            float f = 0.7F;
            double d = (double)(world.w.nextFloat() * f) + (double)(1.0F - f) * 0.5D;
            double d1 = (double)(world.w.nextFloat() * f) + (double)(1.0F - f) * 0.5D;
            double d2 = (double)(world.w.nextFloat() * f) + (double)(1.0F - f) * 0.5D;
            ee entityitem = new ee(world, (double)i + d, (double)j + d1, (double)k + d2, itemstack);
            entityitem.c = 10;
            world.a(entityitem);
        }
	}
	
	@Override
	public void b_(rv world, int i, int j, int k)
	{
		//Drop if break!
		drop = false;
		Portal_TileEntityPortalSpawner tesp = (Portal_TileEntityPortalSpawner) world.b(i, j, k);
		if (tesp != null)
		{
			// Wall spawners always drop, and floor or ceiling spawners only when canDrop is set.
			if (tesp.type<11)
			{
				//floor or ceiling
				if (tesp.canDrop)
				{
					drop = true;
				}
			}
			else if (tesp.type>10)
			{
				//wall
				drop = true;
			}
		}
		super.b_(world, i, j, k);
	}

	
    //Drop the spawner item if flagged when broken
    public void b(rv world, int i, int j, int k, int i2)
    {
    	if (drop)
    	{
    		drop = false;
    		Portal_TileEntityPortalSpawner tesp = (Portal_TileEntityPortalSpawner) world.b(i, j, k);
    		if (tesp!=null)
    		{
    			// Clearing setup marks the break as deliberate.
    			tesp.setup=false; //Disable this on the spawner now we broke it on purpose
    		}
    		a(world, i, j, k, new ul(mod_PortalGun.PortalSpawner, 1));
    	}
    }
    
    /** schedule an update on block added */
    @Override
    public void a(rv rv, int xi, int yi, int zi)
	{
    	super.a(rv, xi, yi, zi);
    	rv.a(xi, yi, zi, bA, 1);
	}
    
    //Place spawner
    public void c(rv world, int xi, int yi, int zi, int i2)
    {
    	
    	
    	if (!d(world, xi, yi, zi, i2))
		{
    		world.g(xi, yi, zi, 0);
		}
    	else
    	{
	    	Portal_TileEntityPortalSpawner tesp = (Portal_TileEntityPortalSpawner) world.b(xi, yi, zi);
	    	
	    	
			// Player yaw is turned into a quarter: 0 to 3, rounded to the nearest 90 degrees, for
			// example 95 degrees gives 1. The second spawner is placed one step in that direction.
			int i3 = et.b((double)(ModLoader.getMinecraftInstance().h.u * 4.0F / 360F) + 0.5D) & 3;
			
			//Update position for dual pairing
			int dual_xi = xi;
			int dual_zi = zi;
	    	if (i3==0)
	    	{
	    		
	    		dual_zi++; //Looking at x,z+1
	    		
	    	}
	    	else if (i3==1)
	    	{
	    		
	    		dual_xi--; //Looking at x-1,z
	    	}
	    	else if (i3==2)
	    	{
	    		
	    		dual_zi--; //Looking at x,z-1
	    	}
	    	else if (i3==3)
	    	{
	    		
	    		dual_xi++; //Looking at x+1,z
	    	}
	    	
	    	tesp.setup(i2); //Record side and pre fetch important info
	    	
	    	//Error check and set-up pair
	    	if (i2==0 || i2==1)
	    	{
	    		// The partner is created only in air or on block lr.aT. The first spawner is kept,
	    		// and set as droppable, even when no partner fits.
	    		if (d(world, dual_xi, yi, dual_zi, i2))
	        	{
	    		
	    		if (world.a(dual_xi, yi, dual_zi) == lr.aT.bA || world.a(dual_xi, yi, dual_zi) == 0)
	    		{
	    			world.g(dual_xi, yi, dual_zi, bA);
	    			Portal_TileEntityPortalSpawner teospawner = (Portal_TileEntityPortalSpawner) world.b(dual_xi, yi, dual_zi);
	    			//Setup spawner and pair
	    			teospawner.setup(i2); //Fetch important info
	    			tesp.pair(teospawner, true, i3);
					teospawner.pair(tesp, false, i3);
					

	    			
	    		}
	        	}
	    		

		    		
	    		//Setup for pick up
	    		tesp.canDrop = true;
	    		
	    	}
	    	else if (i2>1)
	    	{
	    		// A wall spawner needs room and support directly below it for its lower partner.
	    		// Otherwise it is refunded as an item and removed.
	    		if (world.a(xi, yi-1, zi) == lr.aT.bA || world.a(xi, yi-1, zi) == 0)
		    	{
		    		if (d(world, xi, yi-1, zi, i2))
		        	{
		    			world.g(xi, yi-1, zi, bA);
		    			Portal_TileEntityPortalSpawner teospawner = (Portal_TileEntityPortalSpawner) world.b(xi, yi-1, zi);
		    			//Calculations done in the associated updateState code
		    			//Either spawner has pair info or it doesn't
		    			//Setup spawner and pair
		    			teospawner.setup(i2); //Fetch important info
		    			tesp.pair(teospawner, false, i3);
						teospawner.pair(tesp, true, i3);
						
		        	}
		    		else
		    		{
		    			a(world, xi, yi, zi, new ul(mod_PortalGun.PortalSpawner, 1));
		    			world.g(xi, yi, zi, 0);
		    		}
		    		
		    	}
		    	else {
					a(world, xi, yi, zi, new ul(mod_PortalGun.PortalSpawner, 1));
	    			world.g(xi, yi, zi, 0);
				}
	    	}
    	}
    }
    
    /**
     * True when the neighbour opposite the placed side is solid. For example, side 0 needs the
     * block above; values over 5 are always false.
     */
    public boolean d(rv world, int xi, int yi, int zi, int side)
	{
		if(side == 0 && world.g(xi, yi+1, zi))
		{
			return true;
		}
		
		if(side == 1 && world.g(xi, yi-1, zi))
		{
			return true;
		}
		if(side == 2 && world.g(xi, yi, zi+1))
		{
			return true;
		}
		if(side == 3 && world.g(xi, yi, zi-1))
		{
			return true;
		}
		if(side == 4 && world.g(xi+1, yi, zi))
		{
			return true;
		}
		return side == 5 && world.g(xi-1, yi, zi);
	}
    
    /**
     * Lets the block know when one of its neighbor changes. Doesn't know which neighbor changed (coordinates passed are
     * their own) Args: x, y, z, neighbor blockID
     */
    @Override
    public void a(rv world, int i, int j, int k, int l)
    {
        //Handle spawning - tell the spawner here to implement changes
    	world.a(i, j, k, bA, 1); //Spawner, handle changes and pairing
    	super.a(world, i, j, k, l);
    }
    
    /** Returns the quantity of items to drop on block destruction. */
    public int a(Random random)
    {
    	return 0;
    }
}
