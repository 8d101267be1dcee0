/*
 * Keeps the state of one launcher block that works as a pair with the block at dualCoord:
 * launchEntity checks with isSuitable whether an entity's position and motion fit the block's
 * type, then sets its velocity from power and powerV. changePower, launchEntity and setupType copy
 * state to the paired tile when it is also a PortalAFP, and otherwise call applyPhysics at that
 * position. l() builds the sync packet, but only after setupType has set setup. h_ clears the
 * launching flag a fixed number of calls after a launch.
 */
package net.minecraft.server;

public class Portal_TileEntityAFP extends TileEntity {

  public Portal_TileEntityAFP()
  {
    dualCoordX = 0;
    dualCoordY = 0;
    dualCoordZ = 0;
    type = -1;
    sidePlaced = 0;
    power = 3;
    powerV = 3;
    launchingTick = 0;
    isTop = false;
    facingUp = false;
    setup = false;
    launching = false;
  }

  public String getInvName()
  {
    return "Portal AFP";
  }

  /**
   * Cycles powerV through 1..5 (e.g. 5 becomes 1) when variable is true, or power through 0..5
   * (1..5 for types 9 and up) otherwise. Returns the new value as text. Both values are copied to
   * the paired tile, not just the one that changed.
   */
  public String changePower(boolean variable)
  {
    int pow = power;
    if(variable)
    {
      powerV++;
      if(powerV > 5)
      {
        powerV = 1;
      }
      pow = powerV;
    } else
    {
      power++;
      if(power > 5)
      {
        if(type < 9)
        {
          power = 0;
        } else
        {
          power = 1;
        }
      }
      pow = power;
    }
    // The pair is only updated when the block there is still a PortalAFP; any other block gets
    // applyPhysics instead.
    if(world.getTypeId(dualCoordX, dualCoordY, dualCoordZ) == mod_PortalGun.PortalAFP.id)
    {
      Portal_TileEntityAFP tileEntityAFP = (Portal_TileEntityAFP)world.getTileEntity(dualCoordX, dualCoordY, dualCoordZ);
      tileEntityAFP.power = power;
      tileEntityAFP.powerV = powerV;
    } else
    {
      world.applyPhysics(dualCoordX, dualCoordY, dualCoordZ, world.getTypeId(dualCoordX, dualCoordY, dualCoordZ));
    }
    return (new Integer(pow)).toString();
  }

  /**
   * Picks one neighbour of the given position from the type (up for 1-4, down for 5-8, +x for 9,
   * +z for 10, -x for 11, -z for 12) when world.o accepts it. Otherwise it checks the given
   * position itself.
   */
  public boolean isPowered(int pelletX, int pelletY, int pelletZ)
  {
    int powerXLoc = pelletX;
    int powerYLoc = pelletY;
    int powerZLoc = pelletZ;
    if(type < 5 && type > 0 && world.o(pelletX, pelletY + 1, pelletZ))
    {
      powerYLoc = pelletY + 1;
    } else
    if(type < 9 && type > 4 && world.o(pelletX, pelletY - 1, pelletZ))
    {
      powerYLoc = pelletY - 1;
    } else
    if(type == 9 && world.o(pelletX + 1, pelletY, pelletZ))
    {
      powerXLoc = pelletX + 1;
    } else
    if(type == 10 && world.o(pelletX, pelletY, pelletZ + 1))
    {
      powerZLoc = pelletZ + 1;
    } else
    if(type == 11 && world.o(pelletX - 1, pelletY, pelletZ))
    {
      powerXLoc = pelletX - 1;
    } else
    if(type == 12 && world.o(pelletX, pelletY, pelletZ - 1))
    {
      powerZLoc = pelletZ - 1;
    }
    return world.isBlockIndirectlyPowered(powerXLoc, powerYLoc, powerZLoc);
  }

