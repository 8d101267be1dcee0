// Stand-in for the Beta 1.8.1 game server / ModLoader(MP): only what the mod calls; no registry serves the real one.
package net.minecraft.server;

import java.util.Random;

public class Block {
    public static final StepSound h = new StepSound("stone");
    public static final StepSound i = new StepSound("metal");
    public static final Block[] byId = new Block[256];

    public static final Block STONE = new Block(1, 1, Material.STONE);
    public static final Block WATER = new Block(8, 205, Material.WATER).opaque(false);
    public static final Block STATIONARY_WATER = new Block(9, 205, Material.WATER).opaque(false);
    public static final Block LAVA = new Block(10, 237, Material.LAVA).opaque(false);
    public static final Block STATIONARY_LAVA = new Block(11, 237, Material.LAVA).opaque(false);
    public static final Block LEAVES = new Block(18, 52, Material.ORIENTABLE).opaque(false);
    public static final Block GLASS = new Block(20, 49, Material.ORIENTABLE).opaque(false);
    public static final Block NOTE_BLOCK = new Block(25, 74, Material.STONE);
    public static final Block YELLOW_FLOWER = new Block(37, 13, Material.ORIENTABLE).opaque(false);
    public static final Block GOLD_BLOCK = new Block(41, 23, Material.ORE);
    public static final Block IRON_BLOCK = new Block(42, 22, Material.ORE);
    public static final Block OBSIDIAN = new Block(49, 37, Material.STONE);
    public static final Block FIRE = new Block(51, 31, Material.FIRE).opaque(false);
    public static final Block DIAMOND_BLOCK = new Block(57, 24, Material.ORE);
    public static final Block WOODEN_DOOR = new Block(64, 97, Material.ORIENTABLE).opaque(false);
    public static final Block IRON_DOOR_BLOCK = new Block(71, 98, Material.ORE).opaque(false);
    public static final Block SNOW = new Block(78, 66, Material.AIR).opaque(false);

    public final int id;
    public int textureId;
    public final Material material;
    public StepSound stepSound = h;
    protected double minX, minY, minZ, maxX = 1, maxY = 1, maxZ = 1;
    private boolean opaque = true;
    private String name = "tile";

    /**
     * A new block silently replaces whatever is already stored in byId at its id, whereas the
     * game's Block throws an IllegalArgumentException when that slot is taken.
     */
    protected Block(int id, Material material) {
        this.id = id;
        this.material = material;
        byId[id] = this;
    }

    protected Block(int id, int texture, Material material) {
        this(id, material);
        textureId = texture;
    }

    private Block opaque(boolean flag) {
        opaque = flag;
        return this;
    }

    /** Light level. */
    public Block a(float f) { return this; }

    /** Hardness. */
    public Block c(float f) { return this; }

    public Block a(String s) {
        name = "tile." + s;
        return this;
    }

    public Block a(StepSound sound) {
        stepSound = sound;
        return this;
    }

    public String l() { return name; }

    public void a(float x0, float y0, float z0, float x1, float y1, float z1) {
        minX = x0; minY = y0; minZ = z0; maxX = x1; maxY = y1; maxZ = z1;
    }

    /** Opaque cube. */
    public boolean a() { return opaque; }

    /** Renders as a normal block. */
    public boolean b() { return opaque; }

    public int getRenderType() { return 0; }

    /** Texture for side and data. */
    public int a(int side, int data) { return textureId; }

    /** Tick rate. */
    public int c() { return 10; }

    /** Collision box, or null where entities pass. */
    public AxisAlignedBB e(World world, int i, int j, int k) {
        return AxisAlignedBB.b(i + minX, j + minY, k + minZ, i + maxX, j + maxY, k + maxZ);
    }

    /** Sets the bounds from the block's state. */
    public void a(IBlockAccess iblockaccess, int i, int j, int k) {
    }

    public boolean canPlace(World world, int i, int j, int k) {
        int id = world.getTypeId(i, j, k);
        return id == 0 || byId[id].material.isReplaceable();
    }

    public boolean canPlace(World world, int i, int j, int k, int side) {
        return canPlace(world, i, j, k);
    }

    /** Placed. */
    public void a(World world, int i, int j, int k) {
    }

    public void postPlace(World world, int i, int j, int k, int side) {
    }

    public void remove(World world, int i, int j, int k) {
    }

    public void postBreak(World world, int i, int j, int k, int data) {
    }

    public void doPhysics(World world, int i, int j, int k, int neighbourId) {
    }

    /** Scheduled or random tick. */
    public void a(World world, int i, int j, int k, Random random) {
    }

    /** An entity touches the block. */
    public void a(World world, int i, int j, int k, Entity entity) {
    }

    public boolean interact(World world, int i, int j, int k, EntityHuman entityhuman) {
        return false;
    }

    public boolean isPowerSource() { return false; }

    /** Powers the neighbour on side l. */
    public boolean a(IBlockAccess iblockaccess, int i, int j, int k, int l) {
        return false;
    }

    /** Quantity dropped. */
    public int a(Random random) { return 1; }

    /** Id dropped. */
    public int a(int data, Random random) { return id; }

    /** Drops the block's items. */
    public void g(World world, int i, int j, int k, int data) {
        int n = a(world.random);
        for (int c = 0; c < n; c++) {
            int drop = a(data, world.random);
            if (drop > 0) a(world, i, j, k, new ItemStack(drop, 1, 0));
        }
    }

    public void a(World world, int i, int j, int k, ItemStack stack) {
        if (!world.isStatic) {
            // The item appears at the block's exact centre, whereas the game's block adds a random
            // offset within the block before spawning it.
            EntityItem item = new EntityItem(world, i + 0.5D, j + 0.5D, k + 0.5D, stack);
            item.pickupDelay = 10;
            world.addEntity(item);
        }
    }
}
