/*
 * Runs a redstone-driven block that turns itself, and optionally a paired partner block, into
 * portal blocks. updateState reads power from the neighbour chosen by type. On a rising edge it
 * clears the partner's old portal and calls spawnPortal, which checks the spot with
 * canBlockBePlacedAt and places the portal blocks in an order set by superior; a falling edge
 * clears active on both. The pair shares colour and active state through direct writes to the
 * partner's tile entity, or to the spawner held by a portal standing there. h_ ages the
 * portalPlaced lock each tick, and the fields round-trip through the two NBT methods.
 */
package net.minecraft.server;

import java.util.Random;

public class Portal_TileEntityPortalSpawner extends TileEntity {

	// [Data]
    // Booleans
	public boolean active = false;
    /**
     * Set only by pair; when true, pairX to pairZ hold the partner's position, and spawning,
     * colour changes and activation all reach across to it.
     */
    public boolean hasPair = false;
    /**
     * Chooses which of the two positions spawnPortal fills first; pair writes the same value into
     * canDrop.
     */
    public boolean superior = false;
    public boolean canDrop = false;
    /**
     * While set, updateState removes the partner's portal and ignores power changes; h_ clears it
     * once timeout passes 3.
     */
    public boolean portalPlaced = false;
    /**
     * Last power reading, kept so that updateState acts only when the reading changes.
     */
    public boolean powered = false;
    /**
     * Set by setup(); until then h_ sends a request packet on every client tick, and h() takes the
     * superclass path.
     */
    public boolean setup = false;
    
    // Integers
    public int colour = 1;
    /**
     * Ticks counted by h_ while portalPlaced is set.
     */
    public int timeout = 0;
	/**
	 * Encodes direction: -1 is undecided, 1 to 5 read power from above and spawn with side 0, 6 to
	 * 10 read from below with side 1, and 11 to 14 read south, north, east or west and map to
	 * sides 2 to 5. Within the up and down bands, the offset added by pair becomes the yaw in
	 * spawnPortal.
	 */
	public int type = -1;
    /**
     * Partner coordinates as copied by pair; spawnPortal's two-position paths place the second
     * portal here.
     */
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
    public void h_()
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
                // This runs on the fourth tick after portalPlaced was set, since timeout must
                // exceed 3; clearing the lock lets updateState react to power again.
                timeout = 0;
            	
            	// Get block coordinates
            	int x = this.x;
            	int y = this.y;
            	int z = this.z;
            	// The n coordinates start at the spawner and move one step toward the side that
            	// type names, but only when world.o holds there; otherwise power is read at the
            	// spawner itself. The reading is stored without spawning, so the next updateState
            	// compares against the current level rather than one from before the lock.
            	int nx = x;
            	int ny = y;
            	int nz = z;
            	
            	// Check block above
                if(type < 6 && type > 0 && world.o(x, y + 1, z)) { ny += 1; }
            	// Check block below
                else if(type < 11 && type > 5 && world.o(x, y - 1, z)) { ny -= 1; }
                // Check block to south
                else if(type == 11 && world.o(x, y, z + 1)) { nz += 1; }
                // Check block to north
                else if(type == 12 && world.o(x, y, z - 1)) { nz -= 1; }
                // Check block to east
                else if(type == 13 && world.o(x + 1, y, z)) { nx += 1; }
                // Check block to west
                else if(type == 14 && world.o(x - 1, y, z)) { nx -= 1; }
                
                // Get redstone power
                boolean isPowered = world.isBlockIndirectlyPowered(nx, ny, nz);
                