  /**
   * Each offset compares the average of two bounding box fields with the block's centre
   * (coordinate + 0.5). radiusDif is |xDif| + |zDif|, since sqrt(v^2) = |v|; for example, offsets
   * 0.2 and -0.1 give 0.3, which is under the 0.4 limit.
   */
  public boolean isSuitable(Entity entity)
  {
    double heightDif = (entity.boundingBox.e + entity.boundingBox.b) / 2D - (double)y - 0.5D;
    double radiusDif = Math.sqrt(Math.pow(((entity.boundingBox.d + entity.boundingBox.a) / 2D - (double)x) - 0.5D, 2D)) + Math.sqrt(Math.pow(((entity.boundingBox.f + entity.boundingBox.c) / 2D - (double)z) - 0.5D, 2D));
    double xDif = (entity.boundingBox.d + entity.boundingBox.a) / 2D - (double)x - 0.5D;
    double zDif = (entity.boundingBox.f + entity.boundingBox.c) / 2D - (double)z - 0.5D;
    // This branch also catches type 0 and the unset type -1.
    if(type < 5)
    {
      if(heightDif > -0.5D && entity.motY > 0.10000000000000001D)
      {
        return true;
      }
    } else
    if(type > 4 && type < 9)
    {
      if(entity.motY < 0.10000000000000001D && heightDif < 0.69999999999999996D)
      {
        return true;
      }
    } else
    if(type > 8)
    {
      // Each nonzero value is one pairing of isTop with facingUp; the height limit tested depends
      // on that pairing.
      byte suitability = 0;
      if(!isTop && facingUp && radiusDif < 0.40000000000000002D && heightDif > 0.0D)
      {
        suitability = 1;
      } else
      if(isTop && facingUp && radiusDif < 0.40000000000000002D && heightDif < 0.38999999999999999D)
      {
        suitability = 2;
      } else
      if(isTop && !facingUp && radiusDif < 0.40000000000000002D && heightDif > 0.0D)
      {
        suitability = 3;
      } else
      if(!isTop && !facingUp && radiusDif < 0.40000000000000002D && heightDif < 0.38999999999999999D)
      {
        suitability = 4;
      }
      if(suitability != 0)
      {
        if(type == 9)
        {
          // For type 9 the entity passes only if xDif > 0.149, or 0 < xDif < 0.3 while it moves +x
          // faster than 0.05. Types 10-12 mirror this on the other axes and directions; types 13
          // and 14 pass on any nonzero suitability.
          if((xDif <= 0.0D || xDif >= 0.29999999999999999D || entity.motX <= 0.050000000000000003D) && xDif <= 0.14899999999999999D)
          {
            return false;
          }
        } else
        if(type == 10)
        {
          if((zDif <= 0.0D || zDif >= 0.29999999999999999D || entity.motZ <= 0.050000000000000003D) && zDif <= 0.14899999999999999D)
          {
            return false;
          }
        } else
        if(type == 11)
        {
          if((xDif >= 0.0D || xDif <= -0.29999999999999999D || entity.motX >= -0.050000000000000003D) && xDif >= -0.14899999999999999D)
          {
            return false;
          }
        } else
        if(type == 12 && ((zDif >= -0D || zDif <= -0.29999999999999999D || entity.motZ >= -0.050000000000000003D) && zDif >= -0.14899999999999999D))
        {
          return false;
        }
        return true;
      }
    }
    return false;
  }

