/*
 * Defines a thin wall plate whose metadata holds both its facing and a second state. Values 2 to 5
 * name the side it is fixed against and show PortalSignCross, while 6 to 9 are the same facings
 * plus 4 and show PortalSignTick. The bounds code subtracts 4 to recover the facing, placement
 * picks a facing from neighbours that pass world.o, and the neighbour handler checks that support
 * and sets the +4 state from world.r at the backing block.
 */
package unnamed;

import java.util.Random;

public class Portal_BlockSign extends qf
{
	protected Portal_BlockSign(int i, int j)
	{
        super(i, j, jg.p);
	}

    /**
     * Bounds a plate 1/16 thick against the facing side, inset 3/16 on the other two axes. For
     * facing 2 that spans x and y 0.1875 to 0.8125 and z 0.9375 to 1. Metadata outside 2 to 9
     * leaves the bounds unchanged before super.e is called.
     */
    @Override
    public dw e(eh world, int i, int j, int k)
    {
        int l = world.c(i, j, k);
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
        else
        if(l == 3)
        {
            a(f1, f1, 0.0F, 1.0F - f1, 1.0F - f1, f);
        }
        else
        if(l == 4)
        {
            a(1.0F - f, f1, f1, 1.0F, 1.0F - f1, 1.0F - f1);
        }
        else
        if(l == 5)
        {
            a(0.0F, f1, f1, f, 1.0F - f1, 1.0F - f1);
        }
        return super.e(world, i, j, k);
    }

    /**
     * Sets the same bounds as e() for this access type, without calling super.
     */
    public void a(te iblockaccess, int i, int j, int k)
    {
        int l = iblockaccess.c(i, j, k);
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
        else
        if(l == 3)
        {
            a(f1, f1, 0.0F, 1.0F - f1, 1.0F - f1, f);
        }
        else
        if(l == 4)
        {
            a(1.0F - f, f1, f1, 1.0F, 1.0F - f1, 1.0F - f1);
        }
        else
        if(l == 5)
        {
            a(0.0F, f1, f1, f, 1.0F - f1, 1.0F - f1);
        }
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
        return mod_PortalGun.PortalRenderSign;
    }
    
    /**
     * Any metadata above 5 gives PortalSignTick, so the +4 state picks the texture on every side.
     */
    public int getBlockTexture(te blockaccess, int i, int j, int k, int l)
    {
    	int metadata = blockaccess.c(i,j,k);
    	
    	if(metadata > 5)
    	{
    		return mod_PortalGun.PortalSignTick;
    	}
    	else
    	{
    		return mod_PortalGun.PortalSignCross;
    	}
    }

    @Override
    public int a(int i, int j)
    {
    	if(j > 5)
    	{
    		return mod_PortalGun.PortalSignTick;
    	}
    	else
    	{
    		return mod_PortalGun.PortalSignCross;
    	}
    }

    /**
     * Placement needs at least one horizontal neighbour that passes world.o; the blocks above and
     * below are never checked.
     */
    public boolean c(eh world, int i, int j, int k)
    {
        if(world.o(i - 1, j, k))
        {
            return true;
        }
        if(world.o(i + 1, j, k))
        {
            return true;
        }
        if(world.o(i, j, k - 1))
        {
            return true;
        }
        return world.o(i, j, k + 1);
    }

    /**
     * With metadata 0, the first side in order 2, 3, 4, 5 whose neighbour passes world.o wins, but
     * a later side equal to l still overrides it. Non-zero metadata changes only for the side
     * equal to l.
     */
    public void e(eh world, int i, int j, int k, int l)
    {
        int i1 = world.c(i, j, k);
        if(i1 == 0 || l == 2)
        {
            if(world.o(i, j, k + 1))
            {
                i1 = 2;
            }
        }
        if(i1 == 0 || l == 3)
        {
            if(world.o(i, j, k - 1))
            {
                i1 = 3;
            }
        }
        if(i1 == 0 || l == 4)
        {
            if(world.o(i + 1, j, k))
            {
                i1 = 4;
            }
        }
        if(i1 == 0 || l == 5)
        {
            if(world.o(i - 1, j, k))
            {
                i1 = 5;
            }
        }
        world.c(i, j, k, i1);
        world.c(i, j, k, bA, 3);
    }

    /**
     * Normalises the facing and treats the plate as supported only if the neighbour on its facing
     * side passes world.o. Without that support it calls g and then world.e with 0.
     */
    @Override
    public void a(eh world, int i, int j, int k, int l)
    {
        int i1 = world.c(i, j, k);
        if(i1 > 5)
        {
        	i1 -= 4;
        	
        }
        boolean flag = false;
        if(i1 == 2 && world.o(i, j, k + 1))
        {
            flag = true;
        }
        if(i1 == 3 && world.o(i, j, k - 1))
        {
            flag = true;
        }
        if(i1 == 4 && world.o(i + 1, j, k))
        {
            flag = true;
        }
        if(i1 == 5 && world.o(i - 1, j, k))
        {
            flag = true;
        }
        if(!flag)
        {
            g(world, i, j, k, i1);
            world.e(i, j, k, 0);
        }
        // When l is above 0 and qf.m[l].d() holds, world.r at the backing block picks the state.
        // That block is k+1 for facing 2, k-1 for 3, i+1 for 4 and i-1 for 5, or the plate's own
        // position when world.o fails there. True stores facing + 4 (2 becomes 6) and false stores
        // the bare facing; both then call world.h.
        if(l > 0 && qf.m[l].d())
        {
        	
            int i2 = i;
            int k1 = k;
            if(i1 == 2 && world.o(i, j, k + 1))
            {
                k1++;
            }
            if(i1 == 3 && world.o(i, j, k - 1))
            {
                k1--;
            }
            if(i1 == 4 && world.o(i + 1, j, k))
            {
                i2++;
            }
            if(i1 == 5 && world.o(i - 1, j, k))
            {
                i2--;
            }
            boolean flag1 = world.r(i2, j, k1);
            if (flag1)
            {
            	i1 = i1 + 4;
            	world.c(i, j, k, i1);
            	world.h(i, j, k);
            }
            else
            {
            		world.c(i, j, k, i1);
            		world.h(i, j, k);
            }
 
        }
        super.a(world, i, j, k, l);
    }

    /**
     * Returns 1 whatever the random.
     */
    @Override
    public int a(Random random)
    {
        return 1;
    }
}
