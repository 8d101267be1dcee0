// Stand-in for the Beta 1.8.1 game server / ModLoader(MP): only what the mod calls; no registry serves the real one.
package net.minecraft.server;

public class MathHelper {
    public static float a(float f) { return (float) Math.sin(f); }
    public static float b(float f) { return (float) Math.cos(f); }
    public static float c(float f) { return (float) Math.sqrt(f); }
    public static float a(double d) { return (float) Math.sqrt(d); }
    public static int d(float f) { return (int) Math.floor(f); }
    public static int floor(double d) { return (int) Math.floor(d); }
}
