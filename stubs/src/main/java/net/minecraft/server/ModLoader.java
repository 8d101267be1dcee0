// Stand-in for the Beta 1.8.1 game server / ModLoader(MP): only what the mod calls; no registry serves the real one.
package net.minecraft.server;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Loads mods and records what they register. */
public class ModLoader {
    static MinecraftServer server;
    public static final List<BaseMod> mods = new ArrayList<BaseMod>();
    public static final Map<BaseMod, Boolean> inGameHooks = new HashMap<BaseMod, Boolean>();
    public static final List<Block> blocks = new ArrayList<Block>();
    public static final Map<Integer, Class> entityIds = new HashMap<Integer, Class>();
    public static final Map<String, Class> tileEntities = new HashMap<String, Class>();
    public static final Map<Integer, ItemStack> smelting = new HashMap<Integer, ItemStack>();
    public static final List<Object[]> recipes = new ArrayList<Object[]>();
    public static final List<String> armors = new ArrayList<String>();
    private static int nextModelId = 1000;

    /** Creates a mod the way the loader finds one: by its public no-argument constructor. */
    public static BaseMod addMod(Class<? extends BaseMod> c) throws Exception {
        BaseMod mod = c.getConstructor().newInstance();
        mods.add(mod);
        return mod;
    }

    static void OnTick(MinecraftServer minecraftserver) {
        for (BaseMod mod : mods) {
            if (Boolean.TRUE.equals(inGameHooks.get(mod))) mod.OnTickInGame(minecraftserver);
        }
    }

    public static void SetInGameHook(BaseMod mod, boolean enable, boolean useClock) {
        inGameHooks.put(mod, enable);
    }

    public static MinecraftServer getMinecraftServerInstance() {
        return server;
    }

    public static void RegisterBlock(Block block) {
        RegisterBlock(block, null);
    }

    /** Registers a block and creates its item, of the given class or a plain ItemBlock. */
    public static void RegisterBlock(Block block, Class itemclass) {
        try {
            if (itemclass == null) {
                new ItemBlock(block.id - 256);
            } else {
                itemclass.getConstructor(int.class).newInstance(block.id - 256);
            }
            blocks.add(block);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * The game's ModLoader also enters the class and name in the entity list so the entity can be
     * saved and spawned by name; this stub ignores the name and only records the id.
     */
    public static void RegisterEntityID(Class c, String name, int id) {
        entityIds.put(id, c);
    }

    public static int getUniqueEntityId() {
        int id = 128;
        while (entityIds.containsKey(id)) id++;
        entityIds.put(id, null);
        return id;
    }

    public static void RegisterTileEntity(Class c, String name) {
        TileEntity.a(c, name);
        tileEntities.put(name, c);
    }

    /**
     * Smelting and recipes are only recorded in these collections, whereas ModLoader adds them to
     * the game's furnace and crafting managers, so nothing can be smelted or crafted through this
     * stub.
     */
    public static void AddSmelting(int input, ItemStack output) {
        smelting.put(input, output);
    }

    public static int getUniqueBlockModelID(BaseMod mod, boolean inventory) {
        return nextModelId++;
    }

    public static void AddRecipe(ItemStack output, Object[] pattern) {
        recipes.add(new Object[] {output, pattern});
    }

    public static void AddShapelessRecipe(ItemStack output, Object[] ingredients) {
        recipes.add(new Object[] {output, ingredients});
    }

    public static int AddArmor(String name) {
        armors.add(name);
        return armors.size() - 1;
    }

    /** Sets the index-th declared field of a class on an object. */
    public static void setPrivateValue(Class c, Object instance, int index, Object value) throws IllegalAccessException {
        Field f = c.getDeclaredFields()[index];
        f.setAccessible(true);
        f.set(instance, value);
    }
}
