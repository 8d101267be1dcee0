/*
 * Holds three origin coordinates for a catcher block, saves them to NBT, and sends them together
 * with the block's own position in a type 3 mod packet.
 */
package net.minecraft.server;

public class Portal_TileEntityHEPC extends TileEntity {

  public Portal_TileEntityHEPC()
  {
    hepOriginX = 0;
    hepOriginY = 0;
    hepOriginZ = 0;
  }

  public String getInvName()
  {
    return "High Energy Pellet Catcher";
  }

  @Override
  public Packet l()
  {
    // Origin comes first, then the block's own position.
    int arrayI[] = new int[6];
    arrayI[0] = hepOriginX;
    arrayI[1] = hepOriginY;
    arrayI[2] = hepOriginZ;
    arrayI[3] = x;
    arrayI[4] = y;
    arrayI[5] = z;
    Packet230ModLoader Package230 = new Packet230ModLoader();
    Package230.k = true;
    Package230.modId = mod_PortalGun.getInstance().getId();
    Package230.packetType = 3;
    Package230.dataInt = arrayI;
    return Package230;
  }

  @Override
  public void b(NBTTagCompound nbttagcompound)
  {
    super.b(nbttagcompound);
    // Coordinates are stored as shorts, so values outside -32768..32767 wrap when saved.
    nbttagcompound.a("hepOriginX", (short)hepOriginX);
    nbttagcompound.a("hepOriginY", (short)hepOriginY);
    nbttagcompound.a("hepOriginZ", (short)hepOriginZ);
  }

  @Override
  public void a(NBTTagCompound nbttagcompound)
  {
    super.a(nbttagcompound);
    hepOriginX = nbttagcompound.d("hepOriginX");
    hepOriginY = nbttagcompound.d("hepOriginY");
    hepOriginZ = nbttagcompound.d("hepOriginZ");
  }

  public int hepOriginX;
  public int hepOriginY;
  public int hepOriginZ;
}
