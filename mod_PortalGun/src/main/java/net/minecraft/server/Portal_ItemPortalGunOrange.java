/*
 * Right-click handler for the orange gun, which acts only while gunMode is 1. It plays the red
 * shot sound, spawns a Portal_EntityPortalBall when the world is not static, adds one to this
 * item's statistic, and swings the arm when swingArm is 1. The stack is returned unchanged, so no
 * count is spent.
 */
package net.minecraft.server;

public class Portal_ItemPortalGunOrange extends Item {
    public Portal_ItemPortalGunOrange(int i) {
        super(i);
        this.maxStackSize = 1;
        this.d(0);
        this.a(true);
    }

    public ItemStack a(ItemStack itemstack, World world, EntityHuman entityhuman) {
        if(mod_PortalGun.gunMode==1) {
            world.makeSound(entityhuman, "portalgun.portalgun_shoot_red", 1.0F, 1.0F);
            if (!world.isStatic) {
                // Passes 2 here, where the blue gun passes 1, so the ball knows which gun fired
                // it.
                world.addEntity(new Portal_EntityPortalBall(world, entityhuman, 2, itemstack));
            }

            entityhuman.a(StatisticList.E[this.id], 1);
            if(mod_PortalGun.swingArm==1) {
                entityhuman.v();
            }
        }

        return itemstack;
    }
}
