/*
 * Spawns a Portal_EntityRadio centred in the cell beside the clicked face and turned by the
 * player's yaw. The entity is created only when the world is not static, while one item is used up
 * either way and the method always returns true.
 */
package net.minecraft.server;

import java.util.Random;

public class Portal_ItemRadio extends Item {
    public Portal_ItemRadio(int i) {
        super(i);
        maxStackSize = 64;
        rand = new Random();
    }

    public int getIconFromDamage(int i) {
        return textureId;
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

        if (!world.isStatic) {
            // Yaw is rounded to a quarter turn from 0 to 3. The radio's constructor turns this
            // into a yaw of pos*90-180, so yaw 90 gives pos 1 and a radio yaw of -90.
            int pos = MathHelper.floor(entityhuman.yaw*4F/360F + 0.5) & 3;

            world.addEntity(new Portal_EntityRadio(world, (double)i+0.5D, j, (double)k+0.5D, pos));
        }
        --itemstack.count;
        return true;
    }


    protected Random rand;
}
