/*
 * The checkpoint block. Entities pass through it; a player who touches it while checkpoints are
 * enabled makes it the checkpoint, which new portals save and which HandlePacket's respawn case
 * returns the player to.
 */
package net.minecraft.server;

public class Portal_BlockCheckpoint extends Block {

    protected Portal_BlockCheckpoint(int i, int j) {
        super(i, j, Material.ORIENTABLE);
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
        return mod_PortalGun.PortalRenderCheckpoint;
    }

    @Override
    public void a(World world, int i, int j, int k, Entity entity) {
        if (entity instanceof EntityHuman && mod_PortalGun.enableCheckpoints == 1) {
            mod_PortalGun.setNewCheckpoint(i, j, k, false);
        }
    }
}
