// Stand-in for the Beta 1.8.1 game server / ModLoader(MP): only what the mod calls; no registry serves the real one.
package net.minecraft.server;

public final class ItemStack {
    public int id, count, damage;

    public ItemStack(int id, int count, int data) {
        this.id = id;
        this.count = count;
        this.damage = data;
    }

    public ItemStack(Item item, int count) { this(item.id, count, 0); }

    public ItemStack(Item item, int count, int data) { this(item.id, count, data); }

    public ItemStack(Block block, int count) { this(block.id, count, 0); }

    public ItemStack(Block block, int count, int data) { this(block.id, count, data); }

    public int getData() { return damage; }

    public Item getItem() { return Item.byId[id]; }

    /** Wears the item; a worn-out stack loses one item. */
    public void damage(int i, Entity entity) {
        int max = getItem().getMaxDurability();
        if (max <= 0) return;
        damage += i;
        if (damage > max) {
            --count;
            damage = 0;
        }
    }
}
