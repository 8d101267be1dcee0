package net.minecraft.server;

import java.util.Random;

public class Portal_TileEntityPortalSpawner extends TileEntity {

	// [Data]
    // Booleans
	public boolean active = false;
    public boolean hasPair = false;
    public boolean superior = false;
    public boolean canDrop = false;
    public boolean portalPlaced = false;
    public boolean powered = false;
    public boolean setup = false;
    
    // Integers
    public int colour = 1;
    /**
     * The tick counter is not written to NBT, so after a reload it starts again from 0.
     */
    public int timeout = 0;
	public int type = -1;
    public int pairX = 0;
    public int pairY = 0;
    public int pairZ = 0;

    // [Functions]
    // Get Name
    public String getInvName()
    {
        return "Portal Spawner";
    }

    // Update logic
    public void updateEntity()
    {
    	// Check for timeout
        if(portalPlaced)
        {
        	// Add tick
        	timeout++;
        	
        	// Check for timeout
            if(timeout > 3)
            {
            	// Reset
                portalPlaced = false;
                timeout = 0;
            	
            	// Get block coordinates
            	int x = xCoord;
            	int y = yCoord;
            	int z = zCoord;
            	int nx = x;
            	int ny = y;
            	int nz = z;
            	
            	// Check block above
                if(type < 6 && type > 0 && worldObj.g(x, y + 1, z)) { ny += 1; }
            	// Check block below
                else if(type < 11 && type > 5 && worldObj.g(x, y - 1, z)) { ny -= 1; }
                // Check block to south
                else if(type == 11 && worldObj.g(x, y, z + 1)) { nz += 1; }
                // Check block to north
                else if(type == 12 && worldObj.g(x, y, z - 1)) { nz -= 1; }
                // Check block to east
                else if(type == 13 && worldObj.g(x + 1, y, z)) { nx += 1; }
                // Check block to west
                else if(type == 14 && worldObj.g(x - 1, y, z)) { nx -= 1; }
                
                // Get redstone power
                boolean isPowered = worldObj.s(nx, ny, nz);
                
                // Set redstone power
                powered = isPowered;
            }
        }
        
        // This runs on every update until setup becomes true, sending packet type 8 with this
        // spawner's coordinates each time.
        if(!setup && worldObj.I)
        {
        	// Prepare coordinate data
        	int[] dataInt = new int[3];
            dataInt[0] = xCoord;
            dataInt[1] = yCoord;
            dataInt[2] = zCoord;

            // Prepare packet
            Packet230ModLoader packet = new Packet230ModLoader();
            packet.packetType = 8;
            packet.dataInt = dataInt;

            // Send packet
            ModLoaderMp.SendPacket(mod_PortalGun.getInstance(), packet);
        } 
    }

    // Set up the spawner's data
    public void setup(int typeIndex)
    {
        // Check if type still undecided
        if(type == -1)
        {
        	// Check index type
            if(typeIndex == 0) { type = 1; }
            else if(typeIndex == 1) { type = 6; }
            else { type = typeIndex + 9; }
        }

        // Mark as set up
        setup = true;
    }
    
    // Pair the portal spawner's data
    public void pair(Portal_TileEntityPortalSpawner te, boolean isSuperior, int offset)
    {
    	// Set data
        hasPair = true;
        pairX = te.xCoord;
        pairY = te.yCoord;
        pairZ = te.zCoord;
        
        // Set other data
        superior = isSuperior;
        // The superior spawner is also the one allowed to drop.
        canDrop = isSuperior;
        
        // Check portal spawner type
        if(type == 1) { type = 2 + offset; }
        else if(type == 6) { type = 7 + offset; }
    }

