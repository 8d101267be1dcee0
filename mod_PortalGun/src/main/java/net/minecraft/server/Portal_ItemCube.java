/*
 * Block item for the cube block. The stack's data value is passed through unchanged as block data.
 * The icon is taken from the cube block, and the data value is appended to the block's name, so
 * each data value gets its own name.
 */
package net.minecraft.server;

public class Portal_ItemCube extends ItemBlock {
    public Portal_ItemCube(int i) {
        super(i);
        this.d(0);
        this.a(true);
        maxStackSize = 1;
    }

    public int getIconFromDamage(int i) {
        return mod_PortalGun.PortalCube.a(2, i);
    }

    public int filterData(int i) {
        return i;
    }

    public String getItemNameIS(ItemStack itemstack) {
        return mod_PortalGun.PortalCube.l() + itemstack.getData();
    }
}
