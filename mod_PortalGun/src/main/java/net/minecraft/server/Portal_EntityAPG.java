/*
 * Keeps a one-health living entity fixed at its spawn point. It can be loaded with a blue or
 * orange portal gun, turns in 1.5-degree steps and, while it holds a gun and the block beneath it
 * is powered, fires portal balls on a timed cycle. The server writes the colour and the gun flag
 * into datawatcher slots 16 and 17, which b() registers, and every tick s_() reads slot 16 back
 * into gunColour. b(EntityHuman) loads a gun and a_ hands it to a nearby player. A pickaxe hit or
 * losing the block below breaks it and drops the holder and any gun, while the kill countdown
 * drops them only when autoKillAPG is 2.
 */
package net.minecraft.server;

import java.util.Random;

/**
 * Stationary holder for a blue (gunColour 1) or orange (2) gun. Slot 16 of datawatcher carries the colour
 * and bit 0 of slot 17 carries whether a gun is held.
 */
public class Portal_EntityAPG extends EntityLiving implements IAnimal
{
    /**
     * Point the entity is snapped back to on every server tick. The positioned constructor sets it
     * and NBT stores it; the world-only constructor leaves it at 0 until an NBT read fills it.
     */
    public double spawnX;
    public double spawnY;
    public double spawnZ;
    
    public boolean hasGun;
    /**
     * True during the fire cycle in s_(). While it is set the cycle keeps running even if the
     * block below loses power.
     */
    public boolean firing;
    
    /**
     * Starts the removal countdown in s_(). A gun pickup sets it when autoKillAPG is above 0, and
     * so does a blocked feet or head space; loading a gun clears it.
     */
    public boolean kill;
    
    /**
     * Cached copy of slot 16, which s_() reloads from the datawatcher at the start of every tick.
     */
    public int gunColour;
    /**
     * Ticks since firing began, compared against 0, 20 and 80.
     */
    public int firingTimer;
    /**
     * Data value of the loaded gun stack, always 0 or 1 because loading needs data below 2. Every
     * gun this entity drops or hands back carries it.
     */
    public int itemDmg;
    
    /**
     * Counts up while kill is set, and the entity dies once it passes 80. It is not written to
     * NBT, so after a reload a pending countdown starts again from 0.
     */
    public int killTimer;

    float moveSpeed;

    /**
     * Builds an unplaced, empty, blue holder with its spawn point at the origin.
     */
    public Portal_EntityAPG(World world)
    {
        super(world);
        health = 1;
        moveSpeed = 1.4F;
        spawnX = 0.0D;
        spawnY = 0.0D;
        spawnZ = 0.0D;
        firing = false;
        kill = false;
        killTimer = 0;
        gunColour = 1;
        firingTimer = 0;
        U = 0.0F;
        yaw = 0.0F;
        itemDmg = 0;
        
        // Writes the default colour and a cleared gun flag into the slots registered in b().
        datawatcher.watch(16,Integer.valueOf(gunColour));
        setHasGun(false);
        
    	texture = "/portalgun/apgblue.png";
        b(0.4F, 1.3F);
        
        bZ = true;
    }

    public Portal_EntityAPG(World world, double d, double d1, double d2, int dir)
    {
        this(world);
        // dir 1 gives 0, dir 2 gives 90 and dir 4 gives 270. yaw must start on a multiple of 90
        // because the tick logic tests yaw % 90.
        yaw = dir * 90 - 90; 
        spawnX = d;
        spawnY = d1;
        spawnZ = d2;
        setPosition(d, d1, d2);
    }


    
    @Override
    public float t()
    {
        return 1.3F;
    }

    /**
     * Zeroes fireTicks and ignores i.
     */
    protected void burn(int i)
    {
    	fireTicks = 0;
    }


    public boolean getHasGun() 
    {
        return (datawatcher.getByte(17) & 1) != 0;
    }
    
    public void setHasGun(boolean newTag)
    {
    	if(newTag)
    	{
            datawatcher.watch(17, Byte.valueOf((byte)1));
    	}
    	else
    	{
            datawatcher.watch(17, Byte.valueOf((byte)0));
    	}
    }