    // Switches the colour of the spawner
    public String switchColour()
    {
    	// Switches the colour of the spawner based on colour type
        if(colour == 1) { colour = 2; }
        else if(colour == 2) { colour = 1; }

        // Check if part of a pair
        if(hasPair)
        {
        	// Switches the colour of the spawner based on colour type
            if(worldObj.getBlockId(pairX, pairY, pairZ) == mod_PortalGun.PortalMod.blockID)
            {
            	// Fetch data
                Portal_TileEntityPortal tep = (Portal_TileEntityPortal)worldObj.getBlockTileEntity(pairX, pairY, pairZ);

                // Check if portal spawner exists
                if(tep.teSpawner != null)
                {
                    tep.teSpawner.colour = colour;
                }
            }
            else
            {
            	// Fetch data
                Portal_TileEntityPortalSpawner teps = (Portal_TileEntityPortalSpawner)worldObj.getBlockTileEntity(pairX, pairY, pairZ);

                // Check if portal spawner exists
                if(teps != null)
                {
                    teps.colour = colour;
                }
            }
        }

        // Check colour
        if(colour == 1) { return "blue"; }
        else { return "orange"; }
    }
    
    // Checks if the portal can be placed
    public boolean canBlockBePlacedAt(int blockId, int x, int y, int z, boolean ignoreBounds, int side)
    {
    	// Get block ID
        int existingId = worldObj.getBlockId(x, y, z);
        int id = existingId;
        Block block = Block.blocksList[id];
        Block placedBlock = Block.blocksList[blockId];
        AxisAlignedBB axisalignedbb = placedBlock.c(worldObj, x, y, z);

        // Check flag
        if(ignoreBounds)
        {
            // With ignoreBounds set, entities in the way do not block placement.
            axisalignedbb = null;
        }

        // Check bounding box
        if(axisalignedbb != null)
        {
        	// Check entities
            if(!worldObj.a(axisalignedbb)) { return false; }
        }
        
        // Check block
        if(block == mod_PortalGun.PortalSpawner || block == Block.B || block == Block.C || block == Block.D || block == Block.E || block == Block.as || block == Block.aT) { block = null; }
        
        // Checks if the block can be placed
        return (blockId > 0) && (block == null) && placedBlock.d(worldObj, x, y, z, side);
    }

