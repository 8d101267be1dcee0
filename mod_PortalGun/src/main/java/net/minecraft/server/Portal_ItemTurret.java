/*
 * Spawns a turret entity centred in the cell beside the clicked face, facing a direction taken
 * from the player's yaw. Data 2 always gives a turret with the last constructor flag set, matching
 * its defective icon. Data 1 always gives the different kind, and otherwise a random roll may give
 * it. A different turret is turned to the opposite facing and credits the player with
 * portal_differentTurret. The entity is spawned only when the world is not static, but one item is
 * used up in every case.
 */
package net.minecraft.server;

import java.util.Random;

public class Portal_ItemTurret extends Item {
    public Portal_ItemTurret(int i) {
        super(i);
        this.maxStackSize = 1;
        this.rand = new Random();
        this.d(0);
        this.a(true);
    }

    public int getIconFromDamage(int i) {
        return i==2 ? mod_PortalGun.PortalTurretDefective : this.textureId;
    }

    public boolean a(ItemStack itemstack, EntityHuman entityhuman, World world, int i, int j, int k, int l) {
        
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

        int pos = MathHelper.floor(entityhuman.yaw*4F/360F + 0.5) & 3;

        if (!world.isStatic) {
            if(itemstack.getData() == 2) {
                world.addEntity(new Portal_EntityTurret(world, (double)i+0.5D, j, (double)k+0.5D, pos, false, true));
            }
            else {
                // && binds before ||, so the roll happens only when differentChance n is at least
                // 0. It hits 0 with chance 1/(n+1): n=0 makes every turret different and n=-1
                // turns the roll off. Data 1 takes this branch regardless.
                if(mod_PortalGun.differentChance > -1 && rand.nextInt(mod_PortalGun.differentChance+1) == 0 || itemstack.getData() == 1) {
                    int newpos;
                    // Turns the facing around: 0 becomes 2, 2 becomes 0, and 3 becomes 1. Facing 1
                    // needs its own case because abs(1-2) would give 1 instead of 3.
                    if(pos == 1) {
                        newpos = 3;
                    }
                    else {
                        newpos = Math.abs(pos-2);
                    }
                    world.addEntity(new Portal_EntityTurret(world, (double)i+0.5D, j, (double)k+0.5D, newpos, true, false));
                    entityhuman.a(mod_PortalGun.portal_differentTurret);
                }
                else {
                    world.addEntity(new Portal_EntityTurret(world, (double)i+0.5D, j, (double)k+0.5D, pos, false, false));
                }
            }
        }
        --itemstack.count;

        return true;
    }



    protected Random rand;
}
