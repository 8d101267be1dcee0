// Stand-in for the Beta 1.8.1 game server / ModLoader(MP): only what the mod calls; no registry serves the real one.
package net.minecraft.server;

public class CounterStatistic extends Statistic {
    public CounterStatistic(int id, String name) {
        super(id, name);
    }

    public CounterStatistic(int id, String name, Object formatter) {
        super(id, name);
    }
}
