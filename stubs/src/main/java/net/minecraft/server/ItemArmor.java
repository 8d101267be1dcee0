// Stand-in for the Beta 1.8.1 game server / ModLoader(MP): only what the mod calls; no registry serves the real one.
package net.minecraft.server;

public class ItemArmor extends Item {
    public final int a, b, c;

    public ItemArmor(int i, int material, int renderIndex, int slot) {
        super(i);
        a = slot;
        b = renderIndex;
        c = material;
        maxStackSize = 1;
    }
}
