// Stand-in for the Beta 1.8.1 game server / ModLoader(MP): the example start. It plays the host's
// part and no more: a server and world, the mod created as ModLoader creates it, a player's login,
// one client packet, ticks and a console command, printing what comes back.
package net.minecraft.server;

import java.io.File;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;

public class ExampleServer {
    public static void main(String[] args) throws Exception {
        MinecraftServer.log.setUseParentHandlers(false);
        MinecraftServer.log.setLevel(Level.ALL);
        MinecraftServer.log.addHandler(new Handler() {
            public void publish(LogRecord r) { System.out.println(r.getMessage()); }
            public void flush() { }
            public void close() { }
        });
        MinecraftServer server = new MinecraftServer(new File("run"), "world");
        BaseModMp mod = (BaseModMp) ModLoader.addMod((Class) Class.forName("net.minecraft.server.mod_PortalGun"));
        EntityPlayer player = server.serverConfigurationManager.login("Player");
        print(player);

        Packet230ModLoader colours = new Packet230ModLoader();
        colours.modId = mod.getId();
        colours.packetType = 0;
        colours.dataInt = new int[] {361215, 16756742};
        ModLoaderMp.HandlePacket(colours, player);
        for (int i = 0; i < 20; i++) server.tick();

        String line = args.length > 0 ? String.join(" ", args) : "pg gridMode 0";
        System.out.println("> " + line + ": " + (server.command(line) ? "handled" : "not handled"));
        print(player);
    }

    private static void print(EntityPlayer player) {
        for (Packet p : player.netServerHandler.sent) {
            if (p instanceof Packet230ModLoader) {
                Packet230ModLoader m = (Packet230ModLoader) p;
                System.out.println("to " + player.name + ": packet " + m.packetType + " ints " + java.util.Arrays.toString(m.dataInt)
                        + " strings " + java.util.Arrays.toString(m.dataString));
            }
        }
        player.netServerHandler.sent.clear();
    }
}
