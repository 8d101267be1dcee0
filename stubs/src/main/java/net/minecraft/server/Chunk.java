// Stand-in for the Beta 1.8.1 game server / ModLoader(MP): only what the mod calls; no registry serves the real one.
package net.minecraft.server;

public class Chunk {
    private final World world;

    Chunk(World world) {
        this.world = world;
    }

    /** Puts a tile entity back at its own position. */
    public void a(TileEntity te) {
        world.setTileEntity(te.x, te.y, te.z, te);
    }
}
