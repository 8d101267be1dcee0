// Stand-in for the Beta 1.8.1 game server / ModLoader(MP): only what the mod calls; no registry serves the real one.
package net.minecraft.server;

import java.util.HashMap;
import java.util.Map;

public class NBTTagCompound {
    private final Map<String, Object> map = new HashMap<String, Object>();

    public void a(String key, byte v) { map.put(key, v); }
    public void a(String key, short v) { map.put(key, v); }
    public void a(String key, int v) { map.put(key, v); }
    public void a(String key, float v) { map.put(key, v); }
    public void a(String key, double v) { map.put(key, v); }
    public void a(String key, boolean v) { map.put(key, v ? (byte) 1 : (byte) 0); }
    public void a(String key, NBTTagCompound v) { map.put(key, v); }
    public void setString(String key, String v) { map.put(key, v); }

    /**
     * Any stored number is read by any numeric getter after conversion, whereas the game's
     * compound throws ClassCastException when a key holds a tag of another type.
     */
    private Number num(String key) {
        Object o = map.get(key);
        return o instanceof Number ? (Number) o : 0;
    }

    public byte c(String key) { return num(key).byteValue(); }
    public short d(String key) { return num(key).shortValue(); }
    public int e(String key) { return num(key).intValue(); }
    public float g(String key) { return num(key).floatValue(); }
    public double h(String key) { return num(key).doubleValue(); }
    public boolean m(String key) { return c(key) != 0; }

    public NBTTagCompound k(String key) {
        Object o = map.get(key);
        return o instanceof NBTTagCompound ? (NBTTagCompound) o : new NBTTagCompound();
    }

    public String getString(String key) {
        Object o = map.get(key);
        return o instanceof String ? (String) o : "";
    }
}
