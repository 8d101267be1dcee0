// Stand-in for the Beta 1.8.1 game server / ModLoader(MP): only what the mod calls; no registry serves the real one.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

/** Blocks, block data and tile entities by position; entities; scheduled block ticks. */
public class World implements IBlockAccess {
    public boolean isStatic;
    public Random random = new Random();
    public final List entityList = new ArrayList();
    /** Tile entities. */
    public final List h = new ArrayList();
    public final WorldData worldData;
    public int difficulty = 1;
    /** Where the world is saved. */
    public final IDataManager B;
    private final Map<Long, int[]> blocks = new HashMap<Long, int[]>();
    private final Map<Long, TileEntity> tiles = new HashMap<Long, TileEntity>();
    private final List<long[]> scheduled = new ArrayList<long[]>();
    private long time;

    public World(IDataManager datamanager, String name) {
        B = datamanager;
        worldData = new WorldData(name);
    }

    private static long key(int i, int j, int k) {
        return ((long) (i & 0x3FFFFFF) << 38) | ((long) (k & 0x3FFFFFF) << 12) | (j & 0xFFF);
    }

    public int getTypeId(int i, int j, int k) {
        int[] b = blocks.get(key(i, j, k));
        return b == null ? 0 : b[0];
    }

    public int getData(int i, int j, int k) {
        int[] b = blocks.get(key(i, j, k));
        return b == null ? 0 : b[1];
    }

    public Material getMaterial(int i, int j, int k) {
        int id = getTypeId(i, j, k);
        return id == 0 ? Material.AIR : Block.byId[id].material;
    }

    /** A solid, opaque cube. */
    public boolean o(int i, int j, int k) {
        Block block = Block.byId[getTypeId(i, j, k)];
        return block != null && block.material.isBuildable() && block.a();
    }

    public boolean setTypeId(int i, int j, int k, int id) {
        return setTypeIdAndData(i, j, k, id, 0);
    }

    /** Sets a block: the old one is removed, the new one placed, then the neighbours are told. */
    public boolean setTypeIdAndData(int i, int j, int k, int id, int data) {
        if (j < 0 || j >= 128) return false;
        int old = getTypeId(i, j, k);
        if (old == id && getData(i, j, k) == data) return false;
        if (id == 0) {
            blocks.remove(key(i, j, k));
        } else {
            blocks.put(key(i, j, k), new int[] {id, data});
        }
        if (old != 0) Block.byId[old].remove(this, i, j, k);
        if (id != 0 && getTypeId(i, j, k) == id) Block.byId[id].a(this, i, j, k);
        notify(i, j, k);
        applyPhysics(i, j, k, id);
        return true;
    }

    public void setData(int i, int j, int k, int data) {
        int[] b = blocks.get(key(i, j, k));
        if (b == null || b[1] == data) return;
        b[1] = data;
        notify(i, j, k);
        applyPhysics(i, j, k, b[0]);
    }

    /** Tells clients that the block changed. */
    public void notify(int i, int j, int k) {
    }

    /** Tells the six neighbours that a block changed. */
    public void applyPhysics(int i, int j, int k, int id) {
        int[][] n = {{i - 1, j, k}, {i + 1, j, k}, {i, j - 1, k}, {i, j + 1, k}, {i, j, k - 1}, {i, j, k + 1}};
        for (int[] p : n) {
            Block block = Block.byId[getTypeId(p[0], p[1], p[2])];
            if (block != null) block.doPhysics(this, p[0], p[1], p[2], id);
        }
    }

    /** Whether a neighbour powers this block. */
    public boolean isBlockIndirectlyPowered(int i, int j, int k) {
        int[][] n = {{i, j - 1, k, 0}, {i, j + 1, k, 1}, {i, j, k - 1, 2}, {i, j, k + 1, 3}, {i - 1, j, k, 4}, {i + 1, j, k, 5}};
        for (int[] p : n) {
            Block block = Block.byId[getTypeId(p[0], p[1], p[2])];
            if (block != null && block.a(this, p[0], p[1], p[2], p[3])) return true;
        }
        return false;
    }

    public TileEntity getTileEntity(int i, int j, int k) {
        TileEntity te = tiles.get(key(i, j, k));
        Block block = Block.byId[getTypeId(i, j, k)];
        if (te == null && block instanceof BlockContainer) {
            te = ((BlockContainer) block).a_();
            setTileEntity(i, j, k, te);
        }
        return te;
    }

    public void setTileEntity(int i, int j, int k, TileEntity te) {
        te.world = this;
        te.x = i;
        te.y = j;
        te.z = k;
        te.n();
        TileEntity old = tiles.put(key(i, j, k), te);
        if (old != null && old != te) h.remove(old);
        if (!h.contains(te)) h.add(te);
    }

    /** Removes the tile entity at a position. */
    public void n(int i, int j, int k) {
        TileEntity te = tiles.remove(key(i, j, k));
        if (te != null) {
            h.remove(te);
            te.h();
        }
    }

    public Chunk getChunkAtWorldCoords(int i, int k) {
        // Returns a fresh Chunk on each call in this stub, unlike the game server, which returns
        // the loaded chunk that holds the column at those coordinates.
        return new Chunk(this);
    }

