// Stand-in for the Beta 1.8.1 game server / ModLoader(MP): only what the mod calls; no registry serves the real one.
package net.minecraft.server;

public class WorldServer extends World {
    public final int dimension;

    public WorldServer(IDataManager datamanager, String name, int dimension) {
        super(datamanager, name);
        this.dimension = dimension;
    }
}
