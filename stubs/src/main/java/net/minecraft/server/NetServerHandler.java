// Stand-in for the Beta 1.8.1 game server / ModLoader(MP): only what the mod calls; no registry serves the real one.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.List;

/** The player's connection: packets it is sent are kept in order for a caller to read. */
public class NetServerHandler {
    public final List<Packet> sent = new ArrayList<Packet>();
    private final EntityPlayer player;

    public NetServerHandler(EntityPlayer player) {
        this.player = player;
    }

    /** Moves the player and tells the client. */
    public void a(double x, double y, double z, float yaw, float pitch) {
        player.setPositionRotation(x, y, z, yaw, pitch);
    }

    public void sendPacket(Packet packet) {
        sent.add(packet);
    }
}
