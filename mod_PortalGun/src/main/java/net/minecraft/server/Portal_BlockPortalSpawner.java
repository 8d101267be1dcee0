/*
 * Defines a thin portal spawner block with no collision box, whose Portal_TileEntityPortalSpawner
 * holds its type, pairing and drop state. Placing one against a floor or ceiling tries to add a
 * partner spawner beside it, and placing one on a wall tries to add one below it, pairing the two
 * tile entities. Each update that takes a Random drops a broken pairing and removes the block once
 * its supporting neighbour is gone. Removal sets the static drop flag and broadcasts two update
 * packets, and postBreak then uses that flag to spawn the item, so remove must run before
 * postBreak.
 */
package net.minecraft.server;

import java.util.Random;

public class Portal_BlockPortalSpawner extends BlockContainer {

	/**
	 * Shared by every spawner block: remove sets it and postBreak reads and clears it, so it
	 * carries only one decision between those two calls for the same break.
	 */
	public static boolean drop = false;
	public static boolean spawningPortal = false;
	
	protected Portal_BlockPortalSpawner(int i, int j) {
		super(i, j, Material.ORIENTABLE);
	}
	
	/**
	 * Returns no collision box, so entities pass through the spawner.
	 */
	public AxisAlignedBB e(World world, int i, int j, int k) {
		return null;
	}
	
    /**
     * Sets a slab 0.1 thick from the tile entity's type: below 6 against the top face (y 0.9 to
     * 1), 6 to 10 against the bottom (y 0 to 0.1), 11 and 12 against the high and low z faces, and
     * 13 and 14 against the high and low x faces; without a spawner tile entity the bounds are
     * left as they were.
     */
    public void a(IBlockAccess iblockaccess, int i, int j, int k) {
        float f = 0.1F;
        if(iblockaccess.getTileEntity(i, j, k) instanceof Portal_TileEntityPortalSpawner){
        	Portal_TileEntityPortalSpawner spawner = (Portal_TileEntityPortalSpawner)iblockaccess.getTileEntity(i, j, k);
        	int side = spawner.type;
        	if(side < 6)
        		a(0.0F, 1.0F-f, 0.0F, 1.0F, 1.0F, 1.0F);
        	else if(side > 5 && side < 11)
        		a(0.0F, 0.0F, 0.0F, 1.0F, f*1, 1.0F);
        	else if(side == 11)
        		a(0.0F, 0.0F, 1.0F-f, 1.0F, 1.0F, 1.0F);
        	else if(side == 12)
                a(0.0F, 0.0F, 0.0F, 1.0F, 1.0F, f);
        	else if(side == 13)
                a(1.0F - f, 0.0F, 0.0F, 1.0F, 1.0F, 1.0F);
        	else if(side == 14)
                a(0.0F, 0.0F, 0.0F, f, 1.0F, 1.0F);
        }
    }

    @Override
    public TileEntity a_() {
        return new Portal_TileEntityPortalSpawner();
    }

	public boolean a() {
		return false;
	}

	public boolean b() {
		return false;
	}

    public int getRenderType() {
        return mod_PortalGun.PortalRenderSpawner;
    }

    public int getBlockTexture(IBlockAccess iblockaccess, int i, int j, int k, int l){
        return mod_PortalGun.PortalSpawnerID;
    }

    public int a(int i, int j) {
        return mod_PortalGun.PortalSpawnerID;
    }
    
