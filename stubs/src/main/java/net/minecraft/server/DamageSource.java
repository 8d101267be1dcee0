// Stand-in for the Beta 1.8.1 game server / ModLoader(MP): only what the mod calls; no registry serves the real one.
package net.minecraft.server;

public class DamageSource {
    public static final DamageSource GENERIC = new DamageSource(null);
    private final Entity direct;

    private DamageSource(Entity direct) {
        this.direct = direct;
    }

    /** Damage by a projectile from a source. */
    public static DamageSource a(Entity projectile, Entity source) {
        return new DamageSource(projectile);
    }

    /** The entity the damage came from. */
    public Entity a() { return direct; }
}
