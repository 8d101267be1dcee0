/*
 * The weighted (data 0) and companion (data 1) cube block. Like sand it does not hang in the air:
 * a placement or a neighbour change schedules a check, and when the cell below is free the block
 * turns into a Portal_EntityFallingCube, which carries its data and puts the block back where it
 * lands.
 */
package net.minecraft.server;

import java.util.Random;

public class Portal_BlockCube extends Block {

    protected Portal_BlockCube(int i, int j) {
        super(i, j, Material.ORE);
    }

    @Override
    public int a(int i, int j) {
        return j == 1 ? mod_PortalGun.PortalCompanionCube : mod_PortalGun.PortalWeightedCube;
    }

    @Override
    public void a(World world, int i, int j, int k) {
        world.c(i, j, k, id, c());
    }

    @Override
    public void doPhysics(World world, int i, int j, int k, int l) {
        world.c(i, j, k, id, c());
    }

    @Override
    public void a(World world, int i, int j, int k, Random random) {
        int below = world.getTypeId(i, j - 1, k);
        if (j > 0 && (below == 0 || below == Block.FIRE.id || world.getMaterial(i, j - 1, k) == Material.WATER || world.getMaterial(i, j - 1, k) == Material.LAVA)) {
            world.addEntity(new Portal_EntityFallingCube(world, i, j, k, id));
        }
    }

    public int c() {
        return 3;
    }
}
