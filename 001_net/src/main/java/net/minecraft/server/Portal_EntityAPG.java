package net.minecraft.server;

import java.util.Random;

/**
 * Stationary holder for a blue (gunColour 1) or orange (2) gun. Slot 16 of bU carries the colour
 * and bit 0 of slot 17 carries whether a gun is held.
 */
public class Portal_EntityAPG extends jj implements aa
{
    public double spawnX;
    public double spawnY;
    public double spawnZ;
    
    public boolean hasGun;
    public boolean firing;
    
    public boolean kill;
    
    public int gunColour;
    public int firingTimer;
    public int itemDmg;
    
    public int killTimer;

    float moveSpeed;

    public Portal_EntityAPG(eh world)
    {
        super(world);
        an = 1;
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
        bl = 0.0F;
        itemDmg = 0;
        
        bU.b(16,Integer.valueOf(gunColour));
        setHasGun(false);
        
    	ab = "/portalgun/apgblue.png";
        b(0.4F, 1.3F);
        
        bZ = true;
    }

    public Portal_EntityAPG(eh world, double d, double d1, double d2, int dir)
    {
        this(world);
        // dir 1 gives 0, dir 2 gives 90 and dir 4 gives 270. bl must start on a multiple of 90
        // because the tick logic tests bl % 90.
        bl = dir * 90 - 90; 
        spawnX = d;
        spawnY = d1;
        spawnZ = d2;
        c(d, d1, d2);
    }


    
    @Override
    public float t()
    {
        return 1.3F;
    }

    protected void a(int i)
    {
    	bO = 0;
    }


    public boolean getHasGun() 
    {
        return (bU.a(17) & 1) != 0;
    }
    
    public void setHasGun(boolean newTag)
    {
    	if(newTag)
    	{
            bU.b(17, Byte.valueOf((byte)1));
    	}
    	else
    	{
            bU.b(17, Byte.valueOf((byte)0));
    	}
    }



    public boolean attackEntityFrom(oo entity, int i)
    {

        if(entity instanceof fp)
        {
            fp entityplayer = (fp)entity;

            hm itemstack = entityplayer.K();
            if(itemstack != null && (itemstack.a() instanceof ar))
            {

                N();
                if(!bb.I)
                {
                	Random r = bb.w;
                	float f13 = 0.7F;
                    // Offset is nextFloat() * 0.7 + 0.15, so each drop lands in 0.15..0.85 of the
                    // block.
                    double d9 = (double)(r.nextFloat() * f13) + (double)(1.0F - f13) * 0.5D;
                    double d10 = (double)(r.nextFloat() * f13) + (double)(1.0F - f13) * 0.5D;
                    double d11 = (double)(r.nextFloat() * f13) + (double)(1.0F - f13) * 0.5D;
                    
                	gh entityitem1 = new gh(bb, bf + d9, bg + d10, bh + d11, new hm(mod_PortalGun.PortalAPG, 1));
                			entityitem1.c = 10;
                    bb.b(entityitem1);
                    
                    if(getHasGun())
                    {                        
                        double d12 = bb.w.nextFloat() * f13 + (1.0F - f13) * 0.5D;
                        double d13 = bb.w.nextFloat() * f13 + (1.0F - f13) * 0.5D;
                        double d14 = bb.w.nextFloat() * f13 + (1.0F - f13) * 0.5D;
                        
                    	hm itemstackGun = new hm(mod_PortalGun.PortalGunBlue,1,itemDmg);
                        if (gunColour == 2)
                        {
                        	itemstackGun = new hm(mod_PortalGun.PortalGunOrange,1,itemDmg);
                        }
                        
	                    gh entityitem2 = new gh(bb, bf + d12, bg + d13, bh + d14, itemstackGun);
	                    entityitem2.c = 10;
	                    bb.b(entityitem2);
                    }
                }
            }
        }
        // Always returns false; the only effect is removal with drops when the held item is an ar.
        return false;
    }
    
