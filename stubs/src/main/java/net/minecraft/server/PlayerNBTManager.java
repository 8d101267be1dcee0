// Stand-in for the Beta 1.8.1 game server / ModLoader(MP): only what the mod calls; no registry serves the real one.
package net.minecraft.server;

import java.io.File;

/** Saves a world in its own folder. */
public class PlayerNBTManager implements IDataManager {
    private final File dir;

    public PlayerNBTManager(File saves, String name) {
        dir = new File(saves, name);
        dir.mkdirs();
    }

    /** The world's folder. */
    public File a() {
        return dir;
    }
}
