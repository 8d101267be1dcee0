/*
 * Crafting item that stacks to 64 and whose icon depends on the damage value. Damage 1 and 2 each
 * pick an icon held by mod_PortalGun; any other value uses the item's own texture.
 */
package net.minecraft.server;

public class Portal_ItemPortalGunCore extends Item {

    public Portal_ItemPortalGunCore(int i) {
        super(i);
        this.maxStackSize = 64;
        this.d(0);
        this.a(true);
    }

    public int getIconFromDamage(int i) {
        return i==1 ? mod_PortalGun.PortalSignTickItem : i==2 ? mod_PortalGun.PortalCraftLogo : this.textureId;
    }


}
