// Stand-in for the Beta 1.8.1 game server / ModLoader(MP): only what the mod calls; no registry serves the real one.
package net.minecraft.server;

import java.util.HashMap;
import java.util.Map;

public class StatisticList {
    public static final Map<Integer, Statistic> b = new HashMap<Integer, Statistic>();
    /** Times each item was used, by item id. */
    public static final Statistic[] E = new Statistic[32000];

    static {
        for (int i = 0; i < E.length; i++) {
            E[i] = new Statistic(16908288 + i, "stat.useItem." + i);
        }
    }
}