    // Creates a portal
    public void spawnPortal(int i, int j, int k)
    {
    	// Check for client
        if(worldObj.I)
        {
            return;
        }

        // Check if portal can be spawned
        if (Portal_BlockPortalSpawner.spawningPortal)
        {
            return;
        }
        
        // Start spawning the portal
        if (!Portal_BlockPortalSpawner.spawningPortal)
        {
            Portal_BlockPortalSpawner.spawningPortal = true;
            int portalsucceed = 0;
            int clr = colour;
        	int side = 0;
            // The direction comes from the type's position within its group of five, with 0 moved
            // to 1. For example, type 2 or 7 gives 2, and type 5 or 10 gives 1. It is only passed
            // on for paired floor and ceiling portals.
            int yawDir = type % 5;
            if(yawDir == 0) { yawDir += 1; }
            
            Random rand = new Random();
        	
        	// Check portal spawn type
            if(type < 6 && type > 0) { side = 0; }
            else if(type > 5 && type < 11) { side = 1; }
            else if(type > 10) { side = type - 9; }
            
            // Get owner and paired spawner
            Portal_TileEntityPortalSpawner teOwner = this;
            Portal_TileEntityPortalSpawner teDual = null;
            if(hasPair) { teDual = (Portal_TileEntityPortalSpawner)worldObj.getBlockTileEntity(pairX, pairY, pairZ); }

            for(int attempt = 0; attempt <= 0; attempt++)
            {
            	// Get owner
            	if(worldObj.getBlockId(i, j, k) == (mod_PortalGun.PortalSpawner).blockID) { teOwner = (Portal_TileEntityPortalSpawner)worldObj.getBlockTileEntity(i, j, k); }

                // Check block material
                if(worldObj.getBlockMaterial(i, j, k) != Material.h)
                {
                    if(worldObj.getBlockMaterial(i, j, k) != Material.g)
                    {
                    	// Get ID
                    	int blockId = worldObj.getBlockId(i, j, k);
                    	int id = blockId;
                    	
                        // Check ID
                        if(id == (mod_PortalGun.PortalMod).blockID)
                        {
                            // The target already holds a portal block, so nothing is placed.
                            // Result 2 plays only the fizzle sound.
                            worldObj.playSoundEffect((float)i + 0.5F, (float)j + 0.5F, (float)k + 0.5F, "portalgun.portal_fizzle", 0.4F, 1.2F / (rand.nextFloat() * 0.2F + 0.9F));
                            portalsucceed = 2;
                        }
                        else
                        {
                        	// Set the block side hit
                            Portal_BlockPortal.PBSideHit = side;
                            
                            // Check if block can be placed
                            if(canBlockBePlacedAt((mod_PortalGun.PortalMod).blockID, i, j, k, true, side))
                            {
                            	// Check side
                            	if(side == 0 || side == 1)
                                {
                            		// Check for pair
                                    if(!hasPair)
                                    {
                                        worldObj.g(i, j, k, 0);
                                        worldObj.g(i, j, k, (mod_PortalGun.PortalMod).blockID);
                                        Portal_TileEntityPortal tep = (Portal_TileEntityPortal)worldObj.getBlockTileEntity(i, j, k);
                                        // An unpaired floor or ceiling portal gets direction 0 and
                                        // the dual flag off, with this spawner as owner.
                                        tep.setupType(clr, side, 0, false, false, teOwner, "def");
                                        tep.findPair(worldObj);
                                    }
                                    else
                                    {
                                        // Both positions are cleared before either portal is
                                        // placed. The superior spawner places the pair's portal
                                        // first, and the other spawner places its own first. In
                                        // both cases findPair is called only on the portal placed
                                        // second, so its partner already exists.
                                        worldObj.g(i, j, k, 0);
                                        worldObj.g(pairX, pairY, pairZ, 0);
                                        if(superior)
                                        { worldObj.g(pairX, pairY, pairZ, (mod_PortalGun.PortalMod).blockID);
                                        Portal_TileEntityPortal tep1 = (Portal_TileEntityPortal)worldObj.getBlockTileEntity(pairX, pairY, pairZ);
                                        tep1.setupType(clr, side, yawDir, true, true, teDual, "def");
                                        worldObj.g(i, j, k, (mod_PortalGun.PortalMod).blockID);
                                        Portal_TileEntityPortal tep = (Portal_TileEntityPortal)worldObj.getBlockTileEntity(i, j, k);
                                        tep.setupType(clr, side, yawDir, true, false, teOwner, "def");
                                        tep.findPair(worldObj); }
                                        else
                                        { worldObj.g(i, j, k, (mod_PortalGun.PortalMod).blockID);
                                        Portal_TileEntityPortal tep = (Portal_TileEntityPortal)worldObj.getBlockTileEntity(i, j, k);
                                        tep.setupType(clr, side, yawDir, true, true, teOwner, "def");
                                        worldObj.g(pairX, pairY, pairZ, (mod_PortalGun.PortalMod).blockID);
                                        Portal_TileEntityPortal tep1 = (Portal_TileEntityPortal)worldObj.getBlockTileEntity(pairX, pairY, pairZ);
                                        tep1.setupType(clr, side, yawDir, true, false, teDual, "def");
                                        tep1.findPair(worldObj); }
                                    }
                                    portalsucceed = 1;
                                } 
                            	else if(side > 1)
                                {
                                    // Wall portals always pass direction 0 and the dual flag off.
                                    // The same placement order as the paired floor and ceiling
                                    // case applies.
                                    worldObj.g(i, j, k, 0);
                                    worldObj.g(pairX, pairY, pairZ, 0);
                                    if(superior)
                                    { worldObj.g(pairX, pairY, pairZ, (mod_PortalGun.PortalMod).blockID);
                                    Portal_TileEntityPortal tep1 = (Portal_TileEntityPortal)worldObj.getBlockTileEntity(pairX, pairY, pairZ);
                                    tep1.setupType(clr, side, 0, false, true, teDual, "def");
                                    worldObj.g(i, j, k, (mod_PortalGun.PortalMod).blockID);
                                    Portal_TileEntityPortal tep = (Portal_TileEntityPortal)worldObj.getBlockTileEntity(i, j, k);
                                    tep.setupType(clr, side, 0, false, false, teOwner, "def");
                                    tep.findPair(worldObj); }
                                    else
                                    { worldObj.g(i, j, k, (mod_PortalGun.PortalMod).blockID);
                                    Portal_TileEntityPortal tep = (Portal_TileEntityPortal)worldObj.getBlockTileEntity(i, j, k);
                                    tep.setupType(clr, side, 0, false, true, teOwner, "def");
                                    worldObj.g(pairX, pairY, pairZ, (mod_PortalGun.PortalMod).blockID);
                                    Portal_TileEntityPortal tep1 = (Portal_TileEntityPortal)worldObj.getBlockTileEntity(pairX, pairY, pairZ);
                                    tep1.setupType(clr, side, 0, false, false, teDual, "def");
                                    tep1.findPair(worldObj); }
                                    portalsucceed = 1;
                                } 

                            }
                            
                        }
                        
                    }
                }
            }
            
            // Result 1 plays the open sound. Result 0 means no placement happened and plays the
            // invalid surface sound, which is louder.
            if(portalsucceed == 1)
            {
                if(worldObj.worldProvider instanceof aci)
                {
                    (ModLoader.getMinecraftInstance()).h.a(mod_PortalGun.portal_altDim);
                }
                
                worldObj.playSoundEffect((float)i + 0.5F, (float)j + 0.5F, (float)k + 0.5F, "portalgun.portal_open", 0.4F, 1.2F / (rand.nextFloat() * 0.2F + 0.9F));
            }
            else if(portalsucceed != 2)
            {
                worldObj.playSoundEffect((float)i + 0.5F, (float)j + 0.5F, (float)k + 0.5F, "portalgun.portal_invalid_surface", 0.8F, 1.2F / (rand.nextFloat() * 0.2F + 0.9F));
            }

            // Finish spawning portal
            Portal_BlockPortalSpawner.spawningPortal = false;
        }
    }