    /** Whether a block may be placed here. */
    public boolean a(int id, int i, int j, int k, boolean ignoreEntities, int side) {
        Block old = Block.byId[getTypeId(i, j, k)];
        Block block = Block.byId[id];
        AxisAlignedBB box = block == null ? null : block.e(this, i, j, k);
        if (!ignoreEntities && box != null && !a(box)) return false;
        if (old != null && !old.material.isReplaceable()) return false;
        return id > 0 && block.canPlace(this, i, j, k, side);
    }

    /** Whether no solid entity is in the box. */
    public boolean a(AxisAlignedBB box) {
        for (Object o : entityList) {
            Entity e = (Entity) o;
            if (!e.dead && e.preventEntitySpawning && e.boundingBox.a(box)) return false;
        }
        return true;
    }

    /** Entities other than the given one in the box. */
    public List b(Entity entity, AxisAlignedBB box) {
        List list = new ArrayList();
        for (Object o : entityList) {
            Entity e = (Entity) o;
            if (e != entity && !e.dead && e.boundingBox.a(box)) list.add(e);
        }
        return list;
    }

    /** Collision boxes of the blocks in the box. */
    List<AxisAlignedBB> getCubes(Entity entity, AxisAlignedBB box) {
        List<AxisAlignedBB> list = new ArrayList<AxisAlignedBB>();
        for (int i = MathHelper.floor(box.a); i <= MathHelper.floor(box.d); i++) {
            for (int j = MathHelper.floor(box.b) - 1; j <= MathHelper.floor(box.e); j++) {
                for (int k = MathHelper.floor(box.c); k <= MathHelper.floor(box.f); k++) {
                    Block block = Block.byId[getTypeId(i, j, k)];
                    AxisAlignedBB c = block == null ? null : block.e(this, i, j, k);
                    if (c != null && c.a(box)) list.add(c);
                }
            }
        }
        return list;
    }

    /** The first block face the segment from start to end enters, or null. */
    public MovingObjectPosition a(Vec3D start, Vec3D end) {
        MovingObjectPosition best = null;
        double bestDist = Double.MAX_VALUE;
        for (int i = MathHelper.floor(Math.min(start.a, end.a)); i <= MathHelper.floor(Math.max(start.a, end.a)); i++) {
            for (int j = MathHelper.floor(Math.min(start.b, end.b)); j <= MathHelper.floor(Math.max(start.b, end.b)); j++) {
                for (int k = MathHelper.floor(Math.min(start.c, end.c)); k <= MathHelper.floor(Math.max(start.c, end.c)); k++) {
                    Block block = Block.byId[getTypeId(i, j, k)];
                    if (block == null || block.material == Material.WATER || block.material == Material.LAVA || block.material == Material.FIRE) {
                        continue;
                    }
                    block.a((IBlockAccess) this, i, j, k);
                    MovingObjectPosition hit = AxisAlignedBB.b(i + block.minX, j + block.minY, k + block.minZ,
                            i + block.maxX, j + block.maxY, k + block.maxZ).a(start, end);
                    double dist = hit == null ? Double.MAX_VALUE : start.b(hit.f);
                    if (dist < bestDist) {
                        bestDist = dist;
                        hit.b = i;
                        hit.c = j;
                        hit.d = k;
                        best = hit;
                    }
                }
            }
        }
        return best;
    }

    /** Ticks the block at a position after a delay. */
    public void c(int i, int j, int k, int id, int delay) {
        for (long[] s : scheduled) {
            if (s[0] == i && s[1] == j && s[2] == k && s[3] == id) return;
        }
        scheduled.add(new long[] {i, j, k, id, time + delay});
    }

    public boolean addEntity(Entity entity) {
        entity.world = this;
        // This stub always adds the entity and returns true, while the game server also files it
        // into its chunk and can refuse it, returning false, when that chunk is not loaded.
        entityList.add(entity);
        return true;
    }

    public Entity getEntity(int id) {
        for (Object o : entityList) {
            if (((Entity) o).id == id) return (Entity) o;
        }
        return null;
    }

    /**
     * Does nothing in this stub, whereas the game server passes the sound to its world listeners,
     * which send it to nearby players.
     */
    public void makeSound(Entity entity, String s, float volume, float pitch) {
    }

    /**
     * Also a no-op here, unlike the game server, which forwards positioned sounds to its world
     * listeners.
     */
    public void makeSound(double x, double y, double z, String s, float volume, float pitch) {
    }

    /** Particles, shown by clients only. */
    public void a(String s, double x, double y, double z, double mx, double my, double mz) {
    }

    /** One game tick: due block ticks, then entities, then tile entities. */
    public void doTick() {
        time++;
        List<long[]> due = new ArrayList<long[]>();
        for (Iterator<long[]> it = scheduled.iterator(); it.hasNext();) {
            long[] s = it.next();
            if (s[4] <= time) {
                due.add(s);
                it.remove();
            }
        }
        for (long[] s : due) {
            int id = getTypeId((int) s[0], (int) s[1], (int) s[2]);
            if (id == s[3]) Block.byId[id].a(this, (int) s[0], (int) s[1], (int) s[2], random);
        }
        for (Object o : new ArrayList(entityList)) {
            Entity e = (Entity) o;
            if (!e.dead) e.s_();
        }
        for (Iterator it = entityList.iterator(); it.hasNext();) {
            if (((Entity) it.next()).dead) it.remove();
        }
        for (Object o : new ArrayList(h)) {
            TileEntity te = (TileEntity) o;
            if (!te.m() && te.world == this) te.h_();
        }
    }
}
