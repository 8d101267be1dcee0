/*
 * Implements the portal block, which holds a Portal_TileEntityPortal and has no drops and an empty
 * render box. Before placement, c shifts the target one step using the static PBSideHit and then
 * applies the height limit and the configured block-id rules. The five-argument a runs on a
 * neighbour change and builds a keep flag from the support, the dual link, the spawner power and,
 * for types 11–14, the other half. When that flag ends up false it removes the portal and its
 * dual. d runs on removal: it unlinks shared state, broadcasts packets type 7 and 13, and may put
 * a spawner back.
 */
package unnamed;

import java.util.Random;

public class Portal_BlockPortal extends nx
{
	
	protected Portal_BlockPortal(int i, int j)
	{
		super(i, j, jg.p);
	}
	
	// No collision box.
    public dw e(eh world, int i, int j, int k)
    {
        return null;
    }

	// Render bounds: empty.
	public void a(te blockaccess, int i, int j, int k)
	{
		a(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F);
	}

	public boolean a()
	{
		return false;
	}
	
	public boolean b()
	{
		return false;
	}

	// Drops nothing.
	public int a(Random random)
	{
		return 0;
	}
	
	@Override
	public lu a_()
	{
		// Both d and the five-argument a cast world.b at this position to Portal_TileEntityPortal,
		// so they rely on the tile entity created here.
		return new Portal_TileEntityPortal();
	}
	
	public int getRenderType()
	{
		return mod_PortalGun.PortalRenderNum;
	}
	
	public void a(eh world, int i, int j, int k, oo entity)
	{
	}
	
	// Whether a portal may be placed on the block next to the side that was hit.
	public boolean c(eh world, int i, int j, int k)
	{
		// PBSideHit is static and shared, so the caller must set it before calling c. Values 0 to
		// 5 move one step to j+1, j-1, k+1, k-1, i+1 or i-1, and any other value leaves the
		// position unchanged.
		if(PBSideHit == 0)
		{
			j++;
		}
		
		else if(PBSideHit == 1)
		{
			j--;
		}
		
		else if(PBSideHit == 2)
		{
			k++;
		}
		
		else if(PBSideHit == 3)
		{
			k--;
		}
		
		else if(PBSideHit == 4)
		{
			i++;
		}
		
		else if(PBSideHit == 5)
		{
			i--;
		}
		
		// The height limit is one lower when the bottom face was hit.
		if (PBSideHit != 1 && j < 128 || j < 127)
		{
			// The height test above groups as (PBSideHit != 1 && j < 128) || j < 127 and uses the
			// already shifted j. For example, j = 127 passes for side 0 but fails for side 1.
			int BlockID = world.a(i,j,k);
			if (world.o(i,j,k))
			{
				// In mode 1 the list is a blacklist, so any match returns false. In mode 2 it is a
				// whitelist: a match returns true only for a positive id, so a 0 entry never
				// matches. Other modes skip the list.
				for (int counter = 0; counter < mod_PortalGun.unportalbleID.length; counter++)
				{
					if (mod_PortalGun.unportalbleMode == 1 && BlockID == mod_PortalGun.unportalbleID[counter])
						return false;
					else if (mod_PortalGun.unportalbleMode == 2 && BlockID == mod_PortalGun.unportalbleID[counter] && mod_PortalGun.unportalbleID[counter] > 0)
						return true;
				}
				// When nothing in the whitelist matched, mode 2 refuses the position.
				if (mod_PortalGun.unportalbleMode == 2)
					return false;
				// Outside mode 2, the PortalCube id and the qf.L id are refused even when they are
				// not listed.
				if (BlockID == mod_PortalGun.PortalCube.bA)
					return false;
				else if (BlockID == qf.L.bA)
					return false;
				else
					return true;
			}
			else if (BlockID == mod_PortalGun.PortalSpawner.bA)
			{
				// When world.o is false, the position is still accepted if it holds the
				// PortalSpawner id.
				return true;
			}
		}
		return false;
	}