    public boolean b(fp entityplayer)
    {
    	hm itemstack = entityplayer.K();
        // Only stacks with h() below 2 are taken. h() is kept in itemDmg so the gun returned or
        // dropped later carries the same value.
        if (!getHasGun() && itemstack != null && itemstack.h() < 2)
        {
        	if(itemstack.c == mod_PortalGun.PortalGunBlue.bo)
        	{
                setHasGun(true);
                gunColour = 1;
                
                bU.b(16,Integer.valueOf(gunColour));
            	
            	ab = "/portalgun/apgblue.png";
                itemDmg = itemstack.h();
                entityplayer.j.a[entityplayer.j.c] = null;
                // Loading a gun cancels any pending removal.
                kill = false;
                killTimer = 0;
                return true;
        	}
        	else if(itemstack.c == mod_PortalGun.PortalGunOrange.bo)
        	{
	            setHasGun(true);
	            gunColour = 2;
	            
	            bU.b(16,Integer.valueOf(gunColour));
	        	
	        	ab = "/portalgun/apgorange.png";
	            itemDmg = itemstack.h();
	            entityplayer.j.a[entityplayer.j.c] = null;
	            kill = false;
	            killTimer = 0;
	            return true;
        	}
        }
        // Any other interaction falls through to the hit path with 0.
        return attackEntityFrom(entityplayer, 0);
    }

    @Override
    public void s_()
    {
    	// Colour is re-read from slot 16 every tick. The texture only ever switches to orange
    	// here, never back to blue.
    	gunColour = bU.b(16);
    	bU.b(16,Integer.valueOf(gunColour));
		
    	if (gunColour == 2)
		{
			ab = "/portalgun/apgorange.png";
		}
        
        // The entity is pinned to its spawn point every tick and its motion fields are zeroed
        // below.
        if (!bb.I)
        {
            c(spawnX, spawnY, spawnZ);
        }
    	
        bi = 0.0D;
        bj = 0.0D;
        bk = 0.0D;
        
        bS = bP;
        bm = 0F;

        // Setting killTimer to 80 makes the increment below pass 80, so removal happens in this
        // same tick.
        if (bb.o((int)Math.floor(bf), (int)Math.floor(bg), (int)Math.floor(bh)) || bb.o((int)Math.floor(bf), ((int)Math.floor(bg)+1), (int)Math.floor(bh)))
        {
        	kill = true;
        	killTimer = 80;
        }	
        
        	
        if (bb.o((int)Math.floor(bf), ((int)Math.floor(bg)-1), (int)Math.floor(bh)))
        {
            if (!bb.r((int)Math.floor(bf), ((int)Math.floor(bg)-1), (int)Math.floor(bh)) && !firing)
            {
            	// Turning goes in 1.5 steps, so a quarter turn takes 60 ticks. Without a gun it
            	// only finishes the turn back to a multiple of 90.
            	if (bl % 90 != 0)
            	{
            		bl = bl + 1.5f;
            	}
            }
            else
            {
            	if (getHasGun())
            	{
	            	if (firing)
	            	{
	            		// Firing cycle: sound at tick 0, ball at tick 20, then at tick 80 it turns
	            		// and stops firing.
	            		if (firingTimer == 0)
	            		{
	            			bb.a(this, "portalgun.apg_firing", 0.4F, 1.0F);
	            		}
	                	else if (firingTimer == 20)
	                	{
	                		// The ball is always handed a blue stack with 0; the colour travels
	                		// separately as gunColour.
	                		if(!bb.I) bb.b(new Portal_EntityPortalBall(bb, this, gunColour, new hm(mod_PortalGun.PortalGunBlue,1, 0)));
	                	}
	                	else if (firingTimer == 80)
	                	{
	            			bb.a(this, "portalgun.apg_turn", 0.2F, 1.0F);
	            			bl = bl + 1.5f;
	            			firing = false;
	                	}
	            		firingTimer++;
	            	}
	            	else
	            	{
	            		// Firing starts only when aligned, but bl still advances 1.5 in this same
	            		// tick.
	            		if (bl % 90 == 0)
	                	{
	            			firing = true;
	            			firingTimer = 0;
	                	}
	            		bl = bl + 1.5f;
	            	}
            	}
            	else
            	{
            		if (bl % 90 != 0)
            		{
            			bl = bl + 1.5f;
            		}
            	}
            }
        }
        else
        {
                // When the cell below fails o, the entity is removed with drops at once, without
                // the kill delay.
                if(!bb.I)
                {
                	N();
                	Random r = bb.w;
                	float f13 = 0.7F;
                    double d9 = (double)(r.nextFloat() * f13) + (double)(1.0F - f13) * 0.5D;
                    double d10 = (double)(r.nextFloat() * f13) + (double)(1.0F - f13) * 0.5D;
                    double d11 = (double)(r.nextFloat() * f13) + (double)(1.0F - f13) * 0.5D;
                    
                	gh entityitem1 = new gh(bb, bf + d9, bg + d10, bh + d11, new hm(mod_PortalGun.PortalAPG, 1));
                			entityitem1.c = 10;
                    bb.b(entityitem1);
                    
                    
                    if(getHasGun())
                    {                        
                        double d12 = bb.w.nextFloat() * f13 + (1.0F - f13) * 0.5D;
                        double d13 = bb.w.nextFloat() * f13 + (1.0F - f13) * 0.5D;
                        double d14 = bb.w.nextFloat() * f13 + (1.0F - f13) * 0.5D;
                        
                    	hm itemstackGun = new hm(mod_PortalGun.PortalGunBlue,1,itemDmg);
                        if (gunColour == 2)
                        {
                        	itemstackGun = new hm(mod_PortalGun.PortalGunOrange,1,itemDmg);
                        }
                        
	                    gh entityitem2 = new gh(bb, bf + d12, bg + d13, bh + d14, itemstackGun);
	                    entityitem2.c = 10;
	                    bb.b(entityitem2);
                    }
                }
        }
        
        if (kill)
        {
        	killTimer = killTimer + 1;
        				
        	if (killTimer > 80)
        	{
	        	N();
	        	// Items drop only when autoKillAPG is 2; other values remove the entity without
	        	// drops.
	        	if(mod_PortalGun.autoKillAPG == 2 && !bb.I)
	        	{
                    Random r = bb.w;
                    float f13 = 0.7F;
                    double d9 = (double)(r.nextFloat() * f13) + (double)(1.0F - f13) * 0.5D;
                    double d10 = (double)(r.nextFloat() * f13) + (double)(1.0F - f13) * 0.5D;
                    double d11 = (double)(r.nextFloat() * f13) + (double)(1.0F - f13) * 0.5D;
                    
                    gh entityitem1 = new gh(bb, bf + d9, bg + d10, bh + d11, new hm(mod_PortalGun.PortalAPG, 1));
                            entityitem1.c = 10;
                    bb.b(entityitem1);
                    
                    
                    if(getHasGun())
                    {                        
                        double d12 = bb.w.nextFloat() * f13 + (1.0F - f13) * 0.5D;
                        double d13 = bb.w.nextFloat() * f13 + (1.0F - f13) * 0.5D;
                        double d14 = bb.w.nextFloat() * f13 + (1.0F - f13) * 0.5D;
                        
                        hm itemstackGun = new hm(mod_PortalGun.PortalGunBlue,1,itemDmg);
                        if (gunColour == 2)
                        {
                            itemstackGun = new hm(mod_PortalGun.PortalGunOrange,1,itemDmg);
                        }
                        
                        gh entityitem2 = new gh(bb, bf + d12, bg + d13, bh + d14, itemstackGun);
                        entityitem2.c = 10;
                        bb.b(entityitem2);
                    }
	        	}
        	}
        }
        U = 0.0F;
    }    