  /**
   * When AFPredstone is 1, neither this block nor its pair needs redstone to launch, but at least
   * one of the two must be powered.
   */
  public void launchEntity(Entity entity)
  {
    if(mod_PortalGun.AFPredstone == 1 && !isPowered(x, y, z) && !isPowered(dualCoordX, dualCoordY, dualCoordZ))
    {
      return;
    }
    // Lifts a grounded entity by 0.1 and clears onGround without launching it. The launch branch
    // then only runs on a later call.
    if(isSuitable(entity) && entity.onGround && type > 4)
    {
      entity.onGround = false;
      entity.setPosition(entity.locX, entity.locY + 0.10000000000000001D, entity.locZ);
    } else
    if(isSuitable(entity))
    {
      boolean fallDamage = true;
      // Velocity is skipped only for a human when world.isStatic is true.
      if(!(entity instanceof EntityHuman) || !world.isStatic)
      {
        // Example: with power 3 and powerV 3, a living entity on type 5 gets motX 3 and motY 1.5.
        // A non-living one gets motX 0.99 and motY 1.08.
        double multiplier = 1.0D * (double)power;
        double lift = 0.5D;
        if(!(entity instanceof EntityLiving))
        {
          multiplier = 0.33000000000000002D * (double)power;
          lift = 0.35999999999999999D;
        }
        if(type == 1 || type == 5 || type == 11)
        {
          entity.motX = multiplier;
          entity.motZ = 0.0D;
        } else
        if(type == 2 || type == 6 || type == 12)
        {
          entity.motZ = multiplier;
          entity.motX = 0.0D;
        } else
        if(type == 3 || type == 7 || type == 9)
        {
          entity.motX = -multiplier;
          entity.motZ = 0.0D;
        } else
        if(type == 4 || type == 8 || type == 10)
        {
          entity.motZ = -multiplier;
          entity.motX = 0.0D;
        }
        // Upward types are raised 0.5 first so the new motY is not cancelled by contact with the
        // block; types below 5 push downward instead.
        if(type > 4)
        {
          entity.setPosition(entity.locX, entity.locY + 0.5D, entity.locZ);
          entity.motY = lift * (double)powerV;
        } else
        if(type < 5)
        {
          entity.motY = -lift * (double)powerV;
        }
        if(entity instanceof EntityHuman)
        {
          ItemStack armor = ((EntityHuman)entity).inventory.armor[0];
          // A KneeReplacement in armor slot 0 keeps fallDistance from being set below.
          if(armor != null && armor.id == mod_PortalGun.KneeReplacement.id)
          {
            fallDamage = false;
          }
          mod_PortalGun.playerAFPed();
        }
        world.makeSound((float)x + 0.5F, (float)y + 0.5F, (float)z + 0.5F, "portalgun.afp_launch", 0.5F, 1.0F);
      }
      if((entity instanceof Portal_EntityTurret) && type > 4)
      {
        ((Portal_EntityTurret)entity).launched = true;
      }
      if(entity instanceof EntityFallingSand)
      {
        ((EntityFallingSand)entity).data = 0;
      }
      if(fallDamage)
      {
        // An upward launch with motY 1.5 gives fallDistance -4.5, so the rise offsets later
        // falling. A downward motY of -1.5 gives 4.5.
        entity.fallDistance = (float)(-entity.motY) * 3F;
      }
      launching = true;
      launchingTick = 0;
      world.notify(x, y, z);
      if(entity instanceof EntityHuman)
      {
        // Players get their position and new velocity sent directly, plus a type 11 mod packet.
        EntityPlayer entityplayer = (EntityPlayer)entity;
        entityplayer.netServerHandler.a(entityplayer.locX, entityplayer.locY, entityplayer.locZ, entityplayer.yaw, entityplayer.pitch);
        entityplayer.netServerHandler.sendPacket(new Packet28EntityVelocity(entityplayer.id, entityplayer.motX, entityplayer.motY, entityplayer.motZ));
        Packet230ModLoader Package230 = new Packet230ModLoader();
        Package230.packetType = 11;
        ModLoaderMp.SendPacketTo(mod_PortalGun.getInstance(), entityplayer, Package230);
      }
      if(world.getTypeId(dualCoordX, dualCoordY, dualCoordZ) == mod_PortalGun.PortalAFP.id)
      {
        Portal_TileEntityAFP tileEntityAFP = (Portal_TileEntityAFP)world.getTileEntity(dualCoordX, dualCoordY, dualCoordZ);
        tileEntityAFP.launching = true;
        tileEntityAFP.launchingTick = 0;
        world.notify(dualCoordX, dualCoordY, dualCoordZ);
      } else
      {
        world.applyPhysics(dualCoordX, dualCoordY, dualCoordZ, world.getTypeId(dualCoordX, dualCoordY, dualCoordZ));
      }
    }
  }

  /**
   * launchEntity resets launchingTick to 0. Calls then see 0..40 and count up, so launching is
   * cleared on the 42nd call.
   */
  public void h_()
  {
    if(launching)
    {
      if(launchingTick > 40)
      {
        launching = false;
        launchingTick = 0;
        world.notify(x, y, z);
      }
      launchingTick++;
    }
  }