	/**
	 * First drops a broken pairing, then removes the block if its support is gone, and finally
	 * lets the tile entity refresh its state.
	 */
	public void a(World world, int i, int j, int k, Random random){
		Portal_TileEntityPortalSpawner spawner = (Portal_TileEntityPortalSpawner)world.getTileEntity(i, j, k);
		// The pair position no longer holds a spawner; the link still counts when a portal block
		// stands there whose spawner data points back to these coordinates.
		if(spawner.hasPair && world.getTypeId(spawner.pairX, spawner.pairY, spawner.pairZ) != this.id){
			boolean pairPair = false;
			if(world.getTypeId(spawner.pairX, spawner.pairY, spawner.pairZ) == mod_PortalGun.PortalMod.id){
				Portal_TileEntityPortal pair = (Portal_TileEntityPortal)world.getTileEntity(spawner.pairX, spawner.pairY, spawner.pairZ);
				if(pair.teSpawner.hasPair)
					if(pair.teSpawner.pairX == i && pair.teSpawner.pairY == j && pair.teSpawner.pairZ == k)
						pairPair = true;
			}
			// Wall types (above 10) vanish with their partner, while floor and ceiling types stay,
			// unpaired and marked superior.
			if(!pairPair)
				if(spawner.type > 10)
					world.setTypeId(i, j, k, 0);
				else{
					spawner.hasPair = false;
					spawner.superior = true;
				}
		}
		// The support side follows the type: 1 to 5 use side 0, 6 to 10 use side 1, and above 10
		// use type minus 9, so type 13 checks side 4, the block at x+1; type 0 matches no branch.
		if(spawner.type < 6 && spawner.type > 0){
			if(!canPlace(world, i, j, k, 0)){
				if(spawner.canDrop)
					a(world, i, j, k, new ItemStack(mod_PortalGun.PortalSpawner, 1));
				world.setTypeId(i, j, k, 0);
			}
		}else if(spawner.type > 5 && spawner.type < 11){
			if(!canPlace(world, i, j, k, 1)){
				if(spawner.canDrop)
					a(world, i, j, k, new ItemStack(mod_PortalGun.PortalSpawner, 1));
				world.setTypeId(i, j, k, 0);
			}
		}else if(spawner.type > 10){
			if(!canPlace(world, i, j, k, spawner.type - 9)){
				// Wall types drop their item whatever canDrop says.
				this.a(world, i, j, k, new ItemStack(mod_PortalGun.PortalSpawner, 1));
	        	world.setTypeId(i, j, k, 0);
			}
		}
		spawner.updateState(i, j, k);
	}
	
	/**
	 * Right-clicking with any pickaxe cycles the spawner colour on the server and reports the new
	 * colour to the player; returning true marks the click as handled on both sides.
	 */
	public boolean interact(World world, int i, int j, int k, EntityHuman entityplayer){
		ItemStack itemstack = entityplayer.K();
		if(itemstack != null && itemstack.getItem() instanceof ItemPickaxe){
			if (!world.isStatic)
	        {
				Portal_TileEntityPortalSpawner spawner = (Portal_TileEntityPortalSpawner) world.getTileEntity(i, j, k);
	        	entityplayer.a("Portal Spawner now set to " + spawner.switchColour());
	        	world.c(i, j, k, this.id, 1);
	        }
			return true;
		}
		return false;
	}
	
	public void a(World world, int i, int j, int k, ItemStack stack)
    {
        if (!world.isStatic)
        {
            float f = 0.7F;
            // Each offset is rand*0.7 + 0.15, so the item appears between 0.15 and 0.85 of a block
            // from the corner on each axis.
            double d = (double)(world.random.nextFloat() * f) + (double)(1.0F - f) * 0.5D;
            double d1 = (double)(world.random.nextFloat() * f) + (double)(1.0F - f) * 0.5D;
            double d2 = (double)(world.random.nextFloat() * f) + (double)(1.0F - f) * 0.5D;
            EntityItem entityitem = new EntityItem(world, (double)i + d, (double)j + d1, (double)k + d2, stack);
            entityitem.pickupDelay = 10;
            world.addEntity(entityitem);
        }
    }

    @Override
    public void remove(World world, int i, int j, int k){
    	// Reset first so a value from an earlier break cannot carry over; floor and ceiling types
    	// drop only when canDrop is set, and wall types always drop.
    	drop = false;
    	Portal_TileEntityPortalSpawner spawner = (Portal_TileEntityPortalSpawner) world.getTileEntity(i, j, k);
        if(spawner.type < 11){
            if (spawner.canDrop){
    			drop = true;
    		}
        }else if(spawner.type > 10){
        	drop = true;
        }
    	ModLoaderMp.SendPacketToAll(mod_PortalGun.getInstance(), mod_PortalGun.updatePortalsStatus(""));
		// Packet type 7 sends x, y, z and the code 2 to all clients for this spawner's position.
		int[] updateSpawners = new int[4];
	    updateSpawners[0] = i;
	    updateSpawners[1] = j;
	    updateSpawners[2] = k;
	    updateSpawners[3] = 2;
	    Packet230ModLoader updatePacket = new Packet230ModLoader();
    	updatePacket.k = true;
		updatePacket.modId = mod_PortalGun.getInstance().getId();
		updatePacket.packetType = 7;
		updatePacket.dataInt = updateSpawners;
		ModLoaderMp.SendPacketToAll(mod_PortalGun.getInstance(), updatePacket);
    	super.remove(world, i, j, k);
    }
    