    // Updates the state of the tile entity
    public void updateState(int i, int j, int k)
    {
    	// Get coordinates
    	int x = i;
        int y = j;
        int z = k;
        int nx = x;
        int ny = y;
        int nz = z;
    	
    	// Check if block above
        if(type < 6 && type > 0 && worldObj.g(x, y + 1, z)) { ny += 1; }
    	// Check if block below
        else if(type < 11 && type > 5 && worldObj.g(x, y - 1, z)) { ny -= 1; }
        // Check if block to south
        else if(type == 11 && worldObj.g(x, y, z + 1)) { nz += 1; }
        // Check if block to north
        else if(type == 12 && worldObj.g(x, y, z - 1)) { nz -= 1; }
        // Check if block to east
        else if(type == 13 && worldObj.g(x + 1, y, z)) { nx += 1; }
        // Check if block to west
        else if(type == 14 && worldObj.g(x - 1, y, z)) { nx -= 1; }
        
        // Get redstone power
        boolean isPowered = worldObj.s(nx, ny, nz);

        // Check for portal
        if(portalPlaced)
        {
            if(hasPair && worldObj.getBlockId(pairX, pairY, pairZ) == mod_PortalGun.PortalMod.blockID)
            { worldObj.g(pairX, pairY, pairZ, 0); }
            return;
        }
        
        // Check if receiving power
        if(powered != isPowered)
        {
            powered = isPowered;
            
            // Check if receiving power
            if(isPowered)
            {
            	// Check if not in use
                if(!active)
                {
                	// Makes the spawner in use
                    active = true;

                    // Check if part of a dual portal
                    if(hasPair)
                    {
                        if(worldObj.getBlockId(pairX, pairY, pairZ) == mod_PortalGun.PortalMod.blockID)
                        {
                        	// Fetch data
                            Portal_TileEntityPortal tep = (Portal_TileEntityPortal)worldObj.getBlockTileEntity(pairX, pairY, pairZ);
                            
                            // Remove the portal
                            worldObj.g(pairX, pairY, pairZ, 0);

                            // Check for dual portal
                            if(tep.isDual && worldObj.getBlockId(tep.dualCoordX, tep.dualCoordY, tep.dualCoordZ) == mod_PortalGun.PortalMod.blockID) { worldObj.g(tep.dualCoordX, tep.dualCoordY, tep.dualCoordZ, 0); }
                        }
                        
                        // Fetch data
                        Portal_TileEntityPortalSpawner teps = (Portal_TileEntityPortalSpawner)worldObj.getBlockTileEntity(pairX, pairY, pairZ);
                        
                        // Marks the spawner in use
                        if(teps != null) { teps.active = true; }
                    }

                    // Spawn a portal
                    spawnPortal(xCoord, yCoord, zCoord);
                }
            }
            else
            {
            	// Marks the spawner as not in use
                if(active)
                { active = false;
                if(hasPair)
                { if(worldObj.getBlockId(pairX, pairY, pairZ) == mod_PortalGun.PortalMod.blockID)
                {
                	// Fetch data
                    Portal_TileEntityPortal tep1 = (Portal_TileEntityPortal)worldObj.getBlockTileEntity(pairX, pairY, pairZ);

                    // Marks the spawner as not in use
                    if(tep1.teSpawner != null) { tep1.teSpawner.active = false; }
                } else
                {
                	// Fetch data
                    Portal_TileEntityPortalSpawner teps1 = (Portal_TileEntityPortalSpawner)worldObj.getBlockTileEntity(pairX, pairY, pairZ);

                    // Marks the spawner as not in use
                    if(teps1 != null) { teps1.active = false; }
                } } }
            }
        }
    }
    