	@Override
	public void a(eh world, int i, int j, int k)
	{
		// If the value read above is 12 or 13, that position is set to 0 and an id entity carrying
		// the value is spawned at the centre of the block above.
		super.a(world, i, j, k);
		if (world.a(i, j + 1, k) == 12 || world.a(i, j + 1, k) == 13)
		{
			int l = world.a(i, j + 1, k);
			world.e(i, j + 1, k, 0);
			id entityfallingsand = new id(world, (float)i + 0.5F, (float)j + 1F + 0.5F, (float)k + 0.5F, l);
			world.b(entityfallingsand);
		}
    }
	
	@Override
	public void d(eh world, int x, int y, int z)
	{
		// If there is no tile entity here, tep is null and reading tep.pairSpawned below throws a
		// NullPointerException.
		Portal_TileEntityPortal tep = (Portal_TileEntityPortal)world.b(x, y, z);
		
		//Remove the TE's static reference.
		mod_PortalGun.portalTileEntities.remove(tep);

		//If the pair coordinates have been saved.
		if(tep.pairSpawned)
		{
			lu te = world.b(tep.pairCoordX, tep.pairCoordY, tep.pairCoordZ);

			//If the TileEntity corresponding with those coordinates is indeed a portal TE, then set the pair status to false.
			if(te instanceof Portal_TileEntityPortal)
			{
				Portal_TileEntityPortal tep1 = (Portal_TileEntityPortal)world.b(tep.pairCoordX, tep.pairCoordY, tep.pairCoordZ);
				if (tep1 != null)
					tep1.pairSpawned = false;
			}
		}

		//If the map X, Y and Z integers are the same as the block coords, then the map for that portal key (the key is saved as String S) is set to false.
		if(mod_PortalGun.getMapInt(tep.getMapString("X")) == x && mod_PortalGun.getMapInt(tep.getMapString("Y")) == y && mod_PortalGun.getMapInt(tep.getMapString("Z")) == z)
		{
			// The key is only reset when the stored coordinates are this block's. Removing some
			// other portal with the same key therefore leaves the entry alone.
			mod_PortalGun.portalInfo.put(tep.getMapString("S"), false);
		}

		ModLoaderMp.SendPacketToAll(mod_PortalGun.getInstance(), mod_PortalGun.updatePortalsStatus(tep.owner));
		
		//DATAINT[3]: 1 = portal remove, 2 = spawner remove.
		int[] dataInt = new int[4];
		// dataInt[3] = 1 marks a portal removal. The spawner block sends the same packet type 7
		// with 2.
		dataInt[0] = x;
		dataInt[1] = y;
		dataInt[2] = z;
		dataInt[3] = 1;
		
		Packet230ModLoader p = new Packet230ModLoader();
		p.k = true;
		p.modId = mod_PortalGun.getInstance().getId();
		p.packetType = 7;
		p.dataInt = dataInt;
		ModLoaderMp.SendPacketToAll(mod_PortalGun.getInstance(), p);
		
		//DATAFLOAT[3]: Sound location.
		float[] dataFloat = new float[3];
		String[] dataString = new String[1];
		// Adding 0.5 to each coordinate places the sound at the centre of the block.
		dataFloat[0] = (float)x + 0.5F;
		dataFloat[1] = (float)y + 0.5F;
		dataFloat[2] = (float)z + 0.5F;
		dataString[0] = "portalgun.portal_close";
		
		p = new Packet230ModLoader();
		p.packetType = 13;
		p.dataFloat = dataFloat;
		p.dataString = dataString;
		
		ModLoaderMp.SendPacketToAll(mod_PortalGun.getInstance(), p);
		
		// Only after the packets and super.d does the code try to restore a spawner.
		super.d(world, x, y, z);
		if(tep.onSpawner)
		{
			// If the spawner id is placed back and reads back, the saved teSpawner is passed to n
			// and then to the chunk from world.b(x, z). If it does not read back, an item is
			// dropped when canDrop allows.
			if (world.a(mod_PortalGun.PortalSpawner.bA, x, y, z, true, tep.sidePlaced))
			{
				if (tep.teSpawner.active)
				{
					tep.teSpawner.active = false;
					tep.teSpawner.portalPlaced = true;
				}
				world.e(x, y, z, mod_PortalGun.PortalSpawner.bA);
				if (world.a(x, y, z) == mod_PortalGun.PortalSpawner.bA)
				{
					tep.teSpawner.n();
					jf chunk = world.b(x, z);
					chunk.a(tep.teSpawner);
					world.b(x, y, z);
				}
				else if (tep.teSpawner.canDrop)
				{
					float f1 = 0.7F;
					// Each offset is nextFloat() * 0.7 + 0.15, so it lies in [0.15, 0.85). For
					// example, 0.5 gives 0.5.
					double d = (double)(world.w.nextFloat() * f1) + (double)(1.0F - f1) * 0.5D;
					double d1 = (double)(world.w.nextFloat() * f1) + (double)(1.0F - f1) * 0.5D;
					double d2 = (double)(world.w.nextFloat() * f1) + (double)(1.0F - f1) * 0.5D;
					gh entityitem = new gh(world, (double)(x) + d, (double)(y) + d1, (double)(z) + d2, new hm(mod_PortalGun.PortalSpawner, 1));
					entityitem.c = 10;
					world.b(entityitem);
				}
			}
			else if (tep.teSpawner.canDrop)
			{
				// Here the spawner id could not be placed back, so canDrop alone decides whether
				// an item is dropped.
				float f1 = 0.7F;
				double d = (double)(world.w.nextFloat() * f1) + (double)(1.0F - f1) * 0.5D;
				double d1 = (double)(world.w.nextFloat() * f1) + (double)(1.0F - f1) * 0.5D;
				double d2 = (double)(world.w.nextFloat() * f1) + (double)(1.0F - f1) * 0.5D;
				gh entityitem = new gh(world, (double)(x) + d, (double)(y) + d1, (double)(z) + d2, new hm(mod_PortalGun.PortalSpawner, 1));
				entityitem.c = 10;
				world.b(entityitem);
			}
		}
	}
	
