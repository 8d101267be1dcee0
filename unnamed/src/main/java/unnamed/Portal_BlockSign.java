package unnamed;

import java.util.Random;

/**
 * Wall sign. Metadata 2 to 5 is the facing, and adding 4 (giving 6 to 9) means the sign shows a
 * tick instead of a cross.
 */
public class Portal_BlockSign extends lr
{

	protected Portal_BlockSign(int BlockID, int index)
	{
		super(BlockID, index, wa.p);
	}

	/**
	 * Returns a bounding box from the pool of bounding boxes
	 */
	@Override
	public rp c(rv world, int i, int j, int k)
	{
		int l = world.e(i, j, k);
		float f = 0.0625F;
		float f1 = 0.1875F;
		if(l > 5) 
		{
			// Removes the powered offset, so 6 to 9 map back to facings 2 to 5.
			l -= 4;
		}
		if(l == 2)
		{
			// A 1/16 thick plate against the wall, inset 3/16 from each edge.
			a(f1, f1, 1.0F - f, 1.0F - f1, 1.0F - f1, 1.0F);
		}
		if(l == 3)
		{
			a(f1, f1, 0.0F, 1.0F - f1, 1.0F - f1, f);
		}
		if(l == 4)
		{
			a(1.0F - f, f1, f1, 1.0F, 1.0F - f1, 1.0F - f1);
		}
		if(l == 5)
		{
			a(0.0F, f1, f1, f, 1.0F - f1, 1.0F - f1);
		}
		return super.c(world, i, j, k);
	}

	/**
	 * Returns the bounding box of the wired rectangular prism to render.
	 */
	@Override
	public rp d(rv world, int i, int j, int k)
	{
		int l = world.e(i, j, k);
		float f = 0.0625F;
		float f1 = 0.1875F;
		if(l > 5) 
		{
			l -= 4;
		}
		if(l == 2)
		{
			a(f1, f1, 1.0F - f, 1.0F - f1, 1.0F - f1, 1.0F);
		}
		if(l == 3)
		{
			a(f1, f1, 0.0F, 1.0F - f1, 1.0F - f1, f);
		}
		if(l == 4)
		{
			a(1.0F - f, f1, f1, 1.0F, 1.0F - f1, 1.0F - f1);
		}
		if(l == 5)
		{
			a(0.0F, f1, f1, f, 1.0F - f1, 1.0F - f1);
		}
		return super.d(world, i, j, k);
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
		return mod_PortalGun.PortalRenderSign;
	}

	/** Returns the index of the texture for this block */
	public int d(adg blockaccess, int i, int j, int k, int l)
	{
		int m = blockaccess.e(i, j, k);
		if(m > 5) 
		{
			return mod_PortalGun.PortalSignTick;//tick
		}
		return mod_PortalGun.PortalSignCross; //cross
	}

	@Override
	public int a(int i, int j)
	{
		if(j > 5) 
		{
			return mod_PortalGun.PortalSignTick;//tick
		}
		return mod_PortalGun.PortalSignCross; //cross
	}
	
	/**
	 * Checks the four horizontal neighbours for a block to attach to.
	 */
	public boolean e(rv world, int i, int j, int k)
	{
		if (world.g(i-1, j, k))
		{
			return true;
		}
		else if (world.g(i+1, j, k))
		{
			return true;
		}
		else if (world.g(i, j, k-1))
		{
			return true;
		}
		else if (world.g(i, j, k+1))
		{
			return true;
		}
		
		return false;
	}
	
	/** Determine and set the facing from the placed side */
	public void c(rv world, int i, int j, int k, int l)
	{
		int l1 = world.e(i, j, k);

		// Later checks override earlier ones, so with several solid neighbours the last match
		// wins. When no check matches, the metadata keeps its earlier value.
		if((l1 == 0 || l == 2) && world.g(i, j, k + 1))
		{
			l1 = 2;
		}
		if((l1 == 0 || l == 3) && world.g(i, j, k - 1))
		{
			l1 = 3;
		}
		if((l1 == 0 || l == 4) && world.g(i + 1, j, k))
		{
			l1 = 4;
		}
		if((l1 == 0 || l == 5) && world.g(i - 1, j, k))
		{
			l1 = 5;
		}
		
		world.f(i, j, k, l1);
		world.a(i, j, k, bA, 3);
	}
	
	/**
	 * Lets the block know when one of its neighbor changes. Doesn't know which neighbor changed (coordinates passed are
	 * their own) Args: x, y, z, neighbor blockID
	 */
	@Override
	public void a(rv world, int i, int j, int k, int l)
	{
		//Sign method!
		
		//Meta to side
    	int l1 = world.e(i, j, k);
    	
    	if (l1>5)
    	{
    		l1 = l1-4; //Only if side tex
    	}
    	
    	boolean flag = false;
    	
    	if (l1==2)
    	{
    		if (world.g(i, j, k+1))
        	{
				flag = true;
        	}
    		
    	}
    	if (l1==3)
    	{
    		if (world.g(i, j, k-1))
        	{
    			flag = true;
        	}
    		
    	}
    	if (l1==4)
    	{
    		if (world.g(i+1, j, k))
        	{
    			flag = true;
        	}
    		
    	}
    	if (l1==5)
    	{
    		if (world.g(i-1, j, k))
        	{
    			flag = true;
        	}
    		
    	}
    	
    	//Side blocks - if support broken, usual break code wont detect
		if(!flag)
        {
            // Drops the block through g with the facing as metadata, then clears the cell, because
            // support on a wall is not checked by the usual break code.
            g(world, i, j, k, l1);
            world.g(i, j, k, 0);
        }    
        
		//Set tick properly
		if(l > 0 && m[l].g())
        {
            //Use meta to find the block the sign is attached to
            int l3 = i;
            int k3 = k;
            
        	if (l1==2)
        	{
        		if (world.g(i, j, k + 1))
            	{
        			k3++;
            	}
        		
        	}
        	if (l1==3)
        	{
        		if (world.g(i, j, k - 1))
            	{
        			k3--;
            	}
        		
        	}
        	if (l1==4)
        	{
        		if (world.g(i + 1, j, k))
            	{
        			l3++;
            	}
        		
        	}
        	if (l1==5)
        	{
        		if (world.g(i - 1, j, k))
            	{
        			l3--;
            	}
        		
        	}
            
            //Power check
        	boolean flag3 = world.s(l3, j, k3);
            
            if (flag3)
            {
            	//Supported
            	//Tick, if needed
            	l1+=4;
            	world.f(i, j, k, l1);
            	world.j(i, j, k);
            }
            else
            {
            	//Cross, if needed
            	world.f(i, j, k, l1);
            	world.j(i, j, k);
            } 
        }
    			
		super.a(world, i, j, k, l);
	}

	
	@Override
	public int a(Random random)
	{
		// Always drops one item when broken.
		return 1;
	}
}