    /**
     * Consumes the flag set by remove; setup is cleared only if the tile entity can still be read
     * here.
     */
    public void postBreak(World world, int i, int j, int k, int l){
    	if(drop){
        	drop = false;
			Portal_TileEntityPortalSpawner spawner = (Portal_TileEntityPortalSpawner) world.getTileEntity(i, j, k);
			if(spawner != null)
				spawner.setup = false;
            a(world, i, j, k, new ItemStack(mod_PortalGun.PortalSpawner, 1));
    	}
    }

    @Override
    public void a(World world, int i, int j, int k){
        super.a(world, i, j, k);
        world.c(i, j, k, id, 1);
    }
    
    /**
     * l is the clicked face, using the same side numbers as canPlace; a face whose neighbour fails
     * the check turns the block straight back to air.
     */
    public void postPlace(World world, int i, int j, int k, int l){
    	if(!canPlace(world, i, j, k, l))
        	world.setTypeId(i, j, k, 0);
    	else{
			Portal_TileEntityPortalSpawner spawner = (Portal_TileEntityPortalSpawner) world.getTileEntity(i, j, k);
			// side is always 0 here, so the partner position is always (i, j, k+1) and every pair
			// call receives side 0.
			int side = 0;
			int x = i;
			int z = k;
			if(side == 0)
				z += 1;
			else if(side == 1)
				x += -1;
			else if(side == 2)
				z += -1;
			else if (side == 3)
				x += 1;
			spawner.setup(l);
    		if(l == 0 || l == 1){ // If it is actually hitting on a side...
    			if(canPlace(world, x, j, z, l) && (world.getTypeId(x, j, z) == Block.SNOW.id || world.getTypeId(x, j, z) == 0)){ // If the spot is snow or air
	        			world.setTypeId(x, j, z, id);
			            Portal_TileEntityPortalSpawner shin = (Portal_TileEntityPortalSpawner) world.getTileEntity(x, j, z);
			            shin.setup(l);
	            		// The original spawner is paired with true and the new one with false.
	            		spawner.pair(shin, true, side);
	            		shin.pair(spawner, false, side);
	        	}
    			// Set whether or not the partner was placed, so a spawner placed on a floor or
    			// ceiling drops its item when broken.
    			spawner.canDrop = true;
        	}else if(l > 1){ // placed against a wall
        		if(world.getTypeId(i, j - 1, k) == Block.SNOW.id || world.getTypeId(i, j - 1, k) == 0){ // If the spot below is snow or air
        			if(canPlace(world, i, j - 1, k, l)){ // if there is room
        				world.setTypeId(i, j - 1, k, id);
			            Portal_TileEntityPortalSpawner shin = (Portal_TileEntityPortalSpawner) world.getTileEntity(i, j - 1, k);
			            shin.setup(l);
			            // The flags are swapped here: the new lower spawner gets true.
			            spawner.pair(shin, false, side);
		            	shin.pair(spawner, true, side);
        			}else{ //else, drop item, delete block
        				this.a(world, i, j, k, new ItemStack(mod_PortalGun.PortalSpawner, 1));
        				world.setTypeId(i, j, k, 0);
        			}
            	}else{ //else, drop item, delete block
            		this.a(world, i, j, k, new ItemStack(mod_PortalGun.PortalSpawner, 1));
        			world.setTypeId(i, j, k, 0);
            	}
        	}
    	}
    }

    /**
     * Checks the neighbour for side l with world.o: 0 above, 1 below, 2 at k+1, 3 at k-1, 4 at
     * x+1, 5 at x-1; any other l gives false.
     */
    public boolean canPlace(World world, int i, int j, int k, int l){
		if(l == 0 && world.o(i, j + 1, k)) // If top...
			return true;
		else if(l == 1 && world.o(i, j - 1, k)) //If bottom...
			return true;
		else if(l == 2 && world.o(i, j, k + 1)) //If north...
			return true;
		else if(l == 3 && world.o(i, j, k - 1)) //If south...
			return true;
		else if(l == 4 && world.o(i + 1, j, k)) //If west...
			return true;
		else
			return l == 5 && world.o(i - 1, j, k); //If east...
    }

    @Override
    public void doPhysics(World world, int i, int j, int k, int l)
    {
        world.c(i, j, k, id, 1);
        super.doPhysics(world, i, j, k, l);
    }

    /**
     * Returns 0 from the Random hook; items for this block are spawned through the ItemStack
     * overload of a.
     */
    public int a(Random random){
    	return 0;
    }

}