    @Override
    protected void b()
    {
        super.b();
        bU.a(16, Integer.valueOf(gunColour));
        bU.a(17, Byte.valueOf((byte)0));
    }

    protected boolean d_()
    {
        return false;
    }
    
    protected void c_() {
    }
    
    protected void attackEntity(oo entity, float f)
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

    public void a_(fp entityplayer)
    {
        // The gun goes back only if the player's inventory accepts it; otherwise it stays loaded.
        // killTimer is not reset here.
        if(g(entityplayer) < 1.75F && getHasGun()) 
        {
        	if (gunColour == 1)
        	{
		        if(entityplayer.j.a(new hm(mod_PortalGun.PortalGunBlue,1,itemDmg)))
		        {
		            setHasGun(false);
		            firing = false;
		        }
        	}
        	else
        	{
        		if(entityplayer.j.a(new hm(mod_PortalGun.PortalGunOrange,1,itemDmg)))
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


    
    public void a(oo entity, int i, double d, double d1)
    {

    }
	

    @Override
    public void N()
    {
    	super.N();
    }

    @Override
    public void b(kv nbttagcompound)
    {
        super.b(nbttagcompound);
    	// Keys and types must match the reader below. hasGun is written as a boolean and read with
    	// m, while firing and kill are stored as bytes.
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

    @Override
    public void a(kv nbttagcompound)
    {
        super.a(nbttagcompound);
    	U = (float)nbttagcompound.g("renderYawOffset");
    	gunColour = nbttagcompound.e("gunColour");
    	 
    	// Only orange changes the texture; blue relies on the constructor's default.
    	if (gunColour == 2)
		{
			ab = "/portalgun/apgorange.png";
		}
        // The loaded colour is pushed to slot 16, since s_() reads the colour back from it.
        bU.b(16,Integer.valueOf(gunColour)); 	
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
