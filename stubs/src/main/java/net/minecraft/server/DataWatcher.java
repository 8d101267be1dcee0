// Stand-in for the Beta 1.8.1 game server / ModLoader(MP): only what the mod calls; no registry serves the real one.
package net.minecraft.server;

import java.util.HashMap;
import java.util.Map;

public class DataWatcher {
    private final Map<Integer, Object> values = new HashMap<Integer, Object>();

    /** Registers a watched value. */
    public void a(int i, Object o) { values.put(i, o); }

    public void watch(int i, Object o) { values.put(i, o); }

    public byte getByte(int i) { return ((Number) values.get(i)).byteValue(); }

    public int getInt(int i) { return ((Number) values.get(i)).intValue(); }
}
