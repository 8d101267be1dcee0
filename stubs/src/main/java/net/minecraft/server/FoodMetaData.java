// Stand-in for the Beta 1.8.1 game server / ModLoader(MP): only what the mod calls; no registry serves the real one.
package net.minecraft.server;

public class FoodMetaData {
    public int foodLevel = 20;
    public float saturationLevel = 5.0F;

    /** Eats. */
    public void a(int food, float saturation) {
        foodLevel = Math.min(20, foodLevel + food);
        saturationLevel = Math.min(foodLevel, saturationLevel + food * saturation * 2.0F);
    }
}
