// Stand-in for the Beta 1.8.1 game server / ModLoader(MP): only what the mod calls; no registry serves the real one.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class EntityHuman extends EntityLiving {
    public String name;
    public PlayerInventory inventory = new PlayerInventory();
    public FoodMetaData foodData = new FoodMetaData();
    public int dimension;
    public final Map<Statistic, Integer> stats = new HashMap<Statistic, Integer>();
    public final List<String> messages = new ArrayList<String>();
    private boolean sneaking;

    public EntityHuman(World world) {
        super(world);
        health = 20;
        heightOffset = 1.62F;
        setPosition(locX, locY, locZ);
    }

    /** Held item. */
    public ItemStack K() {
        return inventory.getItemInHand();
    }

    /** Counts a statistic. */
    public void a(Statistic statistic, int i) {
        Integer n = stats.get(statistic);
        stats.put(statistic, (n == null ? 0 : n) + i);
    }

    /** Awards an achievement. */
    public void a(Statistic statistic) {
        if (!stats.containsKey(statistic)) a(statistic, 1);
    }

    /** Tells the player. */
    public void a(String s) {
        messages.add(s);
    }

    /** Swings the arm. */
    public void v() {
    }

    public boolean isSneaking() {
        return sneaking;
    }

    public void setSneak(boolean flag) {
        sneaking = flag;
    }
}