    /**
     * Forwards to attackEntityFrom with the entity from damagesource.a(), so it always returns
     * false too.
     */
    public boolean a(DamageSource damagesource, int i)
    {
        return attackEntityFrom(damagesource.a(), i);
    }

    /**
     * Only a human whose stack from K() is a pickaxe breaks the holder. It dies on both sides, and
     * only the server drops the holder item plus, if loaded, a gun of its colour with the saved
     * itemDmg. Any other hit changes nothing, and every path returns false.
     */
    public boolean attackEntityFrom(Entity entity, int i)
    {

        if(entity instanceof EntityHuman)
        {
            EntityHuman entityplayer = (EntityHuman)entity;

            ItemStack itemstack = entityplayer.K();
            if(itemstack != null && (itemstack.getItem() instanceof ItemPickaxe))
            {

                die();
                if(!world.isStatic)
                {
                	Random r = world.random;
                	float f13 = 0.7F;
                    // Each axis offset is nextFloat() * 0.7 + 0.15, so drops land 0.15 to 0.85
                    // from the entity's position on each axis; nextFloat 0.5 gives 0.5.
                    double d9 = (double)(r.nextFloat() * f13) + (double)(1.0F - f13) * 0.5D;
                    double d10 = (double)(r.nextFloat() * f13) + (double)(1.0F - f13) * 0.5D;
                    double d11 = (double)(r.nextFloat() * f13) + (double)(1.0F - f13) * 0.5D;
                    
                	EntityItem entityitem1 = new EntityItem(world, locX + d9, locY + d10, locZ + d11, new ItemStack(mod_PortalGun.PortalAPG, 1));
                			entityitem1.pickupDelay = 10;
                    world.addEntity(entityitem1);
                    
                    if(getHasGun())
                    {                        
                        double d12 = world.random.nextFloat() * f13 + (1.0F - f13) * 0.5D;
                        double d13 = world.random.nextFloat() * f13 + (1.0F - f13) * 0.5D;
                        double d14 = world.random.nextFloat() * f13 + (1.0F - f13) * 0.5D;
                        
                    	// Starts as a blue gun and switches only for colour 2, so any other colour
                    	// value drops blue.
                    	ItemStack itemstackGun = new ItemStack(mod_PortalGun.PortalGunBlue,1,itemDmg);
                        if (gunColour == 2)
                        {
                        	itemstackGun = new ItemStack(mod_PortalGun.PortalGunOrange,1,itemDmg);
                        }
                        
	                    EntityItem entityitem2 = new EntityItem(world, locX + d12, locY + d13, locZ + d14, itemstackGun);
	                    entityitem2.pickupDelay = 10;
	                    world.addEntity(entityitem2);
                    }
                }
            }
        }
        return false;
    }
    
    /**
     * Loads a gun when empty and the held stack is a blue or orange gun with data below 2. The
     * stack is cleared from the hand slot, its data is kept in itemDmg and any kill countdown is
     * cancelled. Anything else, including a pickaxe, falls through to attackEntityFrom with 0.
     */
    public boolean b(EntityHuman entityplayer)
    {
    	ItemStack itemstack = entityplayer.K();
        if (!getHasGun() && itemstack != null && itemstack.getData() < 2)
        {
        	if(itemstack.id == mod_PortalGun.PortalGunBlue.id)
        	{
                setHasGun(true);
                gunColour = 1;
                
                // Slot 16 has to change as well, because s_() overwrites gunColour from it on the
                // next tick.
                datawatcher.watch(16,Integer.valueOf(gunColour));
            	
            	texture = "/portalgun/apgblue.png";
                itemDmg = itemstack.getData();
                entityplayer.inventory.items[entityplayer.inventory.itemInHandIndex] = null;
                kill = false;
                killTimer = 0;
                return true;
        	}
        	else if(itemstack.id == mod_PortalGun.PortalGunOrange.id)
        	{
	            setHasGun(true);
	            gunColour = 2;
	            
	            datawatcher.watch(16,Integer.valueOf(gunColour));
	        	
	        	texture = "/portalgun/apgorange.png";
	            itemDmg = itemstack.getData();
	            entityplayer.inventory.items[entityplayer.inventory.itemInHandIndex] = null;
	            kill = false;
	            killTimer = 0;
	            return true;
        	}
        }
        return attackEntityFrom(entityplayer, 0);
    }

