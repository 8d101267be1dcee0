/*
 * Places a two-block structure. It steps from the clicked block to the neighbouring cell on the
 * clicked face, tests that cell and a second one with world.a, and sets both to the PortalAFP
 * block. Each tile entity is then linked to its partner through setupType. On a floor or ceiling
 * the second half follows the player's facing; on a wall it goes above or below according to
 * pitch. One item is used up only when both halves are placed.
 */
package net.minecraft.server;

import java.util.Random;

public class Portal_ItemAFP extends Item {
    public Portal_ItemAFP(int i) {
        super(i);
        this.maxStackSize = 1;
    }

    public boolean a(ItemStack itemstack, EntityHuman entityhuman, World world, int i, int j, int k, int l) {
        
        // Face l picks the neighbouring cell: 0 below, 1 above, 2 and 3 along z, 4 and 5 along x.
        // On the top face of snow the clicked cell itself is used.
        if (l == 0) {
            --j;
        } else if (l == 1) {
            if(world.getTypeId(i, j, k) != Block.SNOW.id){
                ++j;
            }
        } else if (l == 2) {
            --k;
        } else if (l == 3) {
            ++k;
        } else if (l == 4) {
            --i;
        } else if (l == 5) {
            ++i;
        }

        if (world.a(mod_PortalGun.PortalAFP.id, i, j, k, true, l)) {
            
            // Yaw is reduced to a direction from 1 to 4. For example, yaw 0 gives (180*4/360)-0.5
            // = 1.5, floored to 1, masked to 1, plus 1 = 2, which puts the second half at k+1.
            int i1 = (MathHelper.floor((double)((entityhuman.yaw + 180.0F) * 4.0F / 360.0F) - 0.5D) & 3) + 1;

            if(l<2) {
                // floor or ceiling: second half lies beside the first one, in the facing direction
                int i2 = i; int k2 = k;
                if(i1==1) {
                    i2 = i+1;
                }
                else if(i1==2) {
                    k2 = k+1;
                }
                else if(i1==3) {
                    i2 = i-1;
                }
                else if(i1==4) {
                    k2 = k-1;
                }

                if (world.a(mod_PortalGun.PortalAFP.id, i2, j, k2, true, l)) {
                    world.setTypeId(i, j, k, mod_PortalGun.PortalAFP.id);
                    Portal_TileEntityAFP entityAFP = (Portal_TileEntityAFP)world.getTileEntity(i, j, k);

                    if(entityAFP != null) {
                        // Each half gets its partner's coordinates, the clicked face and the
                        // direction; the fifth flag is false here and true for the second half. If
                        // no tile entity is found, the cell is set back to id 0.
                        entityAFP.setupType(i2, j, k2, l, false, false, i1);
                    }
                    else {
                        world.setTypeId(i, j, k, 0);
                    }

                    world.setTypeId(i2, j, k2, mod_PortalGun.PortalAFP.id);
                    Portal_TileEntityAFP entityAFP2 = (Portal_TileEntityAFP)world.getTileEntity(i2, j, k2);

                    if(entityAFP2 != null) {
                        entityAFP2.setupType(i, j, k, l, true, false, i1);
                    }
                    else {
                        world.setTypeId(i2, j, k2, 0);
                    }

                    --itemstack.count;
                    return true;
                }
            }
            else {
                // wall: second half lies above or below, depending on where the player looks
                int j2;
                // Negative pitch (looking up) puts the second half above, otherwise below. The
                // same pitch test is passed to both halves.
                if(entityhuman.pitch < 0) {
                    j2 = j+1;
                }
                else {
                    j2 = j-1;
                }

                if (world.a(mod_PortalGun.PortalAFP.id, i, j2, k, true, l)) {
                    world.setTypeId(i, j, k, mod_PortalGun.PortalAFP.id);
                    ((Portal_TileEntityAFP)world.getTileEntity(i, j, k)).setupType(i, j2, k, l, false, entityhuman.pitch < 0, i1);

                    world.setTypeId(i, j2, k, mod_PortalGun.PortalAFP.id);
                    ((Portal_TileEntityAFP)world.getTileEntity(i, j2, k)).setupType(i, j, k, l, true, entityhuman.pitch < 0, i1);

                    --itemstack.count;
                    return true;
                }
            }
        }
        return false;
    }



    protected Random rand;
}
