/*
 * Spawns a Portal_EntityAPG at the centre of the cell beside the clicked face, facing one of four
 * directions taken from the player's yaw. It refuses when world.o fails for the cell below, when
 * an existing Portal_EntityAPG is closer than 0.2 by f, or when world.o holds for the cell above.
 * The entity is added only when the world is not static, but the item is used up in both cases.
 */
package net.minecraft.server;

import java.util.Random;

public class Portal_ItemAPG extends Item {
    public Portal_ItemAPG(int i) {
        super(i);
        this.maxStackSize = 1;
        this.rand = new Random();
        this.d(0);
        this.a(true);
    }

    public int getIconFromDamage(int i) {
        return this.textureId;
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

        if(!world.o(i, j-1, k)) {
            return false;
        }

        // Yaw is rounded to the nearest quarter turn and masked to 0 to 3. For example, yaw 90
        // gives floor(1 + 0.5) = 1.
        int pos = MathHelper.floor((double)(entityhuman.yaw * 4.0F / 360.0F) + 0.5D) & 3;

        for(int idx=0; idx<world.entityList.size(); idx++) {
            Entity entity = (Entity)world.entityList.get(idx);

            if(entity instanceof Portal_EntityAPG) {
                if(entity.f((double)i+0.5D, (double)j, (double)k+0.5D) < 0.2D) {
                    return false;
                }
            }

        }

        if(!world.o(i, j+1, k)) {
            if(!world.isStatic) {
                world.addEntity(new Portal_EntityAPG(world, (double)i+0.5D, j, (double)k+0.5D, pos));
            }
            --itemstack.count;
            return true;
        }
        return false;
    }



    protected Random rand;
}
