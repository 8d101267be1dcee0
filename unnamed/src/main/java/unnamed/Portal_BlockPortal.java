package unnamed;

import java.util.Random;

/**
 * Portal block placed against another block. Its tile entity holds the type, pair, dual and
 * spawner links, and neighbour updates remove the block once it is no longer anchored.
 */
public class Portal_BlockPortal extends zt
{

	/**
	 * Static, so it is one flag shared by every portal block in every world rather than state kept
	 * per block.
	 */
	public static boolean JustUsedPortal = false;
	/**
	 * Must be set before e() is called, since e() reads it to step from the portal cell onto the
	 * block it rests on. Values 0 to 5 each shift one axis; any other value leaves the coordinates
	 * unchanged.
	 */
	public static int PBSideHit = 0; //Side of other block hit

	protected Portal_BlockPortal(int PortalID, int index)
	{
		super(PortalID, index, wa.p);
	}

	
	/**
	 * Returns null - empty space
	 */
	public rp c(rv rv, int xi, int yi, int zi)
    {        
		// No collision box, so entities can walk into the portal cell.
		return null;
    }
	
    /**
     * Returns the bounding box of the wired rectangular prism to render.
     */
    @Override
    public rp d(rv world, int xi, int yi, int zi)
    {
    	// Shrinks the block bounds to a zero-size box at the corner before the selection box is
    	// built, so the portal shows no selection outline.
    	a(0.0F, 0.0F, 0.0F, 0, 0, 0);
        return super.d(world, xi, yi, zi);
        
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
    
    /** Returns the quantity of items to drop on block destruction. */
    public int a(Random random)
    {
    	return 0;
    }
	
	@Override
	public ij m_()
    {
    	// Each portal block gets a new Portal_TileEntityPortal, and the other methods cast
    	// world.b() to that type.
    	return new Portal_TileEntityPortal();
    }
	
	/** Returns the render type used to draw this class */
	public int d()
	{
		//Render definition, which is only defined during the init,
		//and thus is fetched from the mod_PortalGun class
		return mod_PortalGun.PortalRenderNum;
	}
	
	public void a(rv rv, int xi, int yi, int zi, kj entity)
    {
		//No action required
	}
	
	/** Check whether a portal can be placed on a block */
	public boolean e(rv rv, int xi, int yi, int zi)
	{
    	
    	//If sides, check up one
        if (PBSideHit==0)
        {
        	// Side 0 steps up and side 1 steps down. Sides 2 to 5 step along z and x, so the check
        	// below looks at the hit block, not at the portal cell.
        	yi++;
        }
        else if (PBSideHit==1)
        {
        	yi--;
        }
        else if (PBSideHit==2)
        {
        	zi++;
        }
        else if (PBSideHit==3)
        {
        	zi--;
        }
        else if (PBSideHit==4)
        {
        	xi++;
        }
        else if (PBSideHit==5)
        {
        	xi--;
        }
        
    	//Bounds check for blocks underneath
        if ((PBSideHit==1 || yi >= 128) && yi >= 127) //Up to 127!
        {
        	return false;
        }
        
        // The id is read before the solidity check because both the solid branch and the spawner
        // branch compare it.
        int blockid=rv.a(xi, yi, zi);
        
        //Check if can be placed on this block - this depends on setting
        //blockid 0 is always enabled, to allow air in List
        if (rv.g(xi, yi, zi))
        {
        	// Mode 1 lists blocks that refuse portals, and mode 2 lists the only blocks that
        	// accept them. In mode 2, an entry of 0 or below never grants placement.
        	for (int i=0; i<mod_PortalGun.unportalbleID.length; i++)
        	{
        		
        		if ((mod_PortalGun.unportalbleMode==1) && (blockid==mod_PortalGun.unportalbleID[i]))
                {
                	return false; //Not allowed!
                }
        		else if ((mod_PortalGun.unportalbleMode==2) && (blockid==mod_PortalGun.unportalbleID[i]) && (mod_PortalGun.unportalbleID[i]>0))
                {
                	return true; //Is Allowed
                }
                
        	}
        	
        	// Reached only when no list entry returned, so in mode 2 every block missing from the
        	// list is refused.
        	if (mod_PortalGun.unportalbleMode==2)
        	{
        		return false; //Inverted mode, not on list means not allowed
        	}
        	
        	//Disable for portal cubes
        	if (blockid==mod_PortalGun.PortalCube.bA) {return false;}
        	
        	//Also not allowed on this block
        	if (blockid==lr.L.bA)
        	{
        		return false;
        	}
        	
            //Action OK
            return true;
        }
        
        // The spawner block accepts a portal even though it is not a solid cube.
        if (blockid==mod_PortalGun.PortalSpawner.bA)
        {
        	//Action OK
            return true;
        }
        return false;
    	
	}
	
	@Override
	public void a(rv rv, int xi, int yi, int zi)
	{
		super.a(rv, xi, yi, zi);
		// Ids 12 and 13 resting on top are removed and respawned as falling entities. The portal
		// gives no support, so they drop through it.
		if (rv.a(xi, yi+1, zi)==12 || rv.a(xi, yi+1, zi)==13)
		{
			int i1 = rv.a(xi, yi+1, zi);
			rv.g(xi, yi+1, zi, 0);
			va entityfallingsand = new va(rv, xi + 0.5F, yi + 1.0F + 0.5F, zi + 0.5F, i1);
        	rv.a(entityfallingsand);
		}
	}
	

	@Override
	public void b_(rv world, int xi, int yi, int zi)
	{
		// This is read before super.b_ removes the tile entity; after that call the fields of tep
		// are still used.
		Portal_TileEntityPortal tep = (Portal_TileEntityPortal) world.b(xi, yi, zi);
		
		// Removed from the global list so that later lookups do not reach a destroyed portal.
		mod_PortalGun.portalTileEntities.remove(tep);
		
		//Handle pair spawned - disable the pair now we got removed
		if (tep.pairSpawned)
		{
			ij te = world.b(tep.pairCoordX, tep.pairCoordY, tep.pairCoordZ);
			if (te instanceof Portal_TileEntityPortal)
			{
				// The pair is only unflagged, not destroyed.
				Portal_TileEntityPortal tep1 = (Portal_TileEntityPortal) world.b(tep.pairCoordX, tep.pairCoordY, tep.pairCoordZ);
				if (tep1 != null)
				{
					tep1.pairSpawned = false;
				}
			}
		}
		
		//Handle reset in portalInfo
		if (mod_PortalGun.getMapInt(tep.getMapString("X"))==xi)
		{
			if (mod_PortalGun.getMapInt(tep.getMapString("Y"))==yi)
			{
				if (mod_PortalGun.getMapInt(tep.getMapString("Z"))==zi)
				{
					//Exact portal is destroyed! Reset its entry
					mod_PortalGun.portalInfo.put(tep.getMapString("S"), false);
				}
			}
		}
		
		super.b_(world, xi, yi, zi);
		
		if (tep.onSpawner)
        {
			// When the spawner can be restored in this cell on the same side, the spawner tile
			// entity is moved back. Otherwise a spawner item is dropped if it may be.
			if (world.a(mod_PortalGun.PortalSpawner.bA, xi, yi, zi, true, tep.sidePlaced))
        	{
				if (tep.teSpawner.active)
				{
					tep.teSpawner.active = false;
					// portalPlaced marks the spawner as having lost its portal by destruction, not
					// by being switched off.
					tep.teSpawner.portalPlaced = true;
				}
				world.g(xi, yi, zi, mod_PortalGun.PortalSpawner.bA);
				// The old spawner tile entity object is reattached to the chunk, so its state
				// survives the round trip through the portal.
				if (world.a(xi, yi, zi)==mod_PortalGun.PortalSpawner.bA)
        		{
        			tep.teSpawner.m();
        			vy chunk = world.b(xi, zi);
        			chunk.a(tep.teSpawner);
        			world.b(xi, yi, zi);
        		}
				else if (tep.teSpawner.canDrop)
				{
					//Drop
					float f = 0.7F;
					// Each offset is 0.15 plus a random value up to 0.7, so the item lands within
					// 0.15 to 0.85 of the block in each axis.
					double d = (double)(world.w.nextFloat() * f) + (double)(1.0F - f) * 0.5D;
					double d1 = (double)(world.w.nextFloat() * f) + (double)(1.0F - f) * 0.5D;
					double d2 = (double)(world.w.nextFloat() * f) + (double)(1.0F - f) * 0.5D;
					ee entityitem = new ee(world, (double)xi + d, (double)yi + d1, (double)zi + d2, new ul(mod_PortalGun.PortalSpawner, 1));
					// A short pickup delay before the item can be collected.
					entityitem.c = 10;
					world.a(entityitem);
				}
        	}
			else
			{
				if (tep.teSpawner.canDrop)
				{
					//Drop
					float f = 0.7F;
					double d = (double)(world.w.nextFloat() * f) + (double)(1.0F - f) * 0.5D;
					double d1 = (double)(world.w.nextFloat() * f) + (double)(1.0F - f) * 0.5D;
					double d2 = (double)(world.w.nextFloat() * f) + (double)(1.0F - f) * 0.5D;
					ee entityitem = new ee(world, (double)xi + d, (double)yi + d1, (double)zi + d2, new ul(mod_PortalGun.PortalSpawner, 1));
					entityitem.c = 10;
					world.a(entityitem);
				}
			}
        }
	}
	
	@Override
	public void a(rv world, int xi, int yi, int zi, int i)
	{
		// Assumes the tile entity is present and of this type; a missing one fails at tep.type.
		Portal_TileEntityPortal tep = (Portal_TileEntityPortal) world.b(xi, yi, zi);
		
		boolean flag = false;
		
		//As side display blocks, don't react if side blocks
		if (tep.type<11)
		{
			//Unsupport check /////////////////////////////////////
			if (world.a(xi, yi+1, zi)==12||world.a(xi, yi+1, zi)==13)
			{
				int i1 = world.a(xi, yi+1, zi);
				world.g(xi, yi+1, zi, 0);
				va entityfallingsand = new va(world, xi + 0.5F, yi + 1.0F + 0.5F, zi + 0.5F, i1);
	        	world.a(entityfallingsand);
			}
			
			//World collision detection
			//Up
			if (tep.type<6)
			{
				flag = true;
				if (!world.g(xi, yi+1, zi))
		    	{
					flag = false;	
		    	}
			}
			
			//Down
			if (tep.type>5)
			{
				flag = true;
				if (!world.g(xi, yi-1,zi))
		    	{
					flag = false;	
		    	}
			}
			
			
			// A dual whose partner id is gone, or whose partner does not match back, is removed.
			if (flag && tep.isDual)
			{
				//Dual communication
	        	if (world.a(tep.dualCoordX,tep.dualCoordY,tep.dualCoordZ)==mod_PortalGun.PortalMod.bA)
	        	{
	        		flag = false;
	        		//Pair block at correct location, check TE now
	        		Portal_TileEntityPortal teddual = (Portal_TileEntityPortal) world.b(tep.dualCoordX,tep.dualCoordY,tep.dualCoordZ);	        		
	        		if (teddual != null)
	            	{
	            		if (teddual.dualCoordX==xi && teddual.dualCoordY==yi && teddual.dualCoordZ==zi)
	            		{
	            			if (teddual.colour == tep.colour) //Meta data colour check
	            			{
	            				//Match!
	            				flag = true;
	            			}
	            		}
	            	}
	        	}
	        	else
	        	{
	        		flag = false; //Def a dual, remove it
	        	}
			}
			
		}
		
		
		//Spawner check (if on spawner) ////////////////////////
		if (tep.onSpawner && tep.teSpawner != null)
    	{
			// Remember state prior to this update so we can detect a mid-air spawned portal
			// being unpowered
			boolean wasPowered = tep.wasPowered();
			// While powered, the portal must share the spawner's colour, and the spawner's
			// superior flag must differ from isTop.
			if (tep.isPowered(xi , yi,zi))
			{
				if (tep.teSpawner.colour != tep.colour || tep.teSpawner.superior == (tep.isTop))
				{
					//Not same colour or spawner not opposite - remove it
					flag = false;
					tep.teSpawner.active = false;
				}
			}
			else
			{
				// If this portal and its pair are unpowered, this portal was powered before,
				// and the spawner is opposite...
				if (! tep.isPowered(tep.teSpawner.pairX,tep.teSpawner.pairY,tep.teSpawner.pairZ) && mod_PortalGun.spawnerPower == 1 && tep.teSpawner.colour == tep.colour && tep.teSpawner.superior != tep.isTop && wasPowered)
					{
						// it is no longer connected to its pair, close both.
						tep.teSpawner.active = false;
						if (tep.isDual)
	    				{
							if(world.a(tep.dualCoordX, tep.dualCoordY, tep.dualCoordZ)==bA)
								world.g(tep.dualCoordX, tep.dualCoordY, tep.dualCoordZ, 0);
	    				}
						world.a(xi + 0.5F, yi + 0.5F, zi + 0.5F, "portalgun.portal_close", 0.4F,1.0F);
						if(world.a(xi, yi, zi)==bA) {
							world.g(xi, yi, zi, 0);
						}
						return;

					}

			}
    	}
		
		//Neighbor block update
		if(i==bA)
        {
            flag = true;
        }
		
        //If on sides of block...
		if (tep.type>10)
		{
			//Check if top block is a Portal Mod Block still
			//Handles the case where a block was broken just above, and side pieces hang over.
			if (tep.isTop) //If top block
			{
				//Check below
				if (world.a(xi, yi-1, zi)==mod_PortalGun.PortalMod.bA)
				{
					if (tep.type==11)
					{
						if(world.g(xi, yi, zi+1))
	        			{
	        				flag = true;
	        			}
					}
					if (tep.type==12)
					{
						if(world.g(xi, yi, zi-1))
	        			{
	        				flag = true;
	        			}
					}
					if (tep.type==13)
					{
						if(world.g(xi+1, yi, zi))
	        			{
	        				flag = true;
	        			}
					}
					if (tep.type==14)
					{
						if(world.g(xi-1, yi, zi))
	        			{
	        				flag = true;
	        			}
					}
				}
				else
				{
					flag = false;
				}
				
				//Unsupported check
				if (world.a(xi, yi+1, zi)==12||world.a(xi, yi+1, zi)==13)
				{
					int i1 = world.a(xi, yi+1, zi);
					world.g(xi, yi+1, zi, 0);
					va entityfallingsand = new va(world, xi + 0.5F, yi + 1.0F + 0.5F, zi + 0.5F, i1);
		        	world.a(entityfallingsand);
				}
			}
			else
			{
				//Check above
				if (world.a(xi, yi+1, zi)==mod_PortalGun.PortalMod.bA)
				{
					if (tep.type==11)
					{
						if(world.g(xi, yi, zi+1))
	        			{
	        				flag = true;
	        			}
					}
					if (tep.type==12)
					{
						if(world.g(xi, yi, zi-1))
	        			{
	        				flag = true;
	        			}
					}
					if (tep.type==13)
					{
						if(world.g(xi+1, yi, zi))
	        			{
	        				flag = true;
	        			}
					}
					if (tep.type==14)
					{
						if(world.g(xi-1, yi, zi))
	        			{
	        				flag = true;
	        			}
					}
				}
				else
				{
        			flag = false;
        		}
				
			}
			
	    } 
		
		// The id of each cell is checked before clearing, so a cell that another block already
		// replaced is left alone.
		if(!flag)
        {
        	//Portal is deemed not anchored
			if (tep.isDual)
        	{
				if(world.a(tep.dualCoordX, tep.dualCoordY, tep.dualCoordZ)==bA)
					world.g(tep.dualCoordX, tep.dualCoordY, tep.dualCoordZ, 0);
        	}
        	//Removal
			world.a(xi + 0.5F, yi + 0.5F, zi + 0.5F, "portalgun.portal_close", 0.4F,1.0F);
			if(world.a(xi, yi, zi)==bA) {
				world.g(xi, yi, zi, 0);
			}
        	
        }
	}
    
    
}
