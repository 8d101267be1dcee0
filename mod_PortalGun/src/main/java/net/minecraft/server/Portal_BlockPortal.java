/*
 * A container block for portal surfaces, where each instance carries a Portal_TileEntityPortal
 * recording its type, colour, owner, dual and pair links and any spawner it sits on. canPlace
 * relies on the static PBSideHit, which has to be set before the call, to find the block the
 * portal would sit against, then filters it through mod_PortalGun's ID list. doPhysics decides
 * whether the portal still has its support, its dual half and its spawner power, and clears it and
 * its dual otherwise. remove unlinks the pair, updates mod_PortalGun.portalInfo, sends removal and
 * sound packets to all clients and puts back a spawner the portal occupied.
 */
package net.minecraft.server;

import java.util.Random;

public class Portal_BlockPortal extends BlockContainer {
  public static boolean JustUsedPortal = false;
  /**
   * Static, so one value is shared by every portal block. canPlace reads it as a side number from
   * 0 to 5, and any other value leaves the coordinates unshifted.
   */
  public static int PBSideHit;

  protected Portal_BlockPortal(int id, int texture) {
    super(id, texture, Material.ORIENTABLE);
  }

  public AxisAlignedBB e(World world, int i, int j, int k) {
    return null;
  }

  public void a(IBlockAccess iblockaccess, int i, int j, int k) {
    a(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F);
  }

  public boolean a() {
    return false;
  }

  public boolean b() {
    return false;
  }

  public int a(Random random) {
    return 0;
  }

  /**
   * Every placed portal gets a fresh Portal_TileEntityPortal, and the casts in remove and
   * doPhysics depend on it.
   */
  @Override
  public TileEntity a_() {
    return new Portal_TileEntityPortal();
  }

  public int getRenderType() {
    return mod_PortalGun.PortalRenderNum;
  }

  public void a(World world, int i, int j, int k, Entity entity) {
  }
 
  /**
   * Shifts the position one step toward the hit side, e.g. PBSideHit 4 at (5, 70, 9) checks (6,
   * 70, 9). The test therefore runs on the block behind the portal, not on the portal's own cell.
   */
  public boolean canPlace(World world, int i, int j, int k) {
    if (PBSideHit == 0) {
      j++; 
    } else if (PBSideHit == 1) {
      j--;
    } else if (PBSideHit == 2) {
      k++;
    } else if (PBSideHit == 3) {
      k--;
    } else if (PBSideHit == 4) {
      i++;
    } else if (PBSideHit == 5) {
      i--;
    }

    // Parsed as (PBSideHit != 1 && j < 128) || j < 127. Side 1 needs the shifted j below 127 and
    // any other side needs it below 128; e.g. side 1 with j = 128 shifts to 127 and is refused.
    if (PBSideHit != 1 && j < 128 || j < 127) {
      int typeId = world.getTypeId(i, j, k);
      if (world.o(i, j, k)) {
        // Mode 1 treats unportalbleID as a block list, and mode 2 as an allow list in which only
        // positive IDs count. An empty array makes mode 2 refuse everything, and mode 1 still
        // falls through to the cube and leaves checks below.
        for (int n = 0; n < mod_PortalGun.unportalbleID.length; n++) {
          if (mod_PortalGun.unportalbleMode == 1 && typeId == mod_PortalGun.unportalbleID[n]) {
            return false;
          }
          if (mod_PortalGun.unportalbleMode == 2 && typeId == mod_PortalGun.unportalbleID[n] && mod_PortalGun.unportalbleID[n] > 0) {
            return true;
          }
        }
        if (mod_PortalGun.unportalbleMode == 2) {
          return false;
        }
        // Not a Portal Cube
        if (typeId == mod_PortalGun.PortalCube.id) {
          return false;
        }
        // Not leaves
        if (typeId == Block.LEAVES.id) {
          return false;
        }
        return true;
      }
      // Portals may also be placed in Portal Spawners
      if (typeId == mod_PortalGun.PortalSpawner.id) {
        return true;
      }
    }
    return false;
  }

