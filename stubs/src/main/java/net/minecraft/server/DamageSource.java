// Stand-in for the Beta 1.8.1 game server / ModLoader(MP): only what the mod calls; no registry serves the real one.
package net.minecraft.server;

public class DamageSource {
    public static final DamageSource GENERIC = new DamageSource(null, null);
    private final Entity direct, source;

    private DamageSource(Entity direct, Entity source) {
        this.direct = direct;
        this.source = source;
    }

    /** Damage by a projectile from a source. */
    public static DamageSource a(Entity projectile, Entity source) {
        return new DamageSource(projectile, source);
    }

    /** The entity the damage came from. */
    public Entity a() { return direct; }
}