    /**
     * Per tick it syncs the colour from slot 16 and pins the entity in place. It then checks the
     * feet and head blocks and the block below, drives turning and firing, and finally advances
     * the kill countdown.
     */
    @Override
    public void s_()
    {
    	// This step only ever sets the orange texture. A blue texture comes from the constructor
    	// or b(EntityHuman).
    	gunColour = datawatcher.getInt(16);
    	datawatcher.watch(16,Integer.valueOf(gunColour));
		
    	if (gunColour == 2)
		{
			texture = "/portalgun/apgorange.png";
		}
        
        if (!world.isStatic)
        {
            // Only the server pins the position, but motion is zeroed on both sides.
            setPosition(spawnX, spawnY, spawnZ);
        }
    	
        motX = 0.0D;
        motY = 0.0D;
        motZ = 0.0D;
        
        airTicks = maxAirTicks;
        pitch = 0F;

        // When world.o holds at the feet block or the one above, killTimer jumps to 80. The
        // countdown at the end of this same tick then reaches 81, so the entity dies at once and
        // drops only if autoKillAPG is 2.
        if (world.o((int)Math.floor(locX), (int)Math.floor(locY), (int)Math.floor(locZ)) || world.o((int)Math.floor(locX), ((int)Math.floor(locY)+1), (int)Math.floor(locZ)))
        {
        	kill = true;
        	killTimer = 80;
        }	
        
        	
        // The block below decides the rest. While world.o holds there the holder turns or fires;
        // otherwise the server breaks it.
        if (world.o((int)Math.floor(locX), ((int)Math.floor(locY)-1), (int)Math.floor(locZ)))
        {
            // Unpowered and idle, it finishes any partial quarter-turn. A quarter-turn takes 60
            // steps of 1.5, and sums of 1.5 stay exact in float, so yaw % 90 lands exactly on 0.
            if (!world.isBlockIndirectlyPowered((int)Math.floor(locX), ((int)Math.floor(locY)-1), (int)Math.floor(locZ)) && !firing)
            {
            	if (yaw % 90 != 0)
            	{
            		yaw = yaw + 1.5f;
            	}
            }
            else
            {
            	if (getHasGun())
            	{
	            	// Fire cycle: a sound at 0, a portal ball from the server at 20, and at 80 a
	            	// turn sound, one yaw step off alignment and the end of firing. The timer
	            	// increments after the checks, so the cycle spans 81 ticks.
	            	if (firing)
	            	{
	            		if (firingTimer == 0)
	            		{
	            			world.makeSound(this, "portalgun.apg_firing", 0.4F, 1.0F);
	            		}
	                	else if (firingTimer == 20)
	                	{
	                		// The ball gets this entity and gunColour, but its stack is a blue gun
	                		// with data 0 whatever the colour.
	                		if(!world.isStatic) world.addEntity(new Portal_EntityPortalBall(world, this, gunColour, new ItemStack(mod_PortalGun.PortalGunBlue,1, 0)));
	                	}
	                	else if (firingTimer == 80)
	                	{
	            			world.makeSound(this, "portalgun.apg_turn", 0.2F, 1.0F);
	            			yaw = yaw + 1.5f;
	            			firing = false;
	                	}
	            		firingTimer++;
	            	}
	            	else
	            	{
	            		// Firing starts only when aligned, but yaw still advances 1.5 in this same
	            		// tick.
	            		if (yaw % 90 == 0)
	                	{
	            			firing = true;
	            			firingTimer = 0;
	                	}
	            		yaw = yaw + 1.5f;
	            	}
            	}
            	else
            	{
            		// Powered but empty, it only finishes the current quarter-turn and then stays
            		// aligned.
            		if (yaw % 90 != 0)
            		{
            			yaw = yaw + 1.5f;
            		}
            	}
            }
        }
        else
        {
                // Only the server runs this break, dropping the holder and any gun the same way
                // attackEntityFrom does.
                if(!world.isStatic)
                {
                	die();
                	Random r = world.random;
                	float f13 = 0.7F;
                    double d9 = (double)(r.nextFloat() * f13) + (double)(1.0F - f13) * 0.5D;
                    double d10 = (double)(r.nextFloat() * f13) + (double)(1.0F - f13) * 0.5D;
                    double d11 = (double)(r.nextFloat() * f13) + (double)(1.0F - f13) * 0.5D;
                    
                	EntityItem entityitem1 = new EntityItem(world, locX + d9, locY + d10, locZ + d11, new ItemStack(mod_PortalGun.PortalAPG, 1));
                			entityitem1.pickupDelay = 10;
                    world.addEntity(entityitem1);
                    
                    
                    if(getHasGun())
                    {                        
                        double d12 = world.random.nextFloat() * f13 + (1.0F - f13) * 0.5D;
                        double d13 = world.random.nextFloat() * f13 + (1.0F - f13) * 0.5D;
                        double d14 = world.random.nextFloat() * f13 + (1.0F - f13) * 0.5D;
                        
                    	ItemStack itemstackGun = new ItemStack(mod_PortalGun.PortalGunBlue,1,itemDmg);
                        if (gunColour == 2)
                        {
                        	itemstackGun = new ItemStack(mod_PortalGun.PortalGunOrange,1,itemDmg);
                        }
                        
	                    EntityItem entityitem2 = new EntityItem(world, locX + d12, locY + d13, locZ + d14, itemstackGun);
	                    entityitem2.pickupDelay = 10;
	                    world.addEntity(entityitem2);
                    }
                }
        }
        
        // Once kill is set the entity lasts until killTimer passes 80, which is 81 ticks from a
        // pickup. With autoKillAPG 2 the server drops the holder and gun; any other value removes
        // it without drops.
        if (kill)
        {
        	killTimer = killTimer + 1;
        				
        	if (killTimer > 80)
        	{
	        	die();
	        	if(mod_PortalGun.autoKillAPG == 2 && !world.isStatic)
	        	{
                    Random r = world.random;
                    float f13 = 0.7F;
                    double d9 = (double)(r.nextFloat() * f13) + (double)(1.0F - f13) * 0.5D;
                    double d10 = (double)(r.nextFloat() * f13) + (double)(1.0F - f13) * 0.5D;
                    double d11 = (double)(r.nextFloat() * f13) + (double)(1.0F - f13) * 0.5D;
                    
                    EntityItem entityitem1 = new EntityItem(world, locX + d9, locY + d10, locZ + d11, new ItemStack(mod_PortalGun.PortalAPG, 1));
                            entityitem1.pickupDelay = 10;
                    world.addEntity(entityitem1);
                    
                    
                    if(getHasGun())
                    {                        
                        double d12 = world.random.nextFloat() * f13 + (1.0F - f13) * 0.5D;
                        double d13 = world.random.nextFloat() * f13 + (1.0F - f13) * 0.5D;
                        double d14 = world.random.nextFloat() * f13 + (1.0F - f13) * 0.5D;
                        
                        ItemStack itemstackGun = new ItemStack(mod_PortalGun.PortalGunBlue,1,itemDmg);
                        if (gunColour == 2)
                        {
                            itemstackGun = new ItemStack(mod_PortalGun.PortalGunOrange,1,itemDmg);
                        }
                        
                        EntityItem entityitem2 = new EntityItem(world, locX + d12, locY + d13, locZ + d14, itemstackGun);
                        entityitem2.pickupDelay = 10;
                        world.addEntity(entityitem2);
                    }
	        	}
        	}
        }
        // U, saved as renderYawOffset, is forced to 0 on every tick.
        U = 0.0F;
    }    