                // Set redstone power
                powered = isPowered;
            }
        }
        
        // On a client world that is not yet set up, sends packet type 8 carrying the coordinates;
        // this repeats every tick until setup becomes true.
        if(!setup && world.isStatic)
        {
        	// Prepare coordinate data
        	int[] dataInt = new int[3];
            dataInt[0] = x;
            dataInt[1] = y;
            dataInt[2] = z;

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
        // Only this spawner's fields are written, so the partner needs its own pair call to point
        // back here.
        pairX = te.x;
        pairY = te.y;
        pairZ = te.z;
        
        // Set other data
        superior = isSuperior;
        // Only the undirected up (1) and down (6) types gain the offset: with offset 1, type 1
        // becomes 3 and type 6 becomes 8, and spawnPortal turns both into yaw 3. Horizontal types
        // are left unchanged.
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
            if(world.getTypeId(pairX, pairY, pairZ) == mod_PortalGun.PortalMod.id)
            {
            	// Fetch data
                Portal_TileEntityPortal tep = (Portal_TileEntityPortal)world.getTileEntity(pairX, pairY, pairZ);

                // Check if portal spawner exists
                if(tep.teSpawner != null)
                {
                    // A portal at the partner spot carries its spawner in teSpawner, so the new
                    // colour is passed to that.
                    tep.teSpawner.colour = colour;
                }
            }
            else
            {
            	// Fetch data
                Portal_TileEntityPortalSpawner teps = (Portal_TileEntityPortalSpawner)world.getTileEntity(pairX, pairY, pairZ);

                // Check if portal spawner exists
                if(teps != null)
                {
                    // Otherwise the partner spot is read as a spawner; a null tile entity is
                    // skipped, and colours other than 1 or 2 are never toggled and report
                    // "orange".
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
        int existingId = world.getTypeId(x, y, z);
        int id = existingId;
        // Air or any id without a Block entry gives null here, which counts as an empty spot in
        // the final test.
        Block block = Block.byId[id];
        Block placedBlock = Block.byId[blockId];
        AxisAlignedBB axisalignedbb = placedBlock.e(world, x, y, z);

        // Check flag
        if(ignoreBounds)
        {
            // With ignoreBounds the world.a test on the box is skipped; spawnPortal always passes
            // true.
            axisalignedbb = null;
        }

        // Check bounding box
        if(axisalignedbb != null)
        {
        	// Check entities
            if(!world.a(axisalignedbb)) { return false; }
        }
        
        // Check block
        if(block == mod_PortalGun.PortalSpawner || block == Block.WATER || block == Block.STATIONARY_WATER || block == Block.LAVA || block == Block.STATIONARY_LAVA || block == Block.FIRE || block == Block.SNOW) { block = null; }
        
        // Checks if the block can be placed
        return (blockId > 0) && (block == null) && placedBlock.canPlace(world, x, y, z, side);
    }

    // Creates a portal
    public void spawnPortal(int i, int j, int k)
    {
    	// Check for client
        if(world.isStatic)
        {
            // Only the server side places portals.
            return;
        }

        // Check if portal can be spawned
        if (Portal_BlockPortalSpawner.spawningPortal)
        {
            // spawningPortal is static and shared with Portal_BlockPortalSpawner, so while any
            // spawn is running, every other call on any spawner returns here.
            return;
        }
        
        // Start spawning the portal
        if (!Portal_BlockPortalSpawner.spawningPortal)
        {
            Portal_BlockPortalSpawner.spawningPortal = true;
            int portalsucceed = 0;
            // Colour is captured once, so both portals of a pair receive the same value.
            int clr = colour;
        	int side = 0;
            // yawDir is type mod 5 with 0 raised to 1: type 3 or 8 gives 3, and type 5 or 10 gives
            // 1. Only paired vertical portals use it; single and horizontal ones pass 0.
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
            // teDual is looked up before any block is changed, while the partner position still
            // holds its old tile entity.
            if(hasPair) { teDual = (Portal_TileEntityPortalSpawner)world.getTileEntity(pairX, pairY, pairZ); }

            // The loop body runs once, for attempt 0.
            for(int attempt = 0; attempt <= 0; attempt++)
            {
            	// Get owner
            	if(world.getTypeId(i, j, k) == (mod_PortalGun.PortalSpawner).id) { teOwner = (Portal_TileEntityPortalSpawner)world.getTileEntity(i, j, k); }

                // Check block material
                if(world.getMaterial(i, j, k) != Material.LAVA)
                {
                    // Lava or water at the target falls through with portalsucceed still 0, which
                    // gives the invalid-surface sound.
                    if(world.getMaterial(i, j, k) != Material.WATER)
                    {
                    	// Get ID
                    	int blockId = world.getTypeId(i, j, k);
                    	int id = blockId;
                    	
                        // Check ID
                        if(id == (mod_PortalGun.PortalMod).id)
                        {
                            // Pitch is 1.2 divided by a value in [0.9, 1.1), so it lies between
                            // about 1.09 and 1.33.
                            world.makeSound((float)i + 0.5F, (float)j + 0.5F, (float)k + 0.5F, "portalgun.portal_fizzle", 0.4F, 1.2F / (rand.nextFloat() * 0.2F + 0.9F));
                            // Code 2 marks an existing portal: the fizzle has already played, so
                            // the closing sounds are skipped.
                            portalsucceed = 2;
                        }
                        else
                        {
                        	// Set the block side hit
                            Portal_BlockPortal.PBSideHit = side;
                            
                            // Check if block can be placed
                            if(canBlockBePlacedAt((mod_PortalGun.PortalMod).id, i, j, k, true, side))
                            {
                            	// Check side
                            	if(side == 0 || side == 1)
                                {
                            		// Check for pair
                                    if(!hasPair)
                                    {
                                        // Single vertical portal: the target is cleared, then the
                                        // portal id is set and its tile entity is configured with
                                        // yaw 0 before findPair runs.
                                        world.setTypeId(i, j, k, 0);
                                        world.setTypeId(i, j, k, (mod_PortalGun.PortalMod).id);
                                        Portal_TileEntityPortal tep = (Portal_TileEntityPortal)world.getTileEntity(i, j, k);
                                        tep.setupType(clr, side, 0, false, false, teOwner, "def");
                                        tep.findPair(world);
                                    }
                                    else
                                    {
                                        // Both positions are cleared before either portal is
                                        // placed.
                                        world.setTypeId(i, j, k, 0);
                                        world.setTypeId(pairX, pairY, pairZ, 0);
                                        // Whichever position is filled first gets true as the
                                        // fifth setupType argument, and findPair is called only on
                                        // the second one, after both exist. A superior spawner
                                        // fills the partner spot first; a non-superior one fills
                                        // its own spot first.
                                        if(superior)
                                        { world.setTypeId(pairX, pairY, pairZ, (mod_PortalGun.PortalMod).id);
                                        Portal_TileEntityPortal tep1 = (Portal_TileEntityPortal)world.getTileEntity(pairX, pairY, pairZ);
                                        tep1.setupType(clr, side, yawDir, true, true, teDual, "def");
                                        world.setTypeId(i, j, k, (mod_PortalGun.PortalMod).id);
                                        Portal_TileEntityPortal tep = (Portal_TileEntityPortal)world.getTileEntity(i, j, k);
                                        tep.setupType(clr, side, yawDir, true, false, teOwner, "def");
                                        tep.findPair(world); }
                                        else
                                        { world.setTypeId(i, j, k, (mod_PortalGun.PortalMod).id);
                                        Portal_TileEntityPortal tep = (Portal_TileEntityPortal)world.getTileEntity(i, j, k);
                                        tep.setupType(clr, side, yawDir, true, true, teOwner, "def");
                                        world.setTypeId(pairX, pairY, pairZ, (mod_PortalGun.PortalMod).id);
                                        Portal_TileEntityPortal tep1 = (Portal_TileEntityPortal)world.getTileEntity(pairX, pairY, pairZ);
                                        tep1.setupType(clr, side, yawDir, true, false, teDual, "def");
                                        tep1.findPair(world); }
                                    }
                                    portalsucceed = 1;
                                } 
                            	else if(side > 1)
                                {
                                    // Horizontal sides take the two-position path with yaw 0 and
                                    // false as the fourth argument, using the same superior
                                    // ordering as above.
                                    world.setTypeId(i, j, k, 0);
                                    world.setTypeId(pairX, pairY, pairZ, 0);
                                    if(superior)
                                    { world.setTypeId(pairX, pairY, pairZ, (mod_PortalGun.PortalMod).id);
                                    Portal_TileEntityPortal tep1 = (Portal_TileEntityPortal)world.getTileEntity(pairX, pairY, pairZ);
                                    tep1.setupType(clr, side, 0, false, true, teDual, "def");
                                    world.setTypeId(i, j, k, (mod_PortalGun.PortalMod).id);
                                    Portal_TileEntityPortal tep = (Portal_TileEntityPortal)world.getTileEntity(i, j, k);
                                    tep.setupType(clr, side, 0, false, false, teOwner, "def");
                                    tep.findPair(world); }
                                    else
                                    { world.setTypeId(i, j, k, (mod_PortalGun.PortalMod).id);
                                    Portal_TileEntityPortal tep = (Portal_TileEntityPortal)world.getTileEntity(i, j, k);
                                    tep.setupType(clr, side, 0, false, true, teOwner, "def");
                                    world.setTypeId(pairX, pairY, pairZ, (mod_PortalGun.PortalMod).id);
                                    Portal_TileEntityPortal tep1 = (Portal_TileEntityPortal)world.getTileEntity(pairX, pairY, pairZ);
                                    tep1.setupType(clr, side, 0, false, false, teDual, "def");
                                    tep1.findPair(world); }
                                    portalsucceed = 1;
                                } 

                            }
                            
                        }
                        
                    }
                }
            }
            
            // Code 1 plays the open sound; code 0, from lava, water or a failed placement check,
            // plays the invalid-surface sound at double volume.
            if(portalsucceed == 1)
            {                
                world.makeSound((float)i + 0.5F, (float)j + 0.5F, (float)k + 0.5F, "portalgun.portal_open", 0.4F, 1.2F / (rand.nextFloat() * 0.2F + 0.9F));
            }
            else if(portalsucceed != 2)
            {
                world.makeSound((float)i + 0.5F, (float)j + 0.5F, (float)k + 0.5F, "portalgun.portal_invalid_surface", 0.8F, 1.2F / (rand.nextFloat() * 0.2F + 0.9F));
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
        // Same neighbour choice as h_: one step toward the side that type names if world.o holds
        // there, else the given position itself.
        int nx = x;
        int ny = y;
        int nz = z;
    	
    	// Check if block above
        if(type < 6 && type > 0 && world.o(x, y + 1, z)) { ny += 1; }
    	// Check if block below
        else if(type < 11 && type > 5 && world.o(x, y - 1, z)) { ny -= 1; }
        // Check if block to south
        else if(type == 11 && world.o(x, y, z + 1)) { nz += 1; }
        // Check if block to north
        else if(type == 12 && world.o(x, y, z - 1)) { nz -= 1; }
        // Check if block to east
        else if(type == 13 && world.o(x + 1, y, z)) { nx += 1; }
        // Check if block to west
        else if(type == 14 && world.o(x - 1, y, z)) { nx -= 1; }
        
        // Get redstone power
        boolean isPowered = world.isBlockIndirectlyPowered(nx, ny, nz);

        // Check for portal
        if(portalPlaced)
        {
            // While portalPlaced is set, a portal standing at the partner position is removed and
            // nothing else happens, so powered keeps its old value until h_ refreshes it.
            if(hasPair && world.getTypeId(pairX, pairY, pairZ) == mod_PortalGun.PortalMod.id)
            { world.setTypeId(pairX, pairY, pairZ, 0); }
            return;
        }
        
        // Check if receiving power
        if(powered != isPowered)
        {
            // Only a change from the stored reading does anything, so steady power never spawns
            // again.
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
                        // A portal at the partner spot is removed together with its dual, if that
                        // dual is still a portal block. The partner's tile entity is then read
                        // again and marked active if present, and spawnPortal runs at this
                        // spawner's position.
                        if(world.getTypeId(pairX, pairY, pairZ) == mod_PortalGun.PortalMod.id)
                        {
                        	// Fetch data
                            Portal_TileEntityPortal tep = (Portal_TileEntityPortal)world.getTileEntity(pairX, pairY, pairZ);
                            
                            // Remove the portal
                            world.setTypeId(pairX, pairY, pairZ, 0);

                            // Check for dual portal
                            if(tep.isDual && world.getTypeId(tep.dualCoordX, tep.dualCoordY, tep.dualCoordZ) == mod_PortalGun.PortalMod.id) { world.setTypeId(tep.dualCoordX, tep.dualCoordY, tep.dualCoordZ, 0); }
                        }
                        
                        // Fetch data
                        Portal_TileEntityPortalSpawner teps = (Portal_TileEntityPortalSpawner)world.getTileEntity(pairX, pairY, pairZ);
                        
                        // Marks the spawner in use
                        if(teps != null) { teps.active = true; }
                    }

                    // Spawn a portal
                    spawnPortal(x, y, z);
                }
            }
            else
            {
            	// Marks the spawner as not in use
                if(active)
                { active = false;
                // A falling edge clears active on the partner too: through the portal's teSpawner
                // when a portal stands there, or directly when the spot still holds a spawner.
                if(hasPair)
                { if(world.getTypeId(pairX, pairY, pairZ) == mod_PortalGun.PortalMod.id)
                {
                	// Fetch data
                    Portal_TileEntityPortal tep1 = (Portal_TileEntityPortal)world.getTileEntity(pairX, pairY, pairZ);

                    // Marks the spawner as not in use
                    if(tep1.teSpawner != null) { tep1.teSpawner.active = false; }
                } else
                {
                	// Fetch data
                    Portal_TileEntityPortalSpawner teps1 = (Portal_TileEntityPortalSpawner)world.getTileEntity(pairX, pairY, pairZ);

                    // Marks the spawner as not in use
                    if(teps1 != null) { teps1.active = false; }
                } } }
            }
        }
    }
    
    // Saves data to NBT
    @Override
    public void b(NBTTagCompound nbttagcompound)
    {
        super.b(nbttagcompound);

        // Booleans are written as 0 or 1 bytes, and colour and type as shorts, a range that holds
        // type -1.
        nbttagcompound.a("active", (byte)(active ? 1 : 0));
        nbttagcompound.a("hasPair", (byte)(hasPair ? 1 : 0));
        nbttagcompound.a("superior", (byte)(superior ? 1 : 0));
        nbttagcompound.a("canDrop", (byte)(canDrop ? 1 : 0));
        nbttagcompound.a("portalPlaced", (byte)(portalPlaced ? 1 : 0));
        nbttagcompound.a("powered", (byte)(powered ? 1 : 0));
        nbttagcompound.a("setup", (byte)(setup ? 1 : 0));
        nbttagcompound.a("colour", (short)colour);
        nbttagcompound.a("type", (short)type);
        nbttagcompound.a("pairX", pairX);
        nbttagcompound.a("pairY", pairY);
        nbttagcompound.a("pairZ", pairZ);
    }

    // Reads data from NBT
    @Override
    public void a(NBTTagCompound nbttagcompound)
    {
        super.a(nbttagcompound);

        // Each flag reads as true only when its stored byte is exactly 1.
        active = nbttagcompound.c("active") == 1;
        hasPair = nbttagcompound.c("hasPair") == 1;
        superior = nbttagcompound.c("superior") == 1;
        canDrop = nbttagcompound.c("canDrop") == 1;
        portalPlaced = nbttagcompound.c("portalPlaced") == 1;
        powered = nbttagcompound.c("powered") == 1;
        setup = nbttagcompound.c("setup") == 1;
        colour = nbttagcompound.d("colour");
        type = nbttagcompound.d("type");
        pairX = nbttagcompound.e("pairX");
        pairY = nbttagcompound.e("pairY");
        pairZ = nbttagcompound.e("pairZ");
    }

    // Once set up, re-adds the tile entity to its chunk instead of the default handling
    @Override
    public void h()
    {
        if(!setup) { super.h(); }
        else
        { world.getChunkAtWorldCoords(x, z).a(this); }
    }
}
