// Stand-in for the Beta 1.8.1 game server / ModLoader(MP): only what the mod calls; no registry serves the real one.
package net.minecraft.server;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

/** Hands client packets, logins and commands to the mods and sends mod packets to players. */
public class ModLoaderMp {
    public static final Map<Class, int[]> trackers = new HashMap<Class, int[]>();

    public static BaseModMp GetModInstance(Class c) {
        for (BaseMod mod : ModLoader.mods) {
            if (mod.getClass() == c) return (BaseModMp) mod;
        }
        return null;
    }

    public static void SendPacketTo(BaseModMp mod, EntityPlayer player, Packet230ModLoader packet) {
        packet.modId = mod.getId();
        player.netServerHandler.sendPacket(packet);
    }

    public static void SendPacketToAll(BaseModMp mod, Packet230ModLoader packet) {
        for (Object o : ModLoader.getMinecraftServerInstance().serverConfigurationManager.players) {
            SendPacketTo(mod, (EntityPlayer) o, packet);
        }
    }

    /** Client to server; a server has no server to send to. */
    public static void SendPacket(BaseModMp mod, Packet230ModLoader packet) {
    }

    public static void RegisterEntityTrackerEntry(Class c, int id) {
        trackers.put(c, new int[] {id, 0, 0});
    }

    public static void RegisterEntityTracker(Class c, int range, int frequency) {
        int[] t = trackers.get(c);
        t[1] = range;
        t[2] = frequency;
    }

    static void HandleLogin(EntityPlayer player) {
        for (BaseMod mod : ModLoader.mods) {
            if (mod instanceof BaseModMp) ((BaseModMp) mod).HandleLogin(player);
        }
    }

    /** A mod packet from a client, handed to the mod it names. */
    public static void HandlePacket(Packet230ModLoader packet, EntityPlayer player) {
        for (BaseMod mod : ModLoader.mods) {
            if (mod instanceof BaseModMp && ((BaseModMp) mod).getId() == packet.modId) {
                ((BaseModMp) mod).HandlePacket(packet, player);
            }
        }
    }

    static boolean HandleCommand(String line, String user, Logger logger, boolean isConsole) {
        for (BaseMod mod : ModLoader.mods) {
            if (mod instanceof BaseModMp && ((BaseModMp) mod).HandleCommand(line, user, logger, isConsole)) return true;
        }
        return false;
    }
}