    /**
     * Registers slot 16 with the current colour and slot 17 with 0 (no gun); the watch() calls
     * elsewhere update these slots.
     */
    @Override
    protected void b()
    {
        super.b();
        datawatcher.a(16, Integer.valueOf(gunColour));
        datawatcher.a(17, Byte.valueOf((byte)0));
    }

    protected boolean d_()
    {
        return false;
    }
    
    protected void c_() {
    }
    
    protected void attackEntity(Entity entity, float f)
    {
    	
    }

    @Override
    public boolean r_()
    {
        return true;
    }

    public boolean g()
    {
    	return false;
    }

    /**
     * When g(entityplayer) is below 1.75 and a gun is loaded, the gun goes to the player's
     * inventory. The flag and firing clear only if pickup() returns true, so a failed pickup keeps
     * the gun loaded and starts no countdown.
     */
    public void a_(EntityHuman entityplayer)
    {
        if(g(entityplayer) < 1.75F && getHasGun()) 
        {
        	if (gunColour == 1)
        	{
		        if(entityplayer.inventory.pickup(new ItemStack(mod_PortalGun.PortalGunBlue,1,itemDmg)))
		        {
		            setHasGun(false);
		            firing = false;
		        }
        	}
        	else
        	{
        		if(entityplayer.inventory.pickup(new ItemStack(mod_PortalGun.PortalGunOrange,1,itemDmg)))
		        {
		            setHasGun(false);
		            firing = false;
		        }
        	}
        		
        	if (!getHasGun() && mod_PortalGun.autoKillAPG > 0)
        	{
        		kill = true;
        	}
        }
    }