  /**
   * placed is raised by one before it is compared, while sidePlaced keeps the value as passed.
   * Example: placed 2 with orientation 3 gives type 11 with facingUp taken from floor. A negative
   * placed leaves type unchanged.
   */
  public void setupType(int dualX, int dualY, int dualZ, int placed, boolean oppSide, boolean floor, int orientation)
  {
    dualCoordX = dualX;
    dualCoordY = dualY;
    dualCoordZ = dualZ;
    sidePlaced = placed;
    isTop = oppSide;
    placed++;
    if(placed == 1)
    {
      type = orientation;
    } else
    if(placed == 2)
    {
      type = orientation + 4;
    } else
    if(placed > 2)
    {
      facingUp = floor;
      type = orientation + 8;
    }
    // setup must be true before l() is called, or l() returns null.
    setup = true;
    ModLoaderMp.SendPacketToAll(mod_PortalGun.getInstance(), (Packet230ModLoader)l());
  }

  @Override
  public Packet l()
  {
    if(!setup)
    {
      return null;
    }
    // The receiver reads the fields by position in this 13-int order, with booleans as 0/1 and the
    // block's own coordinates last.
    int arrayI[] = new int[13];
    arrayI[0] = dualCoordX;
    arrayI[1] = dualCoordY;
    arrayI[2] = dualCoordZ;
    arrayI[3] = sidePlaced;
    arrayI[4] = power;
    arrayI[5] = powerV;
    arrayI[6] = type;
    arrayI[7] = isTop ? 1 : 0;
    arrayI[8] = facingUp ? 1 : 0;
    arrayI[9] = launching ? 1 : 0;
    arrayI[10] = x;
    arrayI[11] = y;
    arrayI[12] = z;
    Packet230ModLoader Package230 = new Packet230ModLoader();
    Package230.k = true;
    Package230.modId = mod_PortalGun.getInstance().getId();
    Package230.packetType = 2;
    Package230.dataInt = arrayI;
    return Package230;
  }

  @Override
  public void b(NBTTagCompound nbttagcompound)
  {
    super.b(nbttagcompound);
    nbttagcompound.a("dualCoordX", dualCoordX);
    nbttagcompound.a("dualCoordY", dualCoordY);
    nbttagcompound.a("dualCoordZ", dualCoordZ);
    nbttagcompound.a("sidePlaced", sidePlaced);
    nbttagcompound.a("power", power);
    nbttagcompound.a("powerV", powerV);
    // type is written as a byte and read back with its sign, so an unset -1 comes back as -1.
    nbttagcompound.a("type", (byte)type);
    nbttagcompound.a("isTop", (byte)(isTop ? 1 : 0));
    nbttagcompound.a("facingUp", (byte)(facingUp ? 1 : 0));
    nbttagcompound.a("launching", (byte)(launching ? 1 : 0));
    nbttagcompound.a("setup", (byte)(setup ? 1 : 0));
  }

  @Override
  public void a(NBTTagCompound nbttagcompound)
  {
    super.a(nbttagcompound);
    dualCoordX = nbttagcompound.e("dualCoordX");
    dualCoordY = nbttagcompound.e("dualCoordY");
    dualCoordZ = nbttagcompound.e("dualCoordZ");
    sidePlaced = nbttagcompound.e("sidePlaced");
    power = nbttagcompound.e("power");
    powerV = nbttagcompound.e("powerV");
    type = nbttagcompound.c("type");
    isTop = nbttagcompound.c("isTop") == 1 ? true : false;
    facingUp = nbttagcompound.c("facingUp") == 1 ? true : false;
    launching = nbttagcompound.c("launching") == 1 ? true : false;
    setup = nbttagcompound.c("setup") == 1 ? true : false;
  }

  /**
   * Position of the paired block; it is read again on each launch and power change.
   */
  public int dualCoordX;
  public int dualCoordY;
  public int dualCoordZ;
  /**
   * 1-4 and 5-8 pick a side for isPowered, the vertical direction in isSuitable and launchEntity,
   * and a horizontal axis and sign; 9 and up use isTop and facingUp.
   */
  public int type;
  public int sidePlaced;
  /**
   * Horizontal strength 0..5. It scales motX or motZ in launchEntity.
   */
  public int power;
  /**
   * Vertical strength 1..5. It scales motY in launchEntity.
   */
  public int powerV;
  public int launchingTick;
  public boolean isTop;
  public boolean facingUp;
  public boolean setup;
  public boolean launching;
}