	@Override
	public void a(eh world, int x, int y, int z, int l)
	{
		Portal_TileEntityPortal tep = (Portal_TileEntityPortal)world.b(x, y, z);
		// flag means keep the portal, and it starts false. Any path that leaves it false ends in
		// removal at the bottom of the method.
		boolean flag = false;
		if (tep.type < 11)
		{
			if (world.a(x, y + 1, z) == 12 || world.a(x, y + 1, z) == 13)
			{
				int above = world.a(x, y + 1, z);
				world.e(x, y + 1, z, 0);
				id entityfallingsand = new id(world, (float)x + 0.5F, (float)y + 1F + 0.5F, (float)z + 0.5F, above);
				world.b(entityfallingsand);
			}
			// Types 0 to 5 need world.o above and types 6 to 10 need it below. Types 11 and up
			// skip this block and are handled further down.
			if (tep.type < 6)
			{
				if (!world.o(x, y + 1, z))
				{
					flag = false;
				}
				else
				{
					flag = true;
				}
			}
			if (tep.type > 5)
			{
				if (!world.o(x, y - 1, z))
				{
					flag = false;
				}
				else
				{
					flag = true;
				}
			}
			// In this step flag only becomes false when the dual position no longer holds the
			// PortalMod id.
			if (flag && tep.isDual)
			{
				if (world.a(tep.dualCoordX, tep.dualCoordY, tep.dualCoordZ) == mod_PortalGun.PortalMod.bA)
				{
					Portal_TileEntityPortal tep1 = (Portal_TileEntityPortal)world.b(tep.dualCoordX, tep.dualCoordY, tep.dualCoordZ);
					if (tep1 != null && tep1.dualCoordX == x && tep1.dualCoordY == y && tep1.dualCoordZ == z && tep1.colour == tep.colour)
					{
						flag = true;
					}
				}
				else
				{
					flag = false;
				}
			}
		}
		if (tep.onSpawner && tep.teSpawner != null)
		{
			// wasPowered is read before either isPowered call.
			boolean wasPowered = tep.wasPowered();
			
			if (tep.isPowered(x, y, z))
			{
				// While powered, a colour mismatch or superior equal to isTop deactivates the
				// spawner and drops the flag.
				if (tep.teSpawner.colour != tep.colour || tep.teSpawner.superior == tep.isTop)
				{
					flag = false;
					tep.teSpawner.active = false;
				}
			}
			else if (!tep.isPowered(tep.teSpawner.pairX, tep.teSpawner.pairY, tep.teSpawner.pairZ) && mod_PortalGun.spawnerPower == 1 && tep.teSpawner.colour == tep.colour && tep.teSpawner.superior != tep.isTop && wasPowered)
			{
				// The spawner was powered before, is now unpowered and matches this portal, so it
				// is deactivated. The dual and this block are set to 0, and the early return skips
				// the l == bA override.
				tep.teSpawner.active = false;
				if (tep.isDual && world.a(tep.dualCoordX, tep.dualCoordY, tep.dualCoordZ) == this.bA)
				{
					world.e(tep.dualCoordX, tep.dualCoordY, tep.dualCoordZ, 0);
				}
				world.a((float)x+0.5F, (float)y+0.5F, (float)z+0.5F, "portalgun.portal_close", 0.4F, 1.0F);
				if(world.a(x, y, z) == this.bA)
				{
					world.e(x, y, z, 0);
				}
				return;
			}
		}
		if (l == bA)
		{
			// A change from a neighbour with this block's own id keeps the portal. The type 11–14
			// checks below can still override that.
			flag = true;
		}
		if (tep.type > 10)
		{
			// Types 11 to 14 are two-block halves: the top half needs PortalMod below and the
			// bottom half needs it above. A missing partner forces flag false. The type picks the
			// neighbour tested with world.o: 11 is z+1, 12 is z-1, 13 is x+1 and 14 is x-1.
			if (tep.isTop)
			{
				if (world.a(x, y-1, z) == mod_PortalGun.PortalMod.bA)
				{
					if (tep.type == 11 && world.o(x, y, z + 1))
					{
						flag = true;
					}
					if (tep.type == 12 && world.o(x, y, z - 1))
					{
						flag = true;
					}
					if (tep.type == 13 && world.o(x + 1, y, z))
					{
						flag = true;
					}
					if (tep.type == 14 && world.o(x - 1, y, z))
					{
						flag = true;
					}
				}
				else
				{
					flag = false;
				}
				if (world.a(x, y + 1, z) == 12 || world.a(x, y + 1, z) == 13)
				{
					int above = world.a(x, y + 1, z);
					world.e(x, y + 1, z, 0);
					id entityfallingsand = new id(world, (float)x + 0.5F, (float)y + 1F + 0.5F, (float)z + 0.5F, above);
					world.b(entityfallingsand);
				}
			}
			else
			{
				if (world.a(x, y + 1, z) == mod_PortalGun.PortalMod.bA)
				{
					if (tep.type == 11 && world.o(x, y, z + 1))
					{
						flag = true;
					}
					if (tep.type == 12 && world.o(x, y, z - 1))
					{
						flag = true;
					}
					if (tep.type == 13 && world.o(x + 1, y, z))
					{
						flag = true;
					}
					if (tep.type == 14 && world.o(x - 1, y, z))
					{
						flag = true;
					}
				}
				else
				{
					flag = false;
				}
			}
		}
		if (!flag)
		{
			// The dual is set to 0 before this block, and each only when that position still holds
			// this block's id.
			if (tep.isDual && world.a(tep.dualCoordX, tep.dualCoordY, tep.dualCoordZ) == this.bA)
			{
				world.e(tep.dualCoordX, tep.dualCoordY, tep.dualCoordZ, 0);
			}
			world.a((float)x+0.5F, (float)y+0.5F, (float)z+0.5F, "portalgun.portal_close", 0.4F, 1.0F);
			if(world.a(x, y, z) == this.bA)
			{
				world.e(x, y, z, 0);
			}
		}
	}
	
	/**
	 * PBSideHit is static and shared by every instance, and c reads it as the side index.
	 */
	public static int PBSideHit;
	public static boolean JustUsedPortal = false;
}
