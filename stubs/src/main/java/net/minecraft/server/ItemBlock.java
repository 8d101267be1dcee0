// Stand-in for the Beta 1.8.1 game server / ModLoader(MP): only what the mod calls; no registry serves the real one.
package net.minecraft.server;

public class ItemBlock extends Item {
    private final int blockId;

    public ItemBlock(int i) {
        super(i);
        blockId = i + 256;
    }

    /** Places the block beside the clicked face. */
    public boolean a(ItemStack itemstack, EntityHuman entityhuman, World world, int i, int j, int k, int l) {
        if (world.getTypeId(i, j, k) == Block.SNOW.id) {
            l = 0;
        } else {
            if (l == 0) --j;
            if (l == 1) ++j;
            if (l == 2) --k;
            if (l == 3) ++k;
            if (l == 4) --i;
            if (l == 5) ++i;
        }
        if (itemstack.count == 0 || !world.a(blockId, i, j, k, false, l)) {
            return false;
        }
        if (world.setTypeIdAndData(i, j, k, blockId, filterData(itemstack.getData()))) {
            Block.byId[blockId].postPlace(world, i, j, k, l);
            --itemstack.count;
        }
        return true;
    }
}