  /**
   * After the base call, a block with id 12 or 13 directly above is cleared and respawned as an
   * EntityFallingSand at the centre of that cell. The id is read before the cell is cleared, since
   * afterwards it would be 0.
   */
  @Override
  public void a(World world, int i, int j, int k) {
    super.a(world, i, j, k);
    if (world.getTypeId(i, j + 1, k) == 12 || world.getTypeId(i, j + 1, k) == 13) {
      int typeId = world.getTypeId(i, j + 1, k);
      world.setTypeId(i, j + 1, k, 0);
      world.addEntity(new EntityFallingSand(world, (float) i + 0.5F, (float) j + 1.0F + 0.5F, (float) k + 0.5F, typeId, world.getData(i, j + 1, k)));
    }
  }

  @Override
  public void remove(World world, int i, int j, int k) {
    // The tile entity is read before super.remove and the reference is kept, so its spawner fields
    // are still at hand at the end of this method.
    Portal_TileEntityPortal portalEntity = (Portal_TileEntityPortal) world.getTileEntity(i, j, k);
    mod_PortalGun.portalTileEntities.remove(portalEntity);
    // The partner only loses its pairSpawned flag if the stored pair coordinates still hold a
    // portal tile entity, so a link to a position without one is ignored.
    if (portalEntity.pairSpawned) {
      if (world.getTileEntity(portalEntity.pairCoordX, portalEntity.pairCoordY, portalEntity.pairCoordZ) instanceof Portal_TileEntityPortal) {
        Portal_TileEntityPortal pairEntity = (Portal_TileEntityPortal) world.getTileEntity(portalEntity.pairCoordX, portalEntity.pairCoordY, portalEntity.pairCoordZ);
        if (pairEntity != null) {
          pairEntity.pairSpawned = false;
        }
      }
    }

    // The portalInfo entry under this portal's S key is set false only when its X, Y and Z map
    // entries name this exact position; otherwise the entry is left untouched.
    if (mod_PortalGun.getMapInt(portalEntity.getMapString("X")) == i && mod_PortalGun.getMapInt(portalEntity.getMapString("Y")) == j && mod_PortalGun.getMapInt(portalEntity.getMapString("Z")) == k) {
      mod_PortalGun.portalInfo.put(portalEntity.getMapString("S"), false);
    }

    ModLoaderMp.SendPacketToAll(mod_PortalGun.getInstance(), mod_PortalGun.updatePortalsStatus(portalEntity.owner));

    // Packet type 7 carries the position plus a fourth value of 1, and packet type 13 carries the
    // block centre and a sound name. Both are sent to every client.
    int[] coords = new int[4];

    coords[0] = i;
    coords[1] = j;
    coords[2] = k;
    coords[3] = 1;

    Packet230ModLoader removePacket = new Packet230ModLoader();

    removePacket.k = true;
    removePacket.modId = mod_PortalGun.getInstance().getId();
    removePacket.packetType = 7;
    removePacket.dataInt = coords;

    ModLoaderMp.SendPacketToAll(mod_PortalGun.getInstance(), removePacket);

    float[] soundPos = new float[3];
    String[] soundName = new String[1];

    soundPos[0] = (float) i + 0.5F;
    soundPos[1] = (float) j + 0.5F;
    soundPos[2] = (float) k + 0.5F;
    soundName[0] = "portalgun.portal_close";

    Packet230ModLoader soundPacket = new Packet230ModLoader();

    soundPacket.packetType = 13;
    soundPacket.dataFloat = soundPos;
    soundPacket.dataString = soundName;

    ModLoaderMp.SendPacketToAll(mod_PortalGun.getInstance(), soundPacket);

    super.remove(world, i, j, k);

    // If world.a accepts a spawner here, the spawner block is put back, and an active spawner is
    // marked inactive with portalPlaced set. teSpawner.n() and the chunk's a(...) then run on that
    // same spawner object.
    if (portalEntity.onSpawner) {
      if (world.a(mod_PortalGun.PortalSpawner.id, i, j, k, true, portalEntity.sidePlaced)) {
        if (portalEntity.teSpawner.active) {
          portalEntity.teSpawner.active = false;
          portalEntity.teSpawner.portalPlaced = true;
        }
        world.setTypeId(i, j, k, mod_PortalGun.PortalSpawner.id);
        if (world.getTypeId(i, j, k) == mod_PortalGun.PortalSpawner.id) {
          portalEntity.teSpawner.n();
          world.getChunkAtWorldCoords(i, k).a(portalEntity.teSpawner);
          world.getTileEntity(i, j, k);
        } else {
          // When the spawner cannot be restored, one spawner item drops if canDrop is set. Each
          // offset is nextFloat() * 0.7 + 0.15, so it lands between 0.15 and 0.85 inside the cell;
          // e.g. 0.5 gives 0.5.
          if (portalEntity.teSpawner.canDrop) {
            float spread = 0.7F;
            double offsetX = world.random.nextFloat() * spread + (1.0F - spread) * 0.5D;
            double offsetY = world.random.nextFloat() * spread + (1.0F - spread) * 0.5D;
            double offsetZ = world.random.nextFloat() * spread + (1.0F - spread) * 0.5D;
            EntityItem drop = new EntityItem(world, i + offsetX, j + offsetY, k + offsetZ, new ItemStack(mod_PortalGun.PortalSpawner, 1));

            drop.pickupDelay = 10;
            world.addEntity(drop);
          }
        }
      } else {
        // The same item drop as above, for the case where world.a refuses the spawner.
        if (portalEntity.teSpawner.canDrop) {
          float spread = 0.7F;
          double offsetX = world.random.nextFloat() * spread + (1.0F - spread) * 0.5D;
          double offsetY = world.random.nextFloat() * spread + (1.0F - spread) * 0.5D;
          double offsetZ = world.random.nextFloat() * spread + (1.0F - spread) * 0.5D;
          EntityItem drop = new EntityItem(world, i + offsetX, j + offsetY, k + offsetZ, new ItemStack(mod_PortalGun.PortalSpawner, 1));

          drop.pickupDelay = 10;
          world.addEntity(drop);
        }
      }
    }
  }

