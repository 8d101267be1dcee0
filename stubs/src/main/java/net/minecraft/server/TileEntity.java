// Stand-in for the Beta 1.8.1 game server / ModLoader(MP): only what the mod calls; no registry serves the real one.
package net.minecraft.server;

import java.util.HashMap;
import java.util.Map;

public class TileEntity {
    private static final Map<Class, String> names = new HashMap<Class, String>();
    public World world;
    public int x, y, z;
    private boolean invalid;

    static void a(Class c, String name) { names.put(c, name); }

    static String name(Class c) { return names.get(c); }

    /** Tick. */
    public void h_() {
    }

    /** Description packet for clients. */
    public Packet l() { return null; }

    public boolean m() { return invalid; }

    public void n() { invalid = false; }

    public void h() { invalid = true; }

    public void a(NBTTagCompound nbt) {
        x = nbt.e("x");
        y = nbt.e("y");
        z = nbt.e("z");
    }

    public void b(NBTTagCompound nbt) {
        nbt.setString("id", names.get(getClass()));
        nbt.a("x", x);
        nbt.a("y", y);
        nbt.a("z", z);
    }
}
