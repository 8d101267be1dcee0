// Stand-in for the Beta 1.8.1 game server / ModLoader(MP): only what the mod calls; no registry serves the real one.
package net.minecraft.server;

public class Achievement extends Statistic {
    public final int a, b;
    public final Achievement c;

    public Achievement(int id, String name, int x, int y, Block icon, Achievement parent) {
        super(5242880 + id, name);
        a = x;
        b = y;
        c = parent;
    }

    public Achievement(int id, String name, int x, int y, Item icon, Achievement parent) {
        this(id, name, x, y, (Block) null, parent);
    }

    /** Special frame. */
    public Achievement b() {
        return this;
    }

    /** Registers the achievement. */
    public Achievement c() {
        d();
        return this;
    }
}
