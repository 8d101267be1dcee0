// Stand-in for the Beta 1.8.1 game server / ModLoader(MP): only what the mod calls; no registry serves the real one.
package net.minecraft.server;

public class ItemRecord extends Item {
    public final String a;

    public ItemRecord(int i, String s) {
        super(i);
        a = s;
        maxStackSize = 1;
    }
}