    // Saves data to NBT
    @Override
    public void writeToNBT(NBTTagCompound nbttagcompound)
    {
        super.writeToNBT(nbttagcompound);

        // Flags are stored as 1 or 0, and on reading only 1 counts as true.
        nbttagcompound.setByte("active", (byte)(active ? 1 : 0));
        nbttagcompound.setByte("hasPair", (byte)(hasPair ? 1 : 0));
        nbttagcompound.setByte("superior", (byte)(superior ? 1 : 0));
        nbttagcompound.setByte("canDrop", (byte)(canDrop ? 1 : 0));
        nbttagcompound.setByte("portalPlaced", (byte)(portalPlaced ? 1 : 0));
        nbttagcompound.setByte("powered", (byte)(powered ? 1 : 0));
        nbttagcompound.setByte("setup", (byte)(setup ? 1 : 0));
        // Colour and type are stored as shorts, so -1 for an undecided type survives a save and
        // reload.
        nbttagcompound.setShort("colour", (short)colour);
        nbttagcompound.setShort("type", (short)type);
        nbttagcompound.setInteger("pairX", pairX);
        nbttagcompound.setInteger("pairY", pairY);
        nbttagcompound.setInteger("pairZ", pairZ);
    }

    // Reads data from NBT
    @Override
    public void readFromNBT(NBTTagCompound nbttagcompound)
    {
        super.readFromNBT(nbttagcompound);

        active = nbttagcompound.getByte("active") == 1;
        hasPair = nbttagcompound.getByte("hasPair") == 1;
        superior = nbttagcompound.getByte("superior") == 1;
        canDrop = nbttagcompound.getByte("canDrop") == 1;
        portalPlaced = nbttagcompound.getByte("portalPlaced") == 1;
        powered = nbttagcompound.getByte("powered") == 1;
        setup = nbttagcompound.getByte("setup") == 1;
        colour = nbttagcompound.getShort("colour");
        type = nbttagcompound.getShort("type");
        pairX = nbttagcompound.getInteger("pairX");
        pairY = nbttagcompound.getInteger("pairY");
        pairZ = nbttagcompound.getInteger("pairZ");
    }

    // Once set up, re-adds the tile entity to its chunk instead of the default handling
    @Override
    public void h()
    {
        if(!setup) { super.h(); }
        else
        { worldObj.b(xCoord, zCoord).a(this); }
    }
}