  @Override
  public void doPhysics(World world, int i, int j, int k, int neighborId) {
    Portal_TileEntityPortal portalEntity = (Portal_TileEntityPortal) world.getTileEntity(i, j, k);
    boolean flag = false;

    // Types below 11 are single-block portals: types 0 to 5 need world.o to accept the block
    // above, and types 6 to 10 the block below. Ids 12 and 13 above are turned into a falling
    // entity.
    if (portalEntity.type < 11) {
      if (world.getTypeId(i, j + 1, k) == 12 || world.getTypeId(i, j + 1, k) == 13) {
        int typeId = world.getTypeId(i, j + 1, k);
        world.setTypeId(i, j + 1, k, 0);
        world.addEntity(new EntityFallingSand(world, (float) i + 0.5F, (float) j + 1.0F + 0.5F, (float) k + 0.5F, typeId, world.getData(i, j + 1, k)));
      }

      if (portalEntity.type < 6) {
        if (!world.o(i, j + 1, k)) {
          flag = false;
        } else {
          flag = true;
        }
      }

      if (portalEntity.type > 5) {
        if (!world.o(i, j - 1, k)) {
          flag = false;
        } else {
          flag = true;
        }
      }
      // A dual portal stays only while the portal block at the dual coordinates points back here
      // with the same colour.
      if (flag && portalEntity.isDual) {
        if (world.getTypeId(portalEntity.dualCoordX, portalEntity.dualCoordY, portalEntity.dualCoordZ) == mod_PortalGun.PortalMod.id) {
          flag = false;
          Portal_TileEntityPortal dualEntity = (Portal_TileEntityPortal) world.getTileEntity(portalEntity.dualCoordX, portalEntity.dualCoordY, portalEntity.dualCoordZ);
          if (dualEntity != null && dualEntity.dualCoordX == i && dualEntity.dualCoordY == j && dualEntity.dualCoordZ == k && dualEntity.colour == portalEntity.colour) {
            flag = true;
          }
        } else {
          flag = false;
        }
      }
    }
    // Check it's still on a spawner and the power status has not changed
    if (portalEntity.onSpawner && portalEntity.teSpawner != null) {
      boolean wasPowered = portalEntity.wasPowered();
      // While this spot is powered, a colour mismatch with the spawner, or superior equal to
      // isTop, unseats the portal and deactivates the spawner.
      if (portalEntity.isPowered(i, j, k)) {
        if (portalEntity.teSpawner.colour != portalEntity.colour || portalEntity.teSpawner.superior == portalEntity.isTop) {
          flag = false;
          portalEntity.teSpawner.active = false;
        }
      } else if (!portalEntity.isPowered(portalEntity.teSpawner.pairX, portalEntity.teSpawner.pairY, portalEntity.teSpawner.pairZ) && mod_PortalGun.spawnerPower == 1 && portalEntity.teSpawner.colour == portalEntity.colour && portalEntity.teSpawner.superior != portalEntity.isTop && wasPowered == true) {
        portalEntity.teSpawner.active = false;   
        if (portalEntity.isDual) {
          if (world.getTypeId(portalEntity.dualCoordX, portalEntity.dualCoordY, portalEntity.dualCoordZ) == id) {
            world.setTypeId(portalEntity.dualCoordX, portalEntity.dualCoordY, portalEntity.dualCoordZ, 0);
          }
	    }
        world.makeSound((float) i + 0.5F, (float) j + 0.5F, (float) k + 0.5F, "portalgun.portal_close", 0.4F, 1.0F);
        if (world.getTypeId(i, j, k) == id) {
          world.setTypeId(i, j, k, 0);
        }
        return;
      }
    }

    // A change coming from another block of this type keeps the portal for now, though the type 11
    // to 14 checks below can still clear it.
    if (neighborId == id) flag = true;

    // Types 11 to 14 are two-block portals, and each half fails without a PortalMod block as its
    // other half: below for the top, above for the bottom. With the partner present, type 11 needs
    // world.o at k + 1, 12 at k - 1, 13 at i + 1 and 14 at i - 1; if that check fails, the flag
    // keeps its earlier value.
    if (portalEntity.type > 10) {
      if (portalEntity.isTop) {
        if (world.getTypeId(i, j - 1, k) == mod_PortalGun.PortalMod.id) {
          if (portalEntity.type == 11 && world.o(i, j, k + 1)) {
            flag = true;
          }
          if (portalEntity.type == 12 && world.o(i, j, k - 1)) {
            flag = true;
          }
          if (portalEntity.type == 13 && world.o(i + 1, j, k)) {
            flag = true;
          }
          if (portalEntity.type == 14 && world.o(i - 1, j, k)) {
            flag = true;
          }
        } else {
          flag = false;
        }
        // Only the top half handles id 12 or 13 above it, since the bottom half's upper neighbour
        // is the top half.
        if (world.getTypeId(i, j + 1, k) == 12 || world.getTypeId(i, j + 1, k) == 13) {
          int typeId = world.getTypeId(i, j + 1, k);
          world.setTypeId(i, j + 1, k, 0);
          world.addEntity(new EntityFallingSand(world, (float) i + 0.5F, (float) j + 1.0F + 0.5F, (float) k + 0.5F, typeId, world.getData(i, j + 1, k)));
        }
      } else {
        if (world.getTypeId(i, j + 1, k) == mod_PortalGun.PortalMod.id) {
          if (portalEntity.type == 11 && world.o(i, j, k + 1)) {
            flag = true;
          }
          if (portalEntity.type == 12 && world.o(i, j, k - 1)) {
            flag = true;
          }
          if (portalEntity.type == 13 && world.o(i + 1, j, k)) {
            flag = true;
          }
          if (portalEntity.type == 14 && world.o(i - 1, j, k)) {
            flag = true;
          }
        } else {
          flag = false;
        }
      }
    }

    // On failure the dual is cleared first, then this block. Each clear happens only while that
    // position still holds this block's id, so a block already replaced is left alone.
    if (!flag) {
      if (portalEntity.isDual) {
        if (world.getTypeId(portalEntity.dualCoordX, portalEntity.dualCoordY, portalEntity.dualCoordZ) == id) {
          world.setTypeId(portalEntity.dualCoordX, portalEntity.dualCoordY, portalEntity.dualCoordZ, 0);
        }          
      }
      world.makeSound((float) i + 0.5F, (float) j + 0.5F, (float) k + 0.5F, "portalgun.portal_close", 0.4F, 1.0F);
      if (world.getTypeId(i, j, k) == id) {
        world.setTypeId(i, j, k, 0);
      }
    }
  }
}