    protected float getBlockPathWeight(int i, int j, int k)
    {
        return 1.0F;
    }


    protected String i()
    {
        return null;
    }



    
    @Override
    protected String j()
    {
        return null;
    }


    
    public void a(Entity entity, int i, double d, double d1)
    {

    }
	

    @Override
    public void die()
    {
    	super.die();
    }

    /**
     * hasGun is read from slot 17, the booleans are stored as bytes, and killTimer is not written.
     */
    @Override
    public void b(NBTTagCompound nbttagcompound)
    {
        super.b(nbttagcompound);
    	nbttagcompound.a("renderYawOffset", U);
    	nbttagcompound.a("gunColour", gunColour);
    	nbttagcompound.a("firingTimer", firingTimer);
    	nbttagcompound.a("itemDmg", itemDmg);
    	nbttagcompound.a("spawnX", spawnX);
    	nbttagcompound.a("spawnY", spawnY);
    	nbttagcompound.a("spawnZ", spawnZ);
    	nbttagcompound.a("hasGun", getHasGun());
    	nbttagcompound.a("firing", (byte)(firing ? 1 : 0));
    	nbttagcompound.a("kill", (byte)(kill ? 1 : 0));
    }

    /**
     * Pushes the saved colour and gun flag back into slots 16 and 17 so the datawatcher matches
     * the loaded state. Only colour 2 changes the texture; colour 1 keeps the constructor's blue.
     */
    @Override
    public void a(NBTTagCompound nbttagcompound)
    {
        super.a(nbttagcompound);
    	U = (float)nbttagcompound.g("renderYawOffset");
    	gunColour = nbttagcompound.e("gunColour");
    	 
    	if (gunColour == 2)
		{
			texture = "/portalgun/apgorange.png";
		}
        datawatcher.watch(16,Integer.valueOf(gunColour)); 	
    	firingTimer = nbttagcompound.e("firingTimer");
    	itemDmg = nbttagcompound.e("itemDmg");
    	spawnX = nbttagcompound.h("spawnX");
    	spawnY = nbttagcompound.h("spawnY");
    	spawnZ = nbttagcompound.h("spawnZ");
        setHasGun(nbttagcompound.m("hasGun"));
    	firing = nbttagcompound.c("firing") == 1;
    	kill = nbttagcompound.c("kill") == 1;
    }
}
