/*
 * The shot of a portal gun, fired by a player's gun or by a Portal_EntityAPG. It flies from the
 * shooter's eyes along its look, 2 blocks a tick for at most 100 ticks. Where it meets a block face
 * that Portal_BlockPortal.canPlace accepts, it places a portal of its colour (1 blue, 2 orange) in
 * the cell in front of that face and pairs it, the way Portal_TileEntityPortalSpawner does: a wall
 * portal is two blocks tall, the hit cell and the one below where it can (else the one above), and
 * a floor or ceiling portal is two blocks long along the shooter's facing while dualPortals is 1.
 * The owner follows the gun's data: 0 and 1 the default pair, 2 and 3 the co-op pairs, 4 the
 * shooter's own. Glass lets the shot through while throughGlass is 1; a
 * grid, or a face that takes no portal, fizzles it.
 */
package net.minecraft.server;

public class Portal_EntityPortalBall extends Entity {

    public int colour = 1;
    public String owner = "def";
    private int liveTime = 0;

    public Portal_EntityPortalBall(World world) {
        super(world);
        this.b(0.25F, 0.25F);
    }

    public Portal_EntityPortalBall(World world, EntityLiving shooter, int colour, ItemStack itemstack) {
        this(world);
        this.colour = colour;
        int data = itemstack.getData();
        if (data == 2) {
            owner = "coopA";
        } else if (data == 3) {
            owner = "coopB";
        } else if (data == 4 && shooter instanceof EntityHuman) {
            owner = ((EntityHuman) shooter).name;
        }
        setPositionRotation(shooter.locX, shooter.locY + shooter.t(), shooter.locZ, shooter.yaw, shooter.pitch);
        float f = yaw / 180F * 3.141593F;
        float f1 = pitch / 180F * 3.141593F;
        motX = -MathHelper.a(f) * MathHelper.b(f1) * 2.0D;
        motY = -MathHelper.a(f1) * 2.0D;
        motZ = MathHelper.b(f) * MathHelper.b(f1) * 2.0D;
    }

    protected void b() {
    }

    public void s_() {
        super.s_();
        if (world.isStatic) {
            return;
        }
        if (++liveTime > 100) {
            die();
            return;
        }
        Vec3D start = Vec3D.b(locX, locY, locZ);
        Vec3D end = Vec3D.b(locX + motX, locY + motY, locZ + motZ);
        MovingObjectPosition hit = world.a(start, end);
        while (hit != null && mod_PortalGun.throughGlass == 1 && world.getTypeId(hit.b, hit.c, hit.d) == Block.GLASS.id) {
            hit = world.a(Vec3D.b(hit.f.a + motX * 0.01D, hit.f.b + motY * 0.01D, hit.f.c + motZ * 0.01D), end);
        }
        if (hit == null) {
            setPosition(locX + motX, locY + motY, locZ + motZ);
            return;
        }
        die();
        int side = hit.e;
        int i = hit.b + (side == 4 ? -1 : side == 5 ? 1 : 0);
        int j = hit.c + (side == 0 ? -1 : side == 1 ? 1 : 0);
        int k = hit.d + (side == 2 ? -1 : side == 3 ? 1 : 0);
        if (world.getTypeId(hit.b, hit.c, hit.d) != mod_PortalGun.PortalGrid.id && placePortal(i, j, k, side)) {
            world.makeSound(i + 0.5F, j + 0.5F, k + 0.5F, "portalgun.portal_open", 0.4F, 1.0F);
        } else {
            world.makeSound(i + 0.5F, j + 0.5F, k + 0.5F, "portalgun.portal_invalid_surface", 0.8F, 1.0F);
        }
    }

    private boolean canHold(int i, int j, int k, int side) {
        int id = world.getTypeId(i, j, k);
        Portal_BlockPortal.PBSideHit = side;
        return (id == 0 || id == Block.SNOW.id || id == mod_PortalGun.PortalMod.id) && mod_PortalGun.PortalMod.canPlace(world, i, j, k);
    }

    private boolean placePortal(int i, int j, int k, int side) {
        if (!canHold(i, j, k, side)) {
            return false;
        }
        // (i, j, k) becomes the bottom half and (ti, tj, tk) the top half: the block above on a
        // wall, or on a floor or ceiling the block the bottom half's dualCoord points to.
        int ti = i, tj = j, tk = k, facing = 0;
        boolean dual = true;
        if (side > 1) {
            if (canHold(i, j - 1, k, side)) {
                tj = j;
                j = j - 1;
            } else if (canHold(i, j + 1, k, side)) {
                tj = j + 1;
            } else {
                return false;
            }
        } else {
            facing = (MathHelper.floor(yaw * 4.0F / 360.0F + 0.5D) & 3) + 1;
            ti = i + (facing == 1 ? 1 : facing == 3 ? -1 : 0);
            tk = k + (facing == 2 ? 1 : facing == 4 ? -1 : 0);
            dual = mod_PortalGun.dualPortals == 1 && canHold(ti, tj, tk, side);
            if (!dual) {
                facing = 0;
            }
        }
        // The top half goes first so that findPair runs on a whole portal.
        if (dual) {
            world.setTypeId(ti, tj, tk, 0);
            world.setTypeId(ti, tj, tk, mod_PortalGun.PortalMod.id);
            ((Portal_TileEntityPortal) world.getTileEntity(ti, tj, tk)).setupType(colour, side, facing, side < 2, true, null, owner);
        }
        world.setTypeId(i, j, k, 0);
        world.setTypeId(i, j, k, mod_PortalGun.PortalMod.id);
        Portal_TileEntityPortal portal = (Portal_TileEntityPortal) world.getTileEntity(i, j, k);
        portal.setupType(colour, side, facing, dual && side < 2, false, null, owner);
        portal.findPair(world);
        return true;
    }

    public void b(NBTTagCompound nbttagcompound) {
    }

    public void a(NBTTagCompound nbttagcompound) {
    }
}
