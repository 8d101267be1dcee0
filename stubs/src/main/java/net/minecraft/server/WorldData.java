// Stand-in for the Beta 1.8.1 game server / ModLoader(MP): only what the mod calls; no registry serves the real one.
package net.minecraft.server;

public class WorldData {
    public final String name;
    private int spawnX, spawnY = 64, spawnZ;

    public WorldData(String name) {
        this.name = name;
    }

    public int c() { return spawnX; }

    public int d() { return spawnY; }

    public int e() { return spawnZ; }

    public void setSpawn(int x, int y, int z) {
        spawnX = x;
        spawnY = y;
        spawnZ = z;
    }
}
