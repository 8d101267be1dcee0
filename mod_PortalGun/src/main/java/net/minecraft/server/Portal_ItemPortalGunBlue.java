/*
 * Right-click handler for the blue gun, which acts only while gunMode is 1. It plays the blue shot
 * sound, spawns a Portal_EntityPortalBall when the world is not static, adds one to this item's
 * statistic, and swings the arm when swingArm is 1. The stack is returned unchanged, so no count
 * is spent.
 */
package net.minecraft.server;

public class Portal_ItemPortalGunBlue extends Item {
    public Portal_ItemPortalGunBlue(int i) {
        super(i);
        this.maxStackSize = 1;
        this.d(0);
        this.a(true);
    }

    public ItemStack a(ItemStack itemstack, World world, EntityHuman entityhuman) {
        if(mod_PortalGun.gunMode==1) {
            world.makeSound(entityhuman, "portalgun.portalgun_shoot_blue", 1.0F, 1.0F);
            if (!world.isStatic) {
                // Passes 1 here, where the orange gun passes 2, so the ball knows which gun fired
                // it.
                world.addEntity(new Portal_EntityPortalBall(world, entityhuman, 1, itemstack));
            }

            entityhuman.a(StatisticList.E[this.id], 1);
            if(mod_PortalGun.swingArm==1) {
                entityhuman.v();
            }
        }

        return itemstack;
    }
}
