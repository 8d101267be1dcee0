// Stand-in for the Beta 1.8.1 game server / ModLoader(MP): only what the mod calls; no registry serves the real one.
package net.minecraft.server;

public abstract class BlockContainer extends Block {
    protected BlockContainer(int id, Material material) {
        super(id, material);
    }

    protected BlockContainer(int id, int texture, Material material) {
        super(id, texture, material);
    }

    /** The tile entity this block holds. */
    public abstract TileEntity a_();

    public void a(World world, int i, int j, int k) {
        super.a(world, i, j, k);
        world.setTileEntity(i, j, k, a_());
    }

    public void remove(World world, int i, int j, int k) {
        super.remove(world, i, j, k);
        world.n(i, j, k);
    }
}
