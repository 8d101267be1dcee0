// Stand-in for the Beta 1.8.1 game server / ModLoader(MP): only what the mod calls; no registry serves the real one.
package net.minecraft.server;

public class Item {
    public static final Item[] byId = new Item[32000];

    public static final Item APPLE = new Item(4);
    public static final Item IRON_INGOT = new Item(9);
    public static final Item GOLD_INGOT = new Item(10);
    public static final Item DIAMOND = new Item(8);
    public static final Item WATER_BUCKET = new Item(70);
    public static final Item REDSTONE = new Item(75);
    public static final Item PORK = new Item(63);
    public static final Item INK_SACK = new Item(95).a(true);

    public final int id;
    protected int maxStackSize = 64;
    protected int textureId;
    private int durability;
    private String name = "item";

    protected Item(int i) {
        id = 256 + i;
        byId[id] = this;
    }

    /** Icon. */
    public Item b(int i) {
        textureId = i;
        return this;
    }

    /** Held like a tool. */
    public Item g() { return this; }

    public Item a(String s) {
        name = "item." + s;
        return this;
    }

    /** Has data variants. */
    protected Item a(boolean flag) {
        return this;
    }

    /** Maximum damage. */
    protected Item d(int i) {
        durability = i;
        return this;
    }

    public int getMaxDurability() { return durability; }

    public int filterData(int i) { return 0; }

    public int getIconFromDamage(int i) { return textureId; }

    public String getItemNameIS(ItemStack itemstack) { return name; }

    /** Used on a block face; true when used up. */
    public boolean a(ItemStack itemstack, EntityHuman entityhuman, World world, int i, int j, int k, int l) {
        return false;
    }

    /** Used in the air. */
    public ItemStack a(ItemStack itemstack, World world, EntityHuman entityhuman) {
        return itemstack;
    }
}
