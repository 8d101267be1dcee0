// Stand-in for the Beta 1.8.1 game server / ModLoader(MP): only what the mod calls; no registry serves the real one.
package net.minecraft.server;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

/** The server: its worlds, its players, its console. */
public class MinecraftServer implements ICommandListener {
    public static final Logger log = Logger.getLogger("Minecraft");
    public final List worlds = new ArrayList();
    public final ServerConfigurationManager serverConfigurationManager = new ServerConfigurationManager(this);
    public boolean allowFlight;
    private boolean isRunning = true;

    /** Opens the world in a folder of the saves directory and becomes ModLoader's server. */
    public MinecraftServer(File saves, String worldName) {
        worlds.add(new WorldServer(new PlayerNBTManager(saves, worldName), worldName, 0));
        ModLoader.server = this;
    }

    public static boolean isRunning(MinecraftServer server) {
        return server.isRunning;
    }

    public WorldServer getWorldServer(int dimension) {
        for (Object o : worlds) {
            if (((WorldServer) o).dimension == dimension) return (WorldServer) o;
        }
        return (WorldServer) worlds.get(0);
    }

    public void sendMessage(String s) {
        log.info(s);
    }

    public String getName() {
        return "CONSOLE";
    }

    /** One tick: the worlds, then the mods' in-game hooks. */
    public void tick() {
        for (Object o : worlds) ((World) o).doTick();
        ModLoader.OnTick(this);
    }

    /** A console command line, offered to each mod. */
    public boolean command(String line) {
        return ModLoaderMp.HandleCommand(line, getName(), log, true);
    }
}
