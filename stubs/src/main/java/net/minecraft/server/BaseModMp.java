// Stand-in for the Beta 1.8.1 game server / ModLoader(MP): only what the mod calls; no registry serves the real one.
package net.minecraft.server;

import java.util.logging.Logger;

public abstract class BaseModMp extends BaseMod {
    public final int getId() {
        return getClass().getName().hashCode();
    }

    public void HandleLogin(EntityPlayer entityplayer) {
    }

    public void HandlePacket(Packet230ModLoader packet, EntityPlayer entityplayer) {
    }

    public boolean HandleCommand(String s, String user, Logger logger, boolean isConsole) {
        return false;
    }

    public void GetCommandInfo(ICommandListener icommandlistener) {
    }
}
