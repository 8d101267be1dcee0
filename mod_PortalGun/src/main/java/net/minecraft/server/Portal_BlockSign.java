/*
 * Defines a thin wall-mounted sign whose data holds its facing, 2 to 5, plus 4 while the block it
 * hangs on is powered, so 6 to 9 mean the same facings in the powered state. Bounds, texture
 * choice and the support check all subtract 4 first. Placement picks a facing from a neighbour
 * that passes world.o, and doPhysics removes an unsupported sign and rebuilds the powered offset
 * when a power source changes next to it.
 */
package net.minecraft.server;

import java.util.Random;

public class Portal_BlockSign extends Block {
	
	protected Portal_BlockSign(int i, int j) {
		super(i, j, Material.ORIENTABLE);
	}

    @Override
    public AxisAlignedBB e(World world, int i, int j, int k)
    {
        // The collision box uses the same plate as the selection bounds and is then built by the
        // parent from those bounds.
        int l = world.getData(i, j, k);
        float f = 0.0625F;
        float f1 = 0.1875F;

        // Folds powered values back onto the facing, for example 7 becomes 3.
        if (l > 5)
        {
        	l -= 4;
        }
        
        // Builds a plate 0.0625 thick against one face, inset 0.1875 on its other edges: facing 2
        // sits at high z, 3 at low z, 4 at high x and 5 at low x.
        if (l == 2)
        {
        	this.a(f1, f1, (1.0F - f), 1.0F - f1, 1.0F - f1, 1.0F);
        }
        else if (l == 3)
        {
        	this.a(f1, f1, 0.0F, 1.0F - f1, 1.0F - f1, f);
        }
        else if (l == 4)
        {
        	this.a((1.0F - f), f1, f1, 1.0F, 1.0F - f1, 1.0F - f1);
        }
        else if (l == 5)
        {
        	this.a(0.0F, f1, f1, f, 1.0F - f1, 1.0F - f1);
        }
        return super.e(world, i, j, k);
    }

    public void a(IBlockAccess iblockaccess, int i, int j, int k)
    {
        // Data 0 or 1 matches no facing and leaves the bounds as they were.
        int l = iblockaccess.getData(i, j, k);
        float f = 0.0625F;
        float f1 = 0.1875F;

        if (l > 5)
        {
        	l -= 4;
        }
        
        if (l == 2)
        {
        	this.a(f1, f1, (1.0F - f), 1.0F - f1, 1.0F - f1, 1.0F);
        }
        else if (l == 3)
        {
        	this.a(f1, f1, 0.0F, 1.0F - f1, 1.0F - f1, f);
        }
        else if (l == 4)
        {
        	this.a((1.0F - f), f1, f1, 1.0F, 1.0F - f1, 1.0F - f1);
        }
        else if (l == 5)
        {
        	this.a(0.0F, f1, f1, f, 1.0F - f1, 1.0F - f1);
        }
    }

	public boolean a() {
		return false;
	}

	public boolean b() {
		return false;
	}

    public int getRenderType() {
        return mod_PortalGun.PortalRenderSign;
    }

    public int getBlockTexture(IBlockAccess iblockaccess, int i, int j, int k, int l){
    	int data = iblockaccess.getData(i, j, k);
    	// Data above 5 is the powered state and gets the tick texture; anything else gets the
    	// cross.
    	return (data > 5 ? mod_PortalGun.PortalSignTick : mod_PortalGun.PortalSignCross);
    }

    @Override
    public int a(int i, int j) {
    	return (j > 5 ? mod_PortalGun.PortalSignTick : mod_PortalGun.PortalSignCross);
    }
    
	public boolean canPlace(World world, int i, int j, int k){
		// Accepted when any of the four horizontal neighbours passes world.o.
		if(world.o(i - 1, j, k))
			return true;
		if(world.o(i + 1, j, k))
			return true;
		if(world.o(i, j, k - 1))
			return true;
		return world.o(i, j, k + 1);
	}
	
    public void postPlace(World world, int i, int j, int k, int side) {
        // A later check can override an earlier one: with data 0 and side 4, if both k+1 and x+1
        // pass, l is first set to 2 and then to 4 because the side matches.
        int l = world.getData(i, j, k);
        if ((l == 0 || side == 2) && world.o(i, j, k + 1))
        	l = 2;
        if ((l == 0 || side == 3) && world.o(i, j, k - 1))
        	l = 3;
        if ((l == 0 || side == 4) && world.o(i + 1, j, k))
        	l = 4;
        if ((l == 0 || side == 5) && world.o(i - 1, j, k))
        	l = 5;
        world.setData(i, j, k, l);
        world.c(i, j, k, this.id, 3);
    }

    @Override
    public void doPhysics(World world, int i, int j, int k, int l)
    {
        int i1 = world.getData(i, j, k);
        if(i1 > 5)
        	i1 -= 4;
        // Stays false unless the neighbour for this facing still passes world.o; otherwise the
        // sign drops and turns to air.
        boolean flag = false;

        if (i1 == 2 && world.o(i, j, k + 1))
        {
            flag = true;
        }
        
        if (i1 == 3 && world.o(i, j, k - 1))
        {
            flag = true;
        }
        
        if (i1 == 4 && world.o(i + 1, j, k))
        {
            flag = true;
        }
        
        if (i1 == 5 && world.o(i - 1, j, k))
        {
            flag = true;
        }
        
        if (!flag)
        {
            this.g(world, i, j, k, i1);
            world.setTypeId(i, j, k, 0);
        }
        
        // Only a neighbour change coming from a power source recomputes the powered state.
        if (l > 0 && Block.byId[l].isPowerSource())
        {
        	// position of the block the sign is attached to
        	int di = i;
        	int dk = k;
        	// Steps toward the block behind the sign; for example facing 4 looks at x+1.
        	if(i1 == 2 && world.o(i, j, k + 1))
        		dk += 1;
        	if(i1 == 3 && world.o(i, j, k - 1))
        		dk += -1;
        	if(i1 == 4 && world.o(i + 1, j, k))
        		di += 1;
        	if(i1 == 5 && world.o(i - 1, j, k))
        		di += -1;
            if(world.isBlockIndirectlyPowered(di, j, dk)){
                // Stored data becomes facing plus 4 when powered and the plain facing otherwise,
                // so the state is rebuilt on each change rather than toggled.
                i1+=4;
                world.setData(i, j, k, i1);
                world.notify(i, j, k);
            }else{
                world.setData(i, j, k, i1);
                world.notify(i, j, k);
            }
        }
        super.doPhysics(world, i, j, k, l);
    }
    	
    @Override
    public int a(Random random) {
        return 1;
    }

}
