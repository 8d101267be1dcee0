/*
 * The high energy pellet catcher. Its data is the clicked side it faces, 0 to 5; a
 * Portal_EntityPellet that reaches it stores its origin in the Portal_TileEntityHEPC and adds 6
 * to the data, which marks the catcher active. An active catcher powers its neighbours.
 */
package net.minecraft.server;

public class Portal_BlockHEPC extends BlockContainer {

    protected Portal_BlockHEPC(int i, int j) {
        super(i, j, Material.ORE);
    }

    @Override
    public TileEntity a_() {
        return new Portal_TileEntityHEPC();
    }

    public int getRenderType() {
        return mod_PortalGun.PortalRenderHEP;
    }

    @Override
    public int a(int i, int j) {
        if (i == j % 6) {
            return j > 5 ? mod_PortalGun.PortalHEPCFAc : mod_PortalGun.PortalHEPCFInac;
        }
        return j > 5 ? mod_PortalGun.PortalHEPCSAc : mod_PortalGun.PortalHEPCSInac;
    }

    public void postPlace(World world, int i, int j, int k, int side) {
        world.setData(i, j, k, side);
    }

    @Override
    public boolean isPowerSource() {
        return true;
    }

    @Override
    public boolean a(IBlockAccess iblockaccess, int i, int j, int k, int l) {
        return iblockaccess.getData(i, j, k) > 5;
    }
}
