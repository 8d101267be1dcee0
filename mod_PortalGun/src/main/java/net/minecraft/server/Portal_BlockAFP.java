/*
 * The aerial faith plate: one half of the pair Portal_ItemAFP places, holding a
 * Portal_TileEntityAFP. It has no collision box, so an entity stands in its cell and is handed to
 * launchEntity while it touches it. A pickaxe click steps the horizontal power, or the vertical
 * one while sneaking. Breaking one half breaks the other and drops one plate item.
 */
package net.minecraft.server;

import java.util.Random;

public class Portal_BlockAFP extends BlockContainer {

    protected Portal_BlockAFP(int i, int j) {
        super(i, j, Material.ORE);
    }

    @Override
    public TileEntity a_() {
        return new Portal_TileEntityAFP();
    }

    @Override
    public AxisAlignedBB e(World world, int i, int j, int k) {
        return null;
    }

    public boolean a() {
        return false;
    }

    public boolean b() {
        return false;
    }

    public int getRenderType() {
        return mod_PortalGun.PortalRenderAFP;
    }

    @Override
    public int a(Random random) {
        return 0;
    }

    @Override
    public void a(World world, int i, int j, int k, Entity entity) {
        TileEntity tileentity = world.getTileEntity(i, j, k);
        if (tileentity instanceof Portal_TileEntityAFP) {
            ((Portal_TileEntityAFP) tileentity).launchEntity(entity);
        }
    }

    public boolean interact(World world, int i, int j, int k, EntityHuman entityhuman) {
        ItemStack itemstack = entityhuman.K();
        if (itemstack != null && itemstack.getItem() instanceof ItemPickaxe) {
            if (!world.isStatic) {
                Portal_TileEntityAFP tileentity = (Portal_TileEntityAFP) world.getTileEntity(i, j, k);
                entityhuman.a("Faith plate power set to " + tileentity.changePower(entityhuman.isSneaking()));
            }
            return true;
        }
        return false;
    }

    @Override
    public void remove(World world, int i, int j, int k) {
        Portal_TileEntityAFP tileentity = (Portal_TileEntityAFP) world.getTileEntity(i, j, k);
        super.remove(world, i, j, k);
        if (tileentity != null && world.getTypeId(tileentity.dualCoordX, tileentity.dualCoordY, tileentity.dualCoordZ) == id) {
            world.setTypeId(tileentity.dualCoordX, tileentity.dualCoordY, tileentity.dualCoordZ, 0);
            a(world, i, j, k, new ItemStack(mod_PortalGun.PortalAFPItem, 1));
        }
    }
}
