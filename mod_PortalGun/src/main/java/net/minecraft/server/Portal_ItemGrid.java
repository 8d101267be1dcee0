/*
 * Places the grid block in the cell beside the clicked face, spending one point of durability
 * instead of the stack. The player's facing picks one of two data values.
 */
package net.minecraft.server;

public class Portal_ItemGrid extends Item {
    public Portal_ItemGrid(int i) {
        super(i);
        d(9);
        maxStackSize = 1;
    }

    public boolean a(ItemStack itemstack, EntityHuman entityhuman, World world, int i, int j, int k, int l) {
        // Unlike the other placers, the top face always steps up one cell, even onto snow.
        if (l == 0) {
            --j;
        } else if (l == 1) {
            ++j;
        } else if (l == 2) {
            --k;
        } else if (l == 3) {
            ++k;
        } else if (l == 4) {
            --i;
        } else if (l == 5) {
            ++i;
        }

        if (!world.a(mod_PortalGun.PortalGrid.id, i, j, k, true, l)) {
            return false;
        }

        // Yaw is rounded to a quarter turn from 0 to 3. Facings 1 and 3 store data 0, and 0 and 2
        // store data 1, so opposite facings give the same block data.
        int pos = MathHelper.floor((double)(entityhuman.yaw * 4.0F / 360.0F) + 0.5D) & 3;

        if(pos == 1 || pos == 3) {
            world.setTypeIdAndData(i, j, k, mod_PortalGun.PortalGrid.id, 0);
        }

        if(pos == 0 || pos == 2) {
            world.setTypeIdAndData(i, j, k, mod_PortalGun.PortalGrid.id, 1);
        }

        itemstack.damage(1, entityhuman);
        return true;
    }
}
