// Stand-in for the Beta 1.8.1 game server / ModLoader(MP): only what the mod calls; no registry serves the real one.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ServerConfigurationManager {
    public final List players = new ArrayList();
    public final Set<String> ops = new HashSet<String>();
    private final MinecraftServer server;

    ServerConfigurationManager(MinecraftServer server) {
        this.server = server;
    }

    /** Logs a player into the overworld and hands the login to the mods. */
    public EntityPlayer login(String name) {
        WorldServer world = server.getWorldServer(0);
        EntityPlayer player = new EntityPlayer(server, world, name);
        WorldData data = world.worldData;
        player.setPositionRotation(data.c() + 0.5D, data.d() + 1.62D, data.e() + 0.5D, 0.0F, 0.0F);
        players.add(player);
        world.addEntity(player);
        ModLoaderMp.HandleLogin(player);
        return player;
    }

    /** Tells every op. */
    public void j(String s) {
        for (Object o : players) {
            EntityPlayer player = (EntityPlayer) o;
            if (ops.contains(player.name.toLowerCase())) player.a(s);
        }
    }
}
