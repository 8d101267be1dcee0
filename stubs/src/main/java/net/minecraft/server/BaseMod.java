// Stand-in for the Beta 1.8.1 game server / ModLoader(MP): only what the mod calls; no registry serves the real one.
package net.minecraft.server;

public abstract class BaseMod {
    public abstract String Version();

    public void OnTickInGame(MinecraftServer minecraftserver) {
    }

    public void TakenFromCrafting(EntityHuman entityhuman, ItemStack itemstack) {
    }

    public void TakenFromFurnace(EntityHuman entityhuman, ItemStack itemstack) {
    }

    public void OnItemPickup(EntityHuman entityhuman, ItemStack itemstack) {
    }
}
