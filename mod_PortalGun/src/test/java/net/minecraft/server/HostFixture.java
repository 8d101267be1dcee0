package net.minecraft.server;

import java.io.File;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;

/** The stand-in host with the mod loaded once, and a fresh world and player for each test. */
abstract class HostFixture {
    /** A power source that, like a redstone torch, tells the neighbours of its neighbours. */
    static final Block POWER = new Block(150, 0, Material.STONE) {
        public boolean isPowerSource() { return true; }
        public boolean a(IBlockAccess access, int i, int j, int k, int l) { return true; }
        public void a(World world, int i, int j, int k) { spread(world, i, j, k); }
        public void remove(World world, int i, int j, int k) { spread(world, i, j, k); }
        private void spread(World world, int i, int j, int k) {
            int[][] n = {{i - 1, j, k}, {i + 1, j, k}, {i, j - 1, k}, {i, j + 1, k}, {i, j, k - 1}, {i, j, k + 1}};
            for (int[] p : n) world.applyPhysics(p[0], p[1], p[2], id);
        }
    };
    static final Item PICKAXE = new ItemPickaxe(1001);
    static MinecraftServer server;
    static mod_PortalGun mod;
    WorldServer world;
    EntityPlayer player;

    @BeforeAll
    static void load() throws Exception {
        if (server == null) {
            server = new MinecraftServer(new File("saves"), "world");
            mod = (mod_PortalGun) ModLoader.addMod(mod_PortalGun.class);
            server.tick();
        }
    }

    @BeforeEach
    void freshWorld() {
        world = new WorldServer(server.getWorldServer(0).B, "world", 0);
        server.worlds.set(0, world);
        server.serverConfigurationManager.players.clear();
        mod_PortalGun.portalInfo.clear();
        mod.resetPortalInfoMaps();
        mod_PortalGun.portalTileEntities.clear();
        Portal_BlockPortal.JustUsedPortal = false;
        fill(-8, 63, -8, 8, 63, 8, Block.STONE.id);
        player = server.serverConfigurationManager.login("Steve");
        player.netServerHandler.sent.clear();
    }

    void fill(int x0, int y0, int z0, int x1, int y1, int z1, int id) {
        for (int i = x0; i <= x1; i++)
            for (int j = y0; j <= y1; j++)
                for (int k = z0; k <= z1; k++)
                    world.setTypeId(i, j, k, id);
    }

    void tick(int n) {
        for (int i = 0; i < n; i++) server.tick();
    }

    Packet230ModLoader packet(int type, int... ints) {
        Packet230ModLoader p = new Packet230ModLoader();
        p.modId = mod.getId();
        p.packetType = type;
        p.dataInt = ints;
        return p;
    }

    void send(int type, int... ints) {
        ModLoaderMp.HandlePacket(packet(type, ints), player);
    }

    Packet230ModLoader lastSent(int type) {
        Packet230ModLoader found = null;
        for (Packet p : player.netServerHandler.sent)
            if (p instanceof Packet230ModLoader && ((Packet230ModLoader) p).packetType == type) found = (Packet230ModLoader) p;
        return found;
    }

    /** Fires the held gun at what the player faces, and lets the shot fly. */
    void fire(Item gun, int data, float yaw, float pitch) {
        player.inventory.items[player.inventory.itemInHandIndex] = new ItemStack(gun, 1, data);
        player.yaw = yaw;
        player.pitch = pitch;
        send(3);
        tick(5);
    }

    /** The player uses the held stack on a face of a block, as the host does on a right click. */
    boolean use(Item item, int data, int i, int j, int k, int side) {
        ItemStack stack = new ItemStack(item, 1, data);
        player.inventory.items[player.inventory.itemInHandIndex] = stack;
        return item.a(stack, player, world, i, j, k, side);
    }

    <T> T find(Class<T> c) {
        for (Object o : world.entityList) if (c.isInstance(o)) return c.cast(o);
        return null;
    }

    /** Blue at a wall at z 6 (portal at z 5), orange at a wall at z -6 (portal at z -5). */
    void firePairAtTwoWalls() {
        fill(-3, 64, 6, 3, 68, 6, Block.STONE.id);
        fill(-3, 64, -6, 3, 68, -6, Block.STONE.id);
        fire(mod_PortalGun.PortalGunBlue, 0, 0.0F, 0.0F);
        fire(mod_PortalGun.PortalGunOrange, 0, 180.0F, 0.0F);
    }

    int id(int i, int j, int k) {
        return world.getTypeId(i, j, k);
    }
}
