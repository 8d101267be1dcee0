// Stand-in for the Beta 1.8.1 game server / ModLoader(MP): only what the mod calls; no registry serves the real one.
package net.minecraft.server;

public class PlayerInventory {
    public ItemStack[] items = new ItemStack[36];
    public ItemStack[] armor = new ItemStack[4];
    public int itemInHandIndex;

    public ItemStack getItemInHand() {
        return itemInHandIndex < 9 && itemInHandIndex >= 0 ? items[itemInHandIndex] : null;
    }

    /** Puts a stack in the first free slot. */
    public boolean pickup(ItemStack stack) {
        for (int i = 0; i < items.length; i++) {
            if (items[i] == null) {
                items[i] = stack;
                return true;
            }
        }
        return false;
    }
}
