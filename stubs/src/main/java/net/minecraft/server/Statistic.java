// Stand-in for the Beta 1.8.1 game server / ModLoader(MP): only what the mod calls; no registry serves the real one.
package net.minecraft.server;

public class Statistic {
    /** Formats a distance. */
    public static final Object k = new Object();
    public final int e;
    public final String name;

    public Statistic(int id, String name) {
        e = id;
        this.name = name;
    }

    /** Not tied to a world. */
    public Statistic e() {
        return this;
    }

    /** Registers the statistic. */
    public Statistic d() {
        StatisticList.b.put(e, this);
        return this;
    }
}
