/*
 * A block that attaches to a neighbour picked by the clicked side and keeps that facing, 0 to 5,
 * in its data value. It fires Portal_EntityPellet projectiles outward from the opposite face. Data
 * 6 to 11 mean the same facing plus an armed flag: a powered pass through the a method that takes
 * a Random arms it, and a later pass while still powered fires a pellet and disarms it. doPhysics
 * keeps the block only while the facing's neighbour passes world.o, and on a power-source
 * neighbour change passes the block id and c() to world.c, as a(World, ...) also does.
 */
package net.minecraft.server;

import java.util.Random;

public class Portal_BlockHEPT extends Block {

    public Portal_BlockHEPT(int id, int texture) {
        super(id, texture, Material.ORE);
    }

    public boolean a() {
        return false;
    }

    public boolean b() {
        return false;
    }

    public int getRenderType() {
        return mod_PortalGun.PortalRenderHEP;
    }

    /**
     * The clicked side becomes the facing only when world.o accepts the neighbour on that side,
     * e.g. side 2 needs (i, j, k + 1). If the check fails, the block is set to id 0, g is called
     * and no data is written.
     */
    public void postPlace(World world, int i, int j, int k, int side) {
        int facing = 0;

        if (side == 0 && world.o(i, j + 1, k)) {
            facing = 0;
        } else if (side == 1 && world.o(i, j - 1, k)) {
            facing = 1;
        } else if (side == 2 && world.o(i, j, k + 1)) {
            facing = 2;
        } else if (side == 3 && world.o(i, j, k - 1)) {
            facing = 3;
        } else if (side == 4 && world.o(i + 1, j, k)) {
            facing = 4;
        } else if (side == 5 && world.o(i - 1, j, k)) {
            facing = 5;
        } else {
            world.setTypeId(i, j, k, 0);
            g(world, i, j, k, 0);
            return;
        }

        world.setData(i, j, k, facing);
    }
      
    public void a(World world, int i, int j, int k) {
        world.c(i, j, k, id, c());
    }
      
    /**
     * Power at this block or at the one above drives a two-pass cycle. Data below 6 gets 6 added,
     * a sound and a world.c call with 10. Data of 6 or more is reduced back to the facing and
     * fires. Without power, an armed block just drops back to its facing, so the armed state does
     * not outlast a power loss.
     */
    public void a(World world, int i, int j, int k, Random random) {
        int data = world.getData(i, j, k);
            
        if (world.isBlockIndirectlyPowered(i, j, k) || world.isBlockIndirectlyPowered(i, j + 1, k)) {
            if (data < 6) {
                data += 6;
                world.setData(i, j, k, data);
                world.notify(i, j, k); 
                world.c(i, j, k, id, 10);
                world.makeSound((float) i + 0.5F, (float) j + 0.5F, (float) k + 0.5F, "portalgun.energy_sing_flyby", 1.0F, 1.0F);
            } else if (data > 5) {
                // Removing the armed offset restores the facing, e.g. 9 becomes 3, which selects
                // the spawn face below.
                data -= 6;
                float posX = i;
                float posY = j;
                float posZ = k;
                double motionX = 0.0D;
                double motionY = 0.0D;
                double motionZ = 0.0D;
                double speed = 0.2751D;

                // Spawn the pellet just outside the face opposite the mounting side
                if (data == 0) {
                    posX = (float) ((double) posX + 0.5D);
                    posY = (float) ((double) posY - 0.01D);
                    posZ = (float) ((double) posZ + 0.5D);
                    motionY = -speed;                        
                    
                } else if (data == 1) {
                    posX = (float) ((double) posX + 0.5D);
                    posY = (float) ((double) posY + 01.01D);
                    posZ = (float) ((double) posZ + 0.5D);
                    motionY = speed;                            
                
                } else if (data == 2) {
                    posX = (float) ((double) posX + 0.5D);
                    posY = (float) ((double) posY + 0.5D);
                    posZ = (float) ((double) posZ - 0.01D);
                    motionZ = -speed;                         
                      
                } else if (data == 3) {
                    posX = (float) ((double) posX + 0.5D);
                    posY = (float) ((double) posY + 0.5D);
                    // Facing 3 at (10, 64, 20) puts the pellet at (10.5, 64.5, 21.01), 0.01 past
                    // the +Z face, with motion (0, 0, 0.2751).
                    posZ = (float) ((double) posZ + 1.01D);
                    motionZ = speed;                            
                
                } else if (data == 4) {
                    posX = (float) ((double) posX - 0.01D);
                    posY = (float) ((double) posY + 0.5D);
                    posZ = (float) ((double) posZ + 0.5D);
                    motionX = -speed;                            
                
                } else if (data == 5) {
                    posX = (float) ((double) posX + 1.01D);
                    posY = (float) ((double) posY + 0.5D);
                    posZ = (float) ((double) posZ + 0.5D);
                    motionX = speed;                          
                }

                // The constructor gets the block coordinates. setPositionRotation then moves the
                // pellet to the computed face point with zero yaw and pitch.
                Portal_EntityPellet pellet = new Portal_EntityPellet(world, i, j, k, motionX, motionY, motionZ);

                pellet.setPositionRotation(posX, posY, posZ, 0.0F, 0.0F);
                world.addEntity(pellet);
                // Writing the disarmed facing back means the next powered pass arms again instead
                // of firing, so pellets come out one per arm-and-fire pair.
                world.setData(i, j, k, data);
                world.notify(i, j, k);
            }
        } else if (data > 5) {
            data -= 6;
            world.setData(i, j, k, data);
            world.notify(i, j, k);
        }
    }
      
    @Override
    public void doPhysics(World world, int i, int j, int k, int neighborId) {
        int data = world.getData(i, j, k);
        boolean flag = false;

        // Data d and d + 6 share a support neighbour, so armed and disarmed blocks stay attached
        // to the same face; e.g. data 8 checks (i, j, k + 1) just like data 2.
        if ((data == 0 || data == 6) && world.o(i, j + 1, k)) {
            flag = true;
        } else if ((data == 1 || data == 7) && world.o(i, j - 1, k)) {
            flag = true;
        } else if ((data == 2 || data == 8) && world.o(i, j, k + 1)) {
            flag = true;
        } else if ((data == 3 || data == 9) && world.o(i, j, k - 1)) {
            flag = true;
        } else if ((data == 4 || data == 10) && world.o(i + 1, j, k)) {
            flag = true;
        } else if ((data == 5 || data == 11) && world.o(i - 1, j, k)) {
            flag = true;
        }

        // When none of the support checks passes, g is called and the block becomes id 0.
        if (!flag) {
            g(world, i, j, k, 0);
            world.setTypeId(i, j, k, 0);
        }

        // The world.c call with c() happens only for a change from a neighbour whose block reports
        // isPowerSource, and only while this block or the one above is powered. Arming itself
        // happens in the a method that takes a Random.
        if (neighborId > 0 && Block.byId[neighborId].isPowerSource()) {
            boolean powered = world.isBlockIndirectlyPowered(i, j, k) || world.isBlockIndirectlyPowered(i, j + 1, k);
            
            if (powered) {
                world.c(i, j, k, id, c());
            }
        }
    }
      
    /**
     * This value of 3 is what a(World, ...) and doPhysics pass to world.c.
     */
    public int c() {
        return 3;
    }
}
