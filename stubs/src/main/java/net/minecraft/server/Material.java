// Stand-in for the Beta 1.8.1 game server / ModLoader(MP): only what the mod calls; no registry serves the real one.
package net.minecraft.server;

public class Material {
    public static final Material AIR = new Material(false, true);
    public static final Material STONE = new Material(true, false);
    public static final Material ORE = new Material(true, false);
    public static final Material ORIENTABLE = new Material(false, false);
    public static final Material WATER = new Material(false, true);
    public static final Material LAVA = new Material(false, true);
    public static final Material FIRE = new Material(false, true);

    private final boolean solid, replaceable;

    private Material(boolean solid, boolean replaceable) {
        this.solid = solid;
        this.replaceable = replaceable;
    }

    public boolean isBuildable() { return solid; }

    public boolean isReplaceable() { return replaceable; }
}
