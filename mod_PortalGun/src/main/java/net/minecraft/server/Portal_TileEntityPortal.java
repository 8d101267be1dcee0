/*
 * Portal_TileEntityPortal keeps the state of one placed portal block and moves entities that touch
 * it to its paired portal. setupType sets an orientation code in type (1 or 2–5 in one placement
 * case, 6 or 7–10 in a second, 11–14 for the rest). For a bottom half it also removes an older
 * portal of the same owner and colour that is more than 10 blocks away, and records this position
 * under owner-and-colour keys in mod_PortalGun.portalInfo. Pairing is lazy: when portalEntity
 * finds no pair it calls findPair, which links this portal with one of the other colour, found
 * through mod_PortalGun.portalTileEntities or the portalInfo record. h_ collects the entities in a
 * box from getBBAccordingToType and hands each to portalEntity, which checks isSuitable, places
 * the entity at the pair and turns its motion, guarded by the shared
 * Portal_BlockPortal.JustUsedPortal flag. l() carries the same fields to clients, and the NBT
 * methods b and a carry them to saved data.
 */
package net.minecraft.server;

import java.util.List;

public class Portal_TileEntityPortal extends TileEntity {
	
	/**
	 * Position of the linked portal of the other colour. findPair writes it on both portals and
	 * portalEntity reads it to find the exit; it only means something while pairSpawned is true.
	 */
	public int pairCoordX = 0;
	public int pairCoordY = 0;
	public int pairCoordZ = 0;
	/**
	 * Position of the second block of a two-block portal, one block beside this one along x or z.
	 * setupType gives top and bottom halves opposite offsets, so each half points at the other.
	 */
	public int dualCoordX = 0;
	public int dualCoordY = 0;
	public int dualCoordZ = 0;
	/**
	 * Checkpoint position copied from mod_PortalGun when a checkpoint exists at setup. a reads it
	 * back from saved data only when holdChk is set and the portal is not a top half.
	 */
	public int chkX = 0;
	public int chkY = 0;
	public int chkZ = 0;
	/**
	 * Colour index used in the portalInfo keys; -1 marks a portal that setupType has not yet set
	 * up.
	 */
	public int colour = -1;
	/**
	 * Orientation code set by setupType: 1 or 2 to 5 (dual, by facing) in the first case, 6 or 7
	 * to 10 in the second, and 11 to 14 otherwise. getBaseType folds 2–5 to 1 and 7–10 to 6.
	 */
	public int type = -1;
	/**
	 * Holds the raw argument given to setupType, which is one less than the value its branches
	 * test.
	 */
	public int sidePlaced = 0;
	/**
	 * True for the upper block of a portal. Top halves are skipped by pairing and never write
	 * portalInfo, and portalEntity sends entities through the block beside or below them.
	 */
	public boolean isTop = false;
	public boolean isDual = false;
	/**
	 * Set on both portals by findPair when they are linked. portalEntity clears it when the stored
	 * pair position no longer holds a portal tile entity.
	 */
	public boolean pairSpawned = false;
	public boolean onSpawner = false;
	public boolean holdChk = false;
	/**
	 * Gate for l(): no sync packet is built until setupType has run or a saved true value has been
	 * loaded.
	 */
	public boolean setup = false;
	public boolean powered = false;
	/**
	 * Owner name that starts every portalInfo key; pairing and replacement only ever act between
	 * portals with the same owner.
	 */
	public String owner = "def";
	
	/**
	 * Render colour read from portalInfo under the key ending in C. Before setupType runs it uses
	 * the def1C entry, and renderColour returns it.
	 */
	public int cHex = mod_PortalGun.getMapInt("def1C");
	
	/**
	 * Spawner this portal sits on, if any. isPowered uses its type to choose which neighbour to
	 * test, and l() copies its state into the packet.
	 */
	public Portal_TileEntityPortalSpawner teSpawner = null;
	
    public String getInvName() {
        return "Portal Block";
    }
    
    /**
     * Writes the same coordinates into locX/lastX, bE and their Y and Z counterparts, then calls
     * entity.setPosition. A null entity is ignored.
     */
    public void setPosition(Entity entity, double x, double y, double z) {
        if(entity != null) {
        	entity.locX = x;
        	entity.lastX = x;
        	entity.bE = x;
        	entity.locY = y;
        	entity.lastY = y;
        	entity.bF = y;
        	entity.locZ = z;
        	entity.lastZ = z;
        	entity.bG = z;
        	entity.setPosition(x, y, z);
        }
    }
    
    public void setVelocity(Entity entity, double motX, double motY, double motZ) {
        if(entity != null) {
            entity.motX = motX;
            entity.motY = motY;
            entity.motZ = motZ;
        }
    }
	
	/**
	 * Reads world, x, y and z, so these must be set before it is called. It registers this tile
	 * entity and derives type and dualCoord. It then retires an older portal of the same colour,
	 * publishes this position and copies any checkpoint. Last, it reads power and broadcasts the
	 * new state.
	 */
	public void setupType(int colour, int sidePlaced, int facingType, boolean isDual, boolean isTop, Portal_TileEntityPortalSpawner teSpawner, String owner) {
		// Adds this to the shared list that findPair scans; nothing in this class removes it, and
		// a adds it again on load.
		mod_PortalGun.portalTileEntities.add(this);
		this.colour = colour;
		this.owner = owner;
		// Looks up the colour under a key such as def1C, for owner def and colour 1.
		this.cHex = mod_PortalGun.getMapInt(getMapString("C"));
		// Post-increment: the field keeps the passed value and the parameter grows by one. An
		// argument of 0 therefore reaches the == 1 branch, 1 reaches the == 2 branch, and 2 to 5
		// reach the last branch.
		this.sidePlaced = sidePlaced++;
		if(sidePlaced == 1) {
			// A dual portal takes type facingType + 1, and only types 2 to 5 move the partner
			// block; a facingType of 0 gives type 1 and leaves dualCoord on this block.
			if(isDual) {
				this.isDual = true;
				this.type = (facingType + 1);
				int new_dCalcX = x;
				int new_dCalcY = y;
				int new_dCalcZ = z;
				// Top and bottom halves use opposite offsets. With type 2, a top half at x stores
				// its partner at x - 1, while a bottom half at x stores x + 1.
				if(isTop) {
					if(this.type == 2) {
						new_dCalcX = x - 1;
					} else if(this.type == 3) {
						new_dCalcZ = z - 1;
					} else if(this.type == 4) {
						new_dCalcX = x + 1;
					} else if(this.type == 5) {
						new_dCalcZ = z + 1;
					}
					dualCoordX = new_dCalcX;
					dualCoordY = new_dCalcY;
					dualCoordZ = new_dCalcZ;
				} else {
					if(this.type == 2) {
						new_dCalcX = x + 1;
					} else if(this.type == 3) {
						new_dCalcZ = z + 1;
					} else if(this.type == 4) {
						new_dCalcX = x - 1;
					} else if(this.type == 5) {
						new_dCalcZ = z - 1;
					}
					dualCoordX = new_dCalcX;
					dualCoordY = new_dCalcY;
					dualCoordZ = new_dCalcZ;
				}
			} else {
				// sidePlaced is already 1 after the increment, so a single-block portal here
				// always gets type 1.
				this.type = sidePlaced;
			}
		} else if(sidePlaced == 2) {
			if(isDual) {
				this.isDual = true;
				// Same scheme as the first case, with types 7 to 10 for facingType 1 to 4.
				this.type = (facingType + 6);
				int new_dCalcX = x;
				int new_dCalcY = y;
				int new_dCalcZ = z;
				if(isTop) {
					if(this.type == 7) {
						new_dCalcX = x - 1;
					} else if(this.type == 8) {
						new_dCalcZ = z - 1;
					} else if(this.type == 9) {
						new_dCalcX = x + 1;
					} else if(this.type == 10) {
						new_dCalcZ = z + 1;
					}
					dualCoordX = new_dCalcX;
					dualCoordY = new_dCalcY;
					dualCoordZ = new_dCalcZ;
				} else {
					if(this.type == 7) {
						new_dCalcX = x + 1;
					} else if(this.type == 8) {
						new_dCalcZ = z + 1;
					} else if(this.type == 9) {
						new_dCalcX = x - 1;
					} else if(this.type == 10) {
						new_dCalcZ = z - 1;
					}
					dualCoordX = new_dCalcX;
					dualCoordY = new_dCalcY;
					dualCoordZ = new_dCalcZ;
				}
			} else {
				// sidePlaced is 2 here, so the single-block type is 6.
				this.type = sidePlaced + 4;
			}
		} else if(sidePlaced > 2) {
			// Arguments 2 to 5 arrive here as 3 to 6, giving types 11 to 14.
			this.type = sidePlaced + 8;
		}
		// Only bottom halves own the portalInfo record for their owner and colour; a top half
		// leaves the record and the checkpoint untouched.
		if(!isTop) {
			if(mod_PortalGun.getMapBool(getMapString("S"))) {
				int new_oldX = mod_PortalGun.getMapInt(getMapString("X"));
				int new_oldY = mod_PortalGun.getMapInt(getMapString("Y"));
				int new_oldZ = mod_PortalGun.getMapInt(getMapString("Z"));
				if(world.getTypeId(new_oldX, new_oldY, new_oldZ) == mod_PortalGun.PortalMod.id) {
					Portal_TileEntityPortal oldPortal = (Portal_TileEntityPortal) world.getTileEntity(new_oldX, new_oldY, new_oldZ);
					// The old portal is removed only when its colour and owner match and it is
					// more than 10 blocks from this one. A nearer one keeps its block, but the
					// record below is overwritten all the same.
					if(oldPortal != null && oldPortal.colour == this.colour && oldPortal.owner.equals(this.owner)&& getDistance(oldPortal.x, oldPortal.y,oldPortal.z) > 10) {
						// A dual bottom half also has its partner block cleared before its own
						// block.
						if(oldPortal.isDual && !oldPortal.isTop) {
							world.setTypeId(oldPortal.dualCoordX, oldPortal.dualCoordY, oldPortal.dualCoordZ, 0);
						}
						world.makeSound(oldPortal.x + 0.5F, oldPortal.y + 0.5F, oldPortal.z + 0.5F, "portalgun.portal_close", 0.4F, 1.0F);
						world.setTypeId(oldPortal.x, oldPortal.y, oldPortal.z, 0);
					}
				}
			}
			// These keys are what findPair's fallback and the next setupType of this colour read.
			// For owner def and colour 2 they are def2S, def2X, def2Y and def2Z.
			mod_PortalGun.portalInfo.put(getMapString("S"), true);
			mod_PortalGun.portalInfo.put(getMapString("X"), x);
			mod_PortalGun.portalInfo.put(getMapString("Y"), y);
			mod_PortalGun.portalInfo.put(getMapString("Z"), z);
			// Copies the global checkpoint so it is saved with this portal; a restores it through
			// setNewCheckpoint.
			if(mod_PortalGun.hasCheckpoint) {
				holdChk = true;
				chkX = mod_PortalGun.chkX;
				chkY = mod_PortalGun.chkY;
				chkZ = mod_PortalGun.chkZ;
			}
		}
		this.isTop = isTop;
		if(teSpawner != null) {
			this.onSpawner = true;
			this.teSpawner = teSpawner;
		}
		setup = true;
		// Refreshes powered now that teSpawner is known, because isPowered shifts the tested
		// position by the spawner's type.
		isPowered(x, y, z);
		// Sends this portal's own l() packet first, then the owner's packet from
		// updatePortalsStatus.
		ModLoaderMp.SendPacketToAll(mod_PortalGun.getInstance(), (Packet230ModLoader) l());
		ModLoaderMp.SendPacketToAll(mod_PortalGun.getInstance(), mod_PortalGun.updatePortalsStatus(owner));
	}
	
	/**
	 * Scans every registered portal with the same owner that is not a top half. The first one of
	 * the other colour becomes the pair: any portal it was already linked to is removed, and each
	 * side stores the other's coordinates. Same-colour portals met before that, and every match
	 * after it, are removed with a close sound. If the scan finds no pair, the other colour's
	 * portalInfo record is tried.
	 */
	public void findPair(World world) {
		boolean foundPair = false;
		for(int i = 0; i < mod_PortalGun.portalTileEntities.size(); i++) {
			TileEntity tile_entity = (TileEntity) mod_PortalGun.portalTileEntities.get(i);
			if(tile_entity instanceof Portal_TileEntityPortal) {
				Portal_TileEntityPortal portal = (Portal_TileEntityPortal) tile_entity;
                // Top halves and other owners are ignored; a top half uses its bottom half's pair
                // in portalEntity.
                if(portal != this && portal.owner.equals(this.owner) && !portal.isTop) {
                	if(!foundPair) {
	                	if(portal.colour != this.colour) {
	                		// If the chosen portal already had a pair, that block is cleared,
	                		// along with its partner block when it is dual.
	                		if(portal.pairSpawned) {
                        		TileEntity old_ent = world.getTileEntity(portal.pairCoordX, portal.pairCoordY, portal.pairCoordZ);
                        		if(old_ent != null && old_ent instanceof Portal_TileEntityPortal && ((Portal_TileEntityPortal) old_ent).isDual) {
                        			world.setTypeId(((Portal_TileEntityPortal) old_ent).dualCoordX, ((Portal_TileEntityPortal) old_ent).dualCoordY, ((Portal_TileEntityPortal) old_ent).dualCoordZ, 0);
                        		}
                            	world.makeSound((double)portal.pairCoordX + .5F, (double)portal.pairCoordY + .5F, (double)portal.pairCoordZ + .5F, "portalgun.portal_close", .4F, 1.0F);
                            	world.setTypeId(portal.pairCoordX, portal.pairCoordY, portal.pairCoordZ, 0);
	                		}
	    					// Links are written both ways, so either portal can find the other in
	    					// portalEntity without another scan.
	    					portal.pairSpawned = true;
	    					portal.pairCoordX = this.x;
	    					portal.pairCoordY = this.y;
	    					portal.pairCoordZ = this.z;
	    					pairSpawned = true;
	    					pairCoordX = portal.x;
	    					pairCoordY = portal.y;
	    					pairCoordZ = portal.z;
	                		foundPair = true;
	                	} else {
                    		world.setTypeId(portal.x, portal.y, portal.z, 0);
                    		if(portal.isDual) {
                    			world.setTypeId(portal.dualCoordX, portal.dualCoordY, portal.dualCoordZ, 0);
                    		}
                    		world.makeSound((double)portal.x + .5F, (double)portal.y + .5F, (double)portal.z + .5F, "portalgun.portal_close", .4F, 1.0F);
	                	}
                	} else {
                		// Once a pair is found, any later same-owner bottom half in the list is
                		// removed whatever its colour.
                		if(portal.isDual) {
                			world.setTypeId(portal.dualCoordX, portal.dualCoordY, portal.dualCoordZ, 0);
                		}
                		world.makeSound((double)portal.x + .5F, (double)portal.y + .5F, (double)portal.z + .5F, "portalgun.portal_close", .4F, 1.0F);
                        world.setTypeId(portal.x, portal.y, portal.z, 0);
                	}
                }
			}
		}
		// Fallback: getMapString with swap 1 builds the other colour's keys, for example def1X for
		// a colour-2 portal of owner def. The stored position must still hold the portal block.
		if(!foundPair && !this.isTop && mod_PortalGun.getMapBool(getMapString("S", 1)) &&
    	world.getTypeId(mod_PortalGun.getMapInt(getMapString("X", 1)), mod_PortalGun.getMapInt(getMapString("Y", 1)), mod_PortalGun.getMapInt(getMapString("Z", 1))) == mod_PortalGun.PortalMod.id) {
    		TileEntity switchedPortal = world.getTileEntity(mod_PortalGun.getMapInt(getMapString("X", 1)), mod_PortalGun.getMapInt(getMapString("Y", 1)), mod_PortalGun.getMapInt(getMapString("Z", 1)));
    		// Compares owners with a test that tolerates null and skips top halves, then links
    		// both portals as in the scan, clearing any earlier pair of the found portal.
    		if(switchedPortal != null &&
    		!((Portal_TileEntityPortal) switchedPortal).isTop && (this.owner == null ? ((Portal_TileEntityPortal) switchedPortal).owner == null : this.owner.equals(((Portal_TileEntityPortal) switchedPortal).owner))) {
    			if(((Portal_TileEntityPortal) switchedPortal).pairSpawned) {
            		TileEntity old_ent = world.getTileEntity(((Portal_TileEntityPortal) switchedPortal).pairCoordX, ((Portal_TileEntityPortal) switchedPortal).pairCoordY, ((Portal_TileEntityPortal) switchedPortal).pairCoordZ);
            		if(old_ent != null && old_ent instanceof Portal_TileEntityPortal && ((Portal_TileEntityPortal) old_ent).isDual) {
            			world.setTypeId(((Portal_TileEntityPortal) old_ent).dualCoordX, ((Portal_TileEntityPortal) old_ent).dualCoordY, ((Portal_TileEntityPortal) old_ent).dualCoordZ, 0);
            		}
	        		world.makeSound((double)((Portal_TileEntityPortal) switchedPortal).pairCoordX + .5F, (double)((Portal_TileEntityPortal) switchedPortal).pairCoordY + .5F, (double)((Portal_TileEntityPortal) switchedPortal).pairCoordZ + .5F, "portalgun.portal_close", .4F, 1.0F);
	                world.setTypeId(((Portal_TileEntityPortal) switchedPortal).pairCoordX, ((Portal_TileEntityPortal) switchedPortal).pairCoordY, ((Portal_TileEntityPortal) switchedPortal).pairCoordZ, 0);
    			}
				((Portal_TileEntityPortal) switchedPortal).pairSpawned = true;
				((Portal_TileEntityPortal) switchedPortal).pairCoordX = this.x;
				((Portal_TileEntityPortal) switchedPortal).pairCoordY = this.y;
				((Portal_TileEntityPortal) switchedPortal).pairCoordZ = this.z;
				pairSpawned = true;
				pairCoordX = ((Portal_TileEntityPortal) switchedPortal).x;
				pairCoordY = ((Portal_TileEntityPortal) switchedPortal).y;
				pairCoordZ = ((Portal_TileEntityPortal) switchedPortal).z;
				foundPair = true;
    		}
    	}
	}
	
	/**
	 * For a dual portal, reports power if either half is powered, finding the partner through
	 * dualCoord. If no tile entity is there, only this block's flag counts.
	 */
	public boolean wasPowered() {
		if(this.isDual) {
			TileEntity dual = world.getTileEntity(dualCoordX, dualCoordY, dualCoordZ);
			if(dual != null) {
				return this.powered || ((Portal_TileEntityPortal)dual).powered;
			}
		}
		return this.powered;
	}
	
	/**
	 * Tests the given position. For a portal on a spawner, it tests a neighbour instead when
	 * world.o passes for that neighbour: one up for spawner types below 6, one down for 6 to 10, z
	 * + 1 or z - 1 for 11 or 12, and x + 1 or x - 1 for 13 or 14. The result is stored in powered
	 * and returned.
	 */
	public boolean isPowered(int x2, int y2, int z2) {
		int new_x2 = x2;
		int new_y2 = y2;
		int new_z2 = z2;
		if(teSpawner != null) {
			if(teSpawner.type < 6 && world.o(x2, y2 + 1, z2)) {
				new_y2 = y2 + 1;
			} else if(teSpawner.type < 11 && teSpawner.type > 5 && world.o(x2, y2 - 1, z2)) {
				new_y2 = y2 - 1;
			} else if(teSpawner.type == 11 && world.o(x2, y2, z2 + 1)) {
				new_z2 = z2 + 1;
			} else if(teSpawner.type == 12 && world.o(x2, y2, z2 - 1)) {
				new_z2 = z2 - 1;
			} else if(teSpawner.type == 13 && world.o(x2 + 1, y2, z2)) {
				new_x2 = x2 + 1;
			} else if(teSpawner.type == 14 && world.o(x2 - 1, y2, z2)) {
				new_x2 = x2 - 1;
			}
		}
		powered = world.isBlockIndirectlyPowered(new_x2, new_y2, new_z2);
		return powered;
	}
	
	/**
	 * Folds the dual codes onto their single-block code: 3 becomes 1 and 8 becomes 6, while 1, 6
	 * and 11 to 14 pass through unchanged.
	 */
	public int getBaseType(int oldType) {
		int newType = oldType;
		if(oldType > 1 && oldType < 6) {
			newType = 1;
		} else if(oldType > 6 && oldType < 11) {
			newType = 6;
		}
		return newType;
	}
	
	/**
	 * Measures from this block's centre (x + 0.5, y + 0.5, z + 0.5) to the entity's loc values and
	 * passes the squared sum to MathHelper.c.
	 */
	public float getDistanceToEntity(Entity entity)
    {
        float f = (float)((x + 0.5F) - entity.locX);
        float f1 = (float)((y + 0.5F) - entity.locY);
        float f2 = (float)((z + 0.5F) - entity.locZ);
        return MathHelper.c(f * f + f1 * f1 + f2 * f2);
    }
	
	/**
	 * Decides whether an entity in the search box should pass through, given this portal's base
	 * type in oldType. It compares the centre of the entity's bounding box with this block's
	 * centre and combines those offsets with the entity's motion. Pellets and arrows get their own
	 * rules.
	 */
	public boolean isSuitable(Entity entity, int oldType) {
    	double d = 0;
    	double d1 = 0; 
    	// d is the average of the box's d and a fields minus the block centre on x; d1 does the
    	// same on z with f and c. An average of x + 0.7 gives d = 0.2.
    	d += entity.boundingBox.d + entity.boundingBox.a;
    	d /= 2;
    	d -= x;
    	d -= 0.5;
    	d1 += entity.boundingBox.f + entity.boundingBox.c;
    	d1 /= 2;
    	d1 -= z;
    	d1 -= 0.5;
    	// The square root of a square is the absolute value, so d2 = |d| + |d1|. With d = 0.2 and
    	// d1 = -0.3 it is 0.5, which already fails the floor rule's limit of 0.47.
    	double d2 = Math.sqrt(Math.pow(d, 2D)) + Math.sqrt(Math.pow(d1, 2D));
		// d3 is the vertical offset of the average of the e and b fields from the block centre.
		// Below, each !(a >= b) means a < b, so the first floor rule reads: type 1, d2 below 0.47,
		// d3 above -0.5 and motY above 0.08.
		double d3 = 0;
        d3 += entity.boundingBox.e + entity.boundingBox.b;
        d3 /= 2;
        d3 -= y;
        d3 -= 0.5;
        // ONTO FLOOR
        if((type == 1 && !(d2 >= 0.47) && !(d3 <= -0.5) && !(entity.motY <= 0.08)) 
        || (oldType == 1 && !(d3 <= -0.5) && !(entity.motY <= 0.08) && isDual) 
        || (oldType == 1 && !(d3 <= 0.3) && !(entity.motY <= 0.08) && entity instanceof Portal_EntityPellet)) {
        	return true;
        // ONTO CEILING
        } else if((type == 6 && !(d2 >= 0.47) && !(d3 >= 0.7) && !(entity.motY >= 0.1) && !(entity instanceof Portal_EntityPellet) && !(entity instanceof EntityArrow)) 
        || (type == 6 && !(d2 >= 0.45) && !(d3 >= 1.4) && !(entity.motY >= -0.5)) 
        || (type == 6 && !(d2 >= 0.45) && !(entity.motY >= -1.0)) 
        || (oldType == 6 && isDual && !(d3 >= 0.7) && !(entity.motY >= 0.1) && !(entity instanceof Portal_EntityPellet))
        || (oldType == 6 && isDual && !(d3 >= 1.4) && !(entity.motY >= -0.5)) 
        || (oldType == 6 && isDual && !(entity.motY >= -1.0)) 
        || (oldType == 6 && !(d3 >= 0.7) && !(entity.motY >= -0.1) && entity instanceof Portal_EntityPellet) 
        || (oldType == 6 && !(d3 >= 0.7) && !(entity.motY >= -0.1) && entity instanceof EntityArrow)) {
        	return true;
        // ONTO WALLS
        } else if((oldType > 10 && !isTop && !(d2 >= 0.4) && !(d3 <= 0)) 
        || (oldType > 10 && isTop && !(d2 >= 0.4) && !(d3 >= 0.39))
        || (oldType > 10 && entity instanceof Portal_EntityPellet)
        || (oldType > 10 && entity instanceof EntityArrow)) {
        	// For a pellet on a wall, only the offset across the wall and the motion toward it
        	// decide. With type 11 it passes when d1 lies between -0.2 and 0.4 and motZ exceeds
        	// 0.1.
        	if(oldType == 11 && entity instanceof Portal_EntityPellet) {
        		if((d1 > -0.2 && d1 < 0.4 && entity.motZ > 0.1)) {
		        	return true;
		        }
        		return false;
        	} else if(oldType == 12 && entity instanceof Portal_EntityPellet) {
        		if((d1 < 0.2 && d1 > -0.4 && entity.motZ < -0.1)) {
		        	return true;
		        }
        		return false;
        	} else if(oldType == 13 && entity instanceof Portal_EntityPellet) {
        		if((d > -0.2 && d < 0.4 && entity.motX > 0.1)) {
		        	return true;
		        }
        		return false;
        	} else if(oldType == 14 && entity instanceof Portal_EntityPellet) {
        		if((d < 0.2 && d > -0.4 && entity.motX < -0.1)) {
		        	return true;
		        }
        		return false;
        	}
        	// Other entities on a wall pass when they are more than 0.149 past the centre toward
        	// the wall's side, or within 0.3 and moving faster than 0.1 that way. For type 11, d1
        	// = 0.2 passes whatever motZ is. Both isTop branches return true.
        	if(oldType == 11) {
	        	if((d1 > 0 && d1 < 0.3 && entity.motZ > 0.1) || d1 > 0.149) {
	        		if(isTop) {
	        			return true;
	        		} else {
	        			return true;
	        		}
	        	}
	        	return false;
        	} else if(oldType == 12) {
	        	if((d1 < -0 && d1 > -0.3 && entity.motZ < -0.1) || d1 < -0.149) {
	        		if(isTop) {
	        			return true;
	        		} else {
	        			return true;
	        		}
	        	}
	        	return false;
        	} else if(oldType == 13) {
	        	if((d > 0 && d < 0.3 && entity.motX > 0.1) || d > 0.149) {
	        		if(isTop) {
	        			return true;
	        		} else {
	        			return true;
	        		}
	        	}
	        	return false;
        	} else if(oldType == 14) {
	        	if((d < 0 && d > -0.3 && entity.motX < -0.1) || d < -0.149) {
	        		if(isTop) {
	        			return true;
	        		} else {
	        			return true;
	        		}
	        	}
	        	return false;
        	}
        	// An oldType above 14 that passes the outer wall test is accepted without a direction
        	// check.
        	return true;
        }
		return false;
	}
    
    /**
     * Returns one corner coordinate of the box that h_ searches: dim 0, 1 and 2 pick x, y and z,
     * and minDimensions picks the low corner. Base type 1 spans y - 4 to y + 1 and 6 spans y to y
     * + 5. Type 11 spans z - 4 to z + 1, 12 spans z to z + 5, 13 spans x - 4 to x + 1 and 14 spans
     * x to x + 5.
     */
    public double getBBAccordingToType(int dim, boolean minDimensions) {
    	int newType = getBaseType(type);
        if(minDimensions) {
            if(newType == 1) {
				if(dim == 0) {
    				return x;
    			} else if(dim == 1) {
    				return y - 4;
    			} else if(dim == 2) {
    				return z;
    			}
            } else if(newType == 6) {
            	if(dim == 0) {
    				return x;
    			} else if(dim == 1) {
    				return y;
    			} else if(dim == 2) {
    				return z;
    			}
            } else if(newType > 10) {
    			if(dim == 1) {
    				return y;
    			}
    			if(newType == 11) {
    				if(dim == 0) {
    					return x;
    				} else if(dim == 2) {
    					return z - 4;
    				}
    			} else if(newType == 12) {
    				if(dim == 0) {
    					return x;
    				} else if(dim == 2) {
    					return z;
    				}
    			} else if(newType == 13) {
    				if(dim == 0) {
    					return x - 4;
    				} else if(dim == 2) {
    					return z;
    				}
    			} else if(newType == 14) {
    				if(dim == 0) {
    					return x;
    				} else if(dim == 2) {
    					return z;
    				}
    			}
    		}
    	} else {
    		if(newType == 1) {
    			if(dim == 0) {
    				return x + 1;
    			} else if(dim == 1) {
    				return y + 1;
    			} else if(dim == 2) {
    				return z + 1;
    			}
            } else if(newType == 6) {
            	if(dim == 0) {
    				return x + 1;
    			} else if(dim == 1) {
    				return y + 5;
    			} else if(dim == 2) {
    				return z + 1;
    			}
            } else if(newType > 10) {
    			if(dim == 1) {
    				return y + 1;
    			}
    			if(newType == 11) {
    				if(dim == 0) {
    					return x + 1;
    				} else if(dim == 2) {
    					return z + 1;
    				}
    			} else if(newType == 12) {
    				if(dim == 0) {
    					return x + 1;
    				} else if(dim == 2) {
    					return z + 5;
    				}
    			} else if(newType == 13) {
    				if(dim == 0) {
    					return x + 1;
    				} else if(dim == 2) {
    					return z + 1;
    				}
    			} else if(newType == 14) {
    				if(dim == 0) {
    					return x + 5;
    				} else if(dim == 2) {
    					return z + 1;
    				}
    			}
    		}
    	}
    	// Reached for any dim or type not matched above, such as type -1 before setup, so the
    	// bound falls back to x.
    	return x;
    }
    
    /**
     * Builds the box from the six getBBAccordingToType corners and passes it to world.b with a
     * null entity. Each entity in the returned list goes through portalEntity in list order.
     */
    public void h_() {
    	List list = world.b(((Entity)null), AxisAlignedBB.b(getBBAccordingToType(0, true), getBBAccordingToType(1, true), getBBAccordingToType(2, true), getBBAccordingToType(0, false), getBBAccordingToType(1, false), getBBAccordingToType(2, false)));
    	if(list.size() > 0) {
            for(int i1 = 0; i1 < list.size(); i1++) {
            	Entity entity = (Entity)list.get(i1);
            	portalEntity(entity);
            }
    	}
    }
    
    /**
     * Moves one entity from this portal to its pair; a top half uses the pair of its bottom half.
     * With no pair yet, a bottom half calls findPair and the entity stays put. Otherwise, once
     * isSuitable accepts the entity, it is placed at the pair and its motion is turned by the two
     * type codes. Clients get enter and exit packets, and players, pellets and arrows get their
     * own updates. JustUsedPortal is cleared on every exit path except the first three returns.
     */
    public void portalEntity(Entity entity) {
    	if(world.isStatic) {
    		return;
    	}
    	if(entity instanceof Portal_EntityAPG || entity instanceof Portal_EntityPortalBall) {
    		return;
    	}
    	// The flag is set before an entity is moved and cleared at the end, so a call made while
    	// it is set does nothing.
    	if(Portal_BlockPortal.JustUsedPortal) {
    		return;
    	}
        // Yaw and pitch are saved so that a Portal_EntityTurret gets them back at the end, undoing
        // the yaw turns below.
        float f = entity.yaw;
        float f1 = entity.pitch;
    	// This placeholder is replaced by the bottom half's tile entity on the top-half path and
    	// is not read otherwise.
    	Portal_TileEntityPortal newPortal = new Portal_TileEntityPortal();
    	boolean entered = false;
    	boolean viaTop = false;
    	// A top half finds its bottom half with the same offsets setupType used for dualCoord:
    	// type 2 or 7 looks at x - 1, and a non-dual top half looks one block down.
    	if(isTop) {
    		int topX = x;
    		int topY = y;
    		int topZ = z;
    		if(type == 2 || type == 7) {
    			topX = topX - 1;	
    		} else if(type == 3 || type == 8) {
    			topZ = topZ - 1;
    		} else if(type == 4 || type == 9) {
    			topX = topX + 1;
    		} else if(type == 5 || type == 10) {
    			topZ = topZ + 1;
    		} else {
    			topY = topY - 1;
    		}
    		newPortal = (Portal_TileEntityPortal) world.getTileEntity(topX, topY, topZ);
    		if(newPortal == null || !(newPortal instanceof Portal_TileEntityPortal)) {
    			Portal_BlockPortal.JustUsedPortal = false;
    			return;
    		}
        	// A top half only passes entities on when its bottom half is already paired; it never
        	// calls findPair itself.
        	entered = newPortal.pairSpawned;
        	viaTop = true;
    	} else {
    		entered = pairSpawned;
    	}
    	if(entered) {
    		TileEntity tile_entity = null;
    		if(viaTop) {
    			tile_entity = world.getTileEntity(((Portal_TileEntityPortal)newPortal).pairCoordX, ((Portal_TileEntityPortal)newPortal).pairCoordY, ((Portal_TileEntityPortal)newPortal).pairCoordZ);
    		} else {
    			tile_entity = world.getTileEntity(pairCoordX, pairCoordY, pairCoordZ);
    		}
    		// For a bottom half this clears pairSpawned, so its next contact runs findPair. On the
    		// top-half path, the bottom half's flag is left as it is.
    		if(tile_entity == null || !(tile_entity instanceof Portal_TileEntityPortal)) {
        		Portal_BlockPortal.JustUsedPortal = false;
    			pairSpawned = false;
    			return;
    		}
    		Portal_TileEntityPortal pair_portal = (Portal_TileEntityPortal) tile_entity;
    		int oldType = type;
    		int pairOldType = ((Portal_TileEntityPortal)pair_portal).type;
    		boolean padding = false;
    		// padding is set when entering through a top half and the pair has type 2–5 or 7–10,
    		// or is a wall portal while this is a top half. Then a dual pair exits one block over,
    		// and a pellet leaving a wall pair is placed a block higher.
    		if(viaTop && ((pairOldType > 1 && pairOldType < 6) || (pairOldType > 6 && pairOldType < 11) || (pairOldType > 10 && this.isTop))) {
    			padding = true;
    		}
    		int baseType = getBaseType(type);
    		int pairBaseType = getBaseType(((Portal_TileEntityPortal) pair_portal).type);
    		int posX = pair_portal.x;
    		int posY = pair_portal.y;
    		int posZ = pair_portal.z;
    		// The shift mirrors the bottom-half dualCoord offsets, so a pair of type 2 at x exits
    		// at x + 1, where its top half sits.
    		if(padding) {
    			if(((Portal_TileEntityPortal)pair_portal).type == 2 || ((Portal_TileEntityPortal)pair_portal).type == 7) {
    				posX = posX + 1;
    			} else if(((Portal_TileEntityPortal)pair_portal).type == 3 || ((Portal_TileEntityPortal)pair_portal).type == 8) {
    				posZ = posZ + 1;
    			} else if(((Portal_TileEntityPortal)pair_portal).type == 4 || ((Portal_TileEntityPortal)pair_portal).type == 9) {
    				posX = posX - 1;
    			} else if(((Portal_TileEntityPortal)pair_portal).type == 5 || ((Portal_TileEntityPortal)pair_portal).type == 10) {
    				posZ = posZ - 1;
    			}
    		}
    		// Horizontal motion is saved before any change, because the turning code below reads
    		// these copies while it overwrites entity.motX and motZ.
    		double motX = entity.motX;
    		double motZ = entity.motZ;
    		// isSuitable gets this portal's base type, while the turning branches below compare
    		// the full codes of both portals.
    		if(isSuitable(entity, baseType)) {
        		Portal_BlockPortal.JustUsedPortal = true;
        		// Tells clients to play the entry effect at the entity
        		float enterData[] = new float[3];
        		String enterSound[] = new String[1];
        		enterData[0] = (float) entity.locX;
        		enterData[1] = (float) entity.locY - entity.height;
        		enterData[2] = (float) entity.locZ;
        		enterSound[0] = "portalgun.portal_enter";
        		Packet230ModLoader enterPacket = new Packet230ModLoader();
        		enterPacket.packetType = 13;
        		enterPacket.dataFloat = enterData;
        		enterPacket.dataString = enterSound;
            	ModLoaderMp.SendPacketToAll(mod_PortalGun.getInstance(), enterPacket);
    			world.makeSound(entity, "portalgun.portal_enter", 0.4F, 1.0F);
                // Pellets entering base type 1 or 6 have motX and motZ zeroed and bounced reset,
                // though some turning branches below write the saved values back.
                if(entity instanceof Portal_EntityPellet) {
                	if(baseType == 1 || baseType == 6) {
                		entity.motX = 0;
                		entity.motZ = 0;
                	}
                	((Portal_EntityPellet) entity).bounced = 0;
                }
    			// Base type 1 to base type 1: the entity is placed 0.82 below the pair block's y
    			// at its centre, with motY reversed.
    			if(baseType == 1) {
    				if(pairBaseType == 1) {
    	    			setPosition(entity, posX + 0.5, posY - 0.82, posZ + 0.5);
    	            	entity.motY = -entity.motY;
    	            	// fallDistance becomes 2 - 4·motY²: 2 at rest, 1 for motY 0.5 and -2 for
    	            	// motY 1.0.
    	            	entity.fallDistance = (float) -(entity.motY * entity.motY * 4 - 2);
    	    			// Turns the saved motion by the angle between the two facing codes. With
    	    			// pair type 2 and this type 3, motX 0.2 and motZ 0 become motZ 0.2 and
    	    			// motX 0, and yaw gains 90. Equal or opposite codes leave the motion as it
    	    			// was.
    	    			if(((Portal_TileEntityPortal)pair_portal).type == 2) {
    	    				if(this.type == 2) {
    							entity.motZ = motZ;
    	    				} else if(this.type == 3) {
    	    					entity.motZ = motX;
    	    					entity.motX = -motZ;
    							entity.yaw += 90;
    	    				} else if(this.type == 4) {
    	    					entity.motX = motX;
    	    				} else if(this.type == 5) {
    	    					entity.motZ = motX;
    	    					entity.motX = -motZ;
    							entity.yaw += 270;
    	    				}
    	            	} else if(((Portal_TileEntityPortal)pair_portal).type == 3) {
    	            		if(this.type == 3) {
    	            			entity.motX = motX;
    	    				} else if(this.type == 4) {
    	    					entity.motZ = -motX;
    	    					entity.motX = motZ;
    							entity.yaw += 90;
    	    				} else if(this.type == 5) {
    	    					entity.motZ = motZ;
    	    				} else if(this.type == 2) {
    	    					entity.motZ = -motX;
    	    					entity.motX = motZ;
    							entity.yaw += 270;
    	    				}
    	            	} else if(((Portal_TileEntityPortal)pair_portal).type == 4) {
    	            		if(this.type == 4) {
    	            			entity.motZ = motZ;
    	    				} else if(this.type == 5) {
    	    					entity.motZ = motX;
    	    					entity.motX = -motZ;
    							entity.yaw += 90;
    	    				} else if(this.type == 2) {
    	    					entity.motX = motX;
    	    				} else if(this.type == 3) {
    	    					entity.motZ = motX;
    	    					entity.motX = -motZ;
    							entity.yaw += 270;
    	    				}
    	            	} else if(((Portal_TileEntityPortal)pair_portal).type == 5) {
    	            		if(this.type == 5) {
    	            			entity.motX = motX;
    	    				} else if(this.type == 2) {
    	    					entity.motZ = -motX;
    	    					entity.motX = motZ;
    							entity.yaw += 90;
    	    				} else if(this.type == 3) {
    	    					entity.motZ = motZ;
    	    				} else if(this.type == 4) {
    	    					entity.motZ = -motX;
    	    					entity.motX = motZ;
    							entity.yaw += 270;
    	    				}
    	            	}
    				} else if(pairBaseType == 6) {
    					// Into a base-6 pair, non-pellets gain 0.42 upward motion and the matching
    					// fallDistance, and the entity is placed 0.18 above the pair block's y.
    					if(!(entity instanceof Portal_EntityPellet)) {
        	    			entity.motY += 0.42;
	    	            	entity.fallDistance = (float) -(entity.motY * entity.motY * 4 - 2);
    					}
    	    			setPosition(entity, posX + 0.5, posY + 0.18, posZ + 0.5);
    	    			// This table is shifted one step from the floor-to-floor one. Pair 7 with
    	    			// this type 2 matches no branch and keeps the motion, this type 4 reverses
    	    			// both axes with yaw + 180, and 3 or 5 swap the axes with yaw + 270 or +
    	    			// 90.
    	    			if(((Portal_TileEntityPortal)pair_portal).type == 7) {
    	    				if(this.type == 3) {
    							entity.motZ = -motX;
    	    					entity.motX = motZ;
    							entity.yaw += 270;
    	    				} else if(this.type == 4) {
    	    					entity.motZ = -motZ;
    	    					entity.motX = -motX;
    							entity.yaw += 180;
    	    				} else if(this.type == 5) {
    	    					entity.motZ = motX;
    	    					entity.motX = -motZ;
    							entity.yaw += 90;
    	    				}
    	            	} else if(((Portal_TileEntityPortal)pair_portal).type == 8) {
    	            		if(this.type == 4) {
    	            			entity.motZ = -motX;
    	    					entity.motX = motZ;
    							entity.yaw += 270;
    	    				} else if(this.type == 5) {
    	    					entity.motZ = -motZ;
    	    					entity.motX = -motX;
    							entity.yaw += 180;
    	    				} else if(this.type == 2) {
    	    					entity.motZ = motX;
    	    					entity.motX = -motZ;
    							entity.yaw += 90;
    	    				}
    	            	} else if(((Portal_TileEntityPortal)pair_portal).type == 9) {
    	            		if(this.type == 5) {
    	            			entity.motZ = -motX;
    	    					entity.motX = motZ;
    							entity.yaw += 270;
    	    				} else if(this.type == 2) {
    	    					entity.motZ = -motZ;
    	    					entity.motX = -motX;
    							entity.yaw += 180;
    	    				} else if(this.type == 3) {
    	    					entity.motZ = motX;
    	    					entity.motX = -motZ;
    							entity.yaw += 90;
    	    				}
    	            	} else if(((Portal_TileEntityPortal)pair_portal).type == 10) {
    	            		if(this.type == 2) {
    	            			entity.motZ = -motX;
    	    					entity.motX = motZ;
    							entity.yaw += 270;
    	    				} else if(this.type == 3) {
    	    					entity.motZ = -motZ;
    	    					entity.motX = -motX;
    							entity.yaw += 180;
    	    				} else if(this.type == 4) {
    	    					entity.motZ = motX;
    	    					entity.motX = -motZ;
    							entity.yaw += 90;
    	    				}
    	            	}
    				} else if(pairBaseType > 10) {
    					// Into a wall pair, vertical motion becomes motion out of the wall. After
    					// motX and motZ are cleared, pair type 11 gives motZ = -motY - 0.3, so
    					// motY -0.5 yields 0.2. motY and fallDistance are then zeroed. Pellets use
    					// 0 instead of 0.3 and are placed at the block centre, or a block higher
    					// with padding.
    					double base_velY = 0.3;
    					if(entity instanceof Portal_EntityPellet) {
    						if(padding) {
    				        	setPosition(entity, ((Portal_TileEntityPortal)pair_portal).x + 0.5, ((Portal_TileEntityPortal)pair_portal).y + 1.5, ((Portal_TileEntityPortal)pair_portal).z + 0.5);
    						} else {
    				        	setPosition(entity, ((Portal_TileEntityPortal)pair_portal).x + 0.5, ((Portal_TileEntityPortal)pair_portal).y + 0.5, ((Portal_TileEntityPortal)pair_portal).z + 0.5);
    						}
    						base_velY = 0;
    					} else {
    						setPosition(entity, ((Portal_TileEntityPortal)pair_portal).x + 0.5, ((Portal_TileEntityPortal)pair_portal).y + 0.18, ((Portal_TileEntityPortal)pair_portal).z + 0.5);
    					}
    					setVelocity(entity, 0, entity.motY, 0);
    					// entity.c gets 180, 0, 90 or 270 for pair types 11 to 14, each time with
    					// the current pitch.
    					if(((Portal_TileEntityPortal)pair_portal).type == 11) {
    						entity.c(180, entity.pitch);
    						entity.motZ = -entity.motY - base_velY;
    					} else if(((Portal_TileEntityPortal)pair_portal).type == 12) {
    						entity.c(0, entity.pitch);
    						entity.motZ = entity.motY + base_velY;
    					} else if(((Portal_TileEntityPortal)pair_portal).type == 13) {
    						entity.c(90, entity.pitch);
    						entity.motX = -entity.motY - base_velY;
    					} else if(((Portal_TileEntityPortal)pair_portal).type == 14) {
    						entity.c(270, entity.pitch);
    						entity.motX = entity.motY + base_velY;
    					}
    					entity.motY = 0;
    					entity.fallDistance = 0;
    				}
    			} else if(baseType == 6) {
    				// Base type 6 to base type 1: the entity is placed 0.82 below the pair block
    				// with motY kept, and its horizontal motion is turned as in the
    				// floor-to-ceiling table.
    				if(pairBaseType == 1) {
    	    			setPosition(entity, posX + 0.5, posY - 0.82, posZ + 0.5);
						if(((Portal_TileEntityPortal)pair_portal).type == 2) {
		    				if(this.type == 8) {
    	            			entity.motZ = -motX;
    	    					entity.motX = motZ;
		            			entity.yaw += 270;
    	    				} else if(this.type == 9) {
    	    					entity.motZ = -motZ;
    	    					entity.motX = -motX;
    							entity.yaw += 180;
    	    				} else if(this.type == 10) {
    	    					entity.motZ = motX;
    	    					entity.motX = -motZ;
    							entity.yaw += 90;
    	    				}
		            	} else if(((Portal_TileEntityPortal)pair_portal).type == 3) {
		            		if(this.type == 9) {
		            			entity.motZ = -motX;
		    					entity.motX = motZ;
    							entity.yaw += 270;
		    				} else if(this.type == 10) {
		    					entity.motZ = -motZ;
		    					entity.motX = -motX;
    							entity.yaw += 180;
		    				} else if(this.type == 7) {
		    					entity.motZ = motX;
		    					entity.motX = -motZ;
    							entity.yaw += 90;
		    				}
		            	} else if(((Portal_TileEntityPortal)pair_portal).type == 4) {
		            		if(this.type == 10) {
		            			entity.motZ = -motX;
		    					entity.motX = motZ;
    							entity.yaw += 270;
		    				} else if(this.type == 7) {
		    					entity.motZ = -motZ;
		    					entity.motX = -motX;
    							entity.yaw += 180;
		    				} else if(this.type == 8) {
		    					entity.motZ = motX;
		    					entity.motX = -motZ;
    							entity.yaw += 90;
		    				}
		            	} else if(((Portal_TileEntityPortal)pair_portal).type == 5) {
		            		if(this.type == 7) {
		            			entity.motZ = -motX;
		    					entity.motX = motZ;
    							entity.yaw += 270;
		    				} else if(this.type == 8) {
		    					entity.motZ = -motZ;
		    					entity.motX = -motX;
    							entity.yaw += 180;
		    				} else if(this.type == 9) {
		    					entity.motZ = motX;
		    					entity.motX = -motZ;
    							entity.yaw += 90;
		    				}
		            	}
    				} else if(pairBaseType == 6) {
    					// Ceiling to ceiling: non-pellets with motY within ±0.1 get -motY + 0.42,
    					// others -motY + 0.1, so motY 0.5 becomes -0.4.
    					if(!(entity instanceof Portal_EntityPellet)) {
	        				if(entity.motY < 0.1 && entity.motY > -0.1) {
	        	        		entity.motY = -entity.motY + 0.42;
	        				} else {
	        	        		entity.motY = -entity.motY + 0.1;
	        				}
	            			entity.fallDistance = (float) -(entity.motY * entity.motY * 4 - 2);
    					}
                    	setPosition(entity, posX + 0.5, posY + 0.18, posZ + 0.5);
            			// Same table as floor to floor, with 7 to 10 in place of 2 to 5.
            			if(((Portal_TileEntityPortal)pair_portal).type == 7) {
		    				if(this.type == 7) {
    	            			entity.motZ = motZ;
    	    				} else if(this.type == 8) {
    	    					entity.motZ = motX;
    	    					entity.motX = -motZ;
    	            			entity.yaw += 90;
    	    				} else if(this.type == 9) {
    	    					entity.motX = motX;
    	    				} else if(this.type == 10) {
    	    					entity.motZ = motX;
    	    					entity.motX = -motZ;
    	            			entity.yaw += 270;
    	    				}
		            	} else if(((Portal_TileEntityPortal)pair_portal).type == 8) {
		            		if(this.type == 8) {
		            			entity.motX = motX;
		    				} else if(this.type == 9) {
		    					entity.motZ = -motX;
		    					entity.motX = motZ;
    	            			entity.yaw += 90;
		    				} else if(this.type == 10) {
		    					entity.motZ = motZ;
		    				} else if(this.type == 7) {
		    					entity.motZ = -motX;
		    					entity.motX = motZ;
    	            			entity.yaw += 270;
		    				}
		            	} else if(((Portal_TileEntityPortal)pair_portal).type == 9) {
		            		if(this.type == 9) {
		            			entity.motZ = motZ;
		    				} else if(this.type == 10) {
		    					entity.motZ = motX;
		    					entity.motX = -motZ;
    	            			entity.yaw += 90;
		    				} else if(this.type == 7) {
		    					entity.motX = motX;
		    				} else if(this.type == 8) {
		    					entity.motZ = motX;
		    					entity.motX = -motZ;
    	            			entity.yaw += 270;
		    				}
		            	} else if(((Portal_TileEntityPortal)pair_portal).type == 10) {
		            		if(this.type == 10) {
		            			entity.motX = motX;
		    				} else if(this.type == 7) {
		    					entity.motZ = motX;
		    					entity.motX = -motZ;
    	            			entity.yaw += 90;
		    				} else if(this.type == 8) {
		    					entity.motZ = motZ;
		    				} else if(this.type == 9) {
		    					entity.motZ = -motX;
		    					entity.motX = motZ;
    	            			entity.yaw += 270;
		    				}
		            	}
    				} else if(pairBaseType > 10) {
    					// Ceiling to wall keeps the sign of motY: pair type 11 gives motZ = motY -
    					// 0.6, so motY 0.2 yields -0.4. Pellets use 0 instead of 0.6.
    					double base_velY = 0.6;
    					if(entity instanceof Portal_EntityPellet) {
    						if(padding) {
    				        	setPosition(entity, ((Portal_TileEntityPortal)pair_portal).x + 0.5, ((Portal_TileEntityPortal)pair_portal).y + 1.5, ((Portal_TileEntityPortal)pair_portal).z + 0.5);
    						} else {
    				        	setPosition(entity, ((Portal_TileEntityPortal)pair_portal).x + 0.5, ((Portal_TileEntityPortal)pair_portal).y + 0.5, ((Portal_TileEntityPortal)pair_portal).z + 0.5);
    						}
    						base_velY = 0;
    					} else {
    						setPosition(entity, ((Portal_TileEntityPortal)pair_portal).x + 0.5, ((Portal_TileEntityPortal)pair_portal).y + 0.18, ((Portal_TileEntityPortal)pair_portal).z + 0.5);
    					}
    					setVelocity(entity, 0, entity.motY, 0);
    					if(((Portal_TileEntityPortal)pair_portal).type == 11) {
		    	        	entity.c(180, entity.pitch);
    						entity.motZ = (entity.motY) - base_velY;
    					} else if(((Portal_TileEntityPortal)pair_portal).type == 12) {
		    	        	entity.c(0, entity.pitch);
    						entity.motZ = (-entity.motY) + base_velY;
    					} else if(((Portal_TileEntityPortal)pair_portal).type == 13) {
		    	        	entity.c(90, entity.pitch);
    						entity.motX = (entity.motY) - base_velY;
    					} else if(((Portal_TileEntityPortal)pair_portal).type == 14) {
		    	        	entity.c(270, entity.pitch);
    						entity.motX = (-entity.motY) + base_velY;
    					}
    					entity.motY = 0;
    					entity.fallDistance = 0;
    				}
    			} else if(baseType > 10) {
    				// Wall to base type 1: motion into the wall becomes vertical. Base type 11
    				// sets motY = -motZ, so motZ 0.4 yields -0.4, and then motX and motZ are
    				// cleared.
    				if(pairBaseType == 1) {
    	    			setPosition(entity, posX + 0.5, posY - 0.82, posZ + 0.5);
    	    			if(baseType == 11) {
    	    				entity.motY = -entity.motZ;
    	    			}
    	    			if(baseType == 12) {
    	    				entity.motY = entity.motZ;
    	    			}
    	    			if(baseType == 13) {
    	    				entity.motY = -entity.motX;
    	    			}
    	    			if(baseType == 14) {
    	    				entity.motY = entity.motX;
    	    			}
    	    			setVelocity(entity, 0, entity.motY, 0);
            		}
    				// These ifs are separate rather than chained, but pairBaseType can match at
    				// most one of them.
    				if(pairBaseType == 6) {
    					// Wall to base type 6: pellets turn horizontal motion into vertical with
    					// the opposite sign to the base-1 case and are placed 0.2 above the pair
    					// block. Other entities keep their motion, are placed 0.18 above it and
    					// gain 0.42 upward.
    					if(entity instanceof Portal_EntityPellet) {
	    	            	setPosition(entity, posX + 0.5, posY + 0.2, posZ + 0.5);
	            	    	if(baseType == 11) {
		            			entity.motY = entity.motZ;
		    				}
		            	    if(baseType == 12) {
		                    	entity.motY = -entity.motZ;
		            		}
		            	    if(baseType == 13) {
		                    	entity.motY = entity.motX;
		            		}
		            	    if(baseType == 14) {
		                    	entity.motY = -entity.motX;
		            		}
		            	    setVelocity(entity, 0, entity.motY, 0);
		            		((Portal_EntityPellet) entity).bounced = 0;
    					} else {
	    	            	setPosition(entity, posX + 0.5, posY + 0.18, posZ + 0.5);
	        				entity.motY = entity.motY + 0.42;
	                    	entity.fallDistance = (float) -(entity.motY * entity.motY * 4 - 2);
    					}
    				}
    				// Wall to wall turns the saved horizontal motion by the two codes. Opposite
    				// codes such as 11 and 12, or 13 and 14, match no branch and keep the motion.
    				// Equal codes reverse the axis into the wall and add 180 to yaw.
    				if(pairBaseType > 10) {
    					if(entity instanceof Portal_EntityPellet) {
    						if(padding) {
    	    	    			setPosition(entity, posX + 0.5, posY + 1.5, posZ + 0.5);
    						} else {
    	    	    			setPosition(entity, posX + 0.5, posY + 0.5, posZ + 0.5);
    						}
    					} else {
    	    	    			setPosition(entity, posX + 0.5, posY + 0.18, posZ + 0.5);
    					}
    	    			if(pairBaseType == 11) {
    						if(baseType == 11) {
    							entity.motZ = -motZ;
    			    			entity.motX = motX;
    							entity.yaw += 180;
    			    		} 
    						if(baseType == 13) {
    							entity.motZ = -motX;
    			    			entity.motX = motZ;
    							entity.yaw += 270;
    			    		}
    						if(baseType == 14) {
    							entity.motZ = motX;
    			    			entity.motX = -motZ;
    							entity.yaw += 90;
    			    		}
    	    			} else if(pairBaseType == 12) {
    						if(baseType == 12) {
    							entity.motZ = -motZ;
    			    			entity.motX = motX;
        						entity.yaw += 180;
    			    		} 
    						if(baseType == 13) {
    							entity.motZ = motX;
    			    			entity.motX = -motZ;
								entity.yaw += 90;
    			    		} 
    						if(baseType == 14) {
    							entity.motZ = -motX;
    			    			entity.motX = motZ;
								entity.yaw += 270;
    			    		}
    	    			} else if(pairBaseType == 13) {
    						if(baseType == 11) {
    							entity.motX = -motZ;
    			    			entity.motZ = motX;
								entity.yaw += 90;
    			    		}
    						if(baseType == 12) {
    							entity.motX = motZ;
    			    			entity.motZ = -motX;
								entity.yaw += 270;
    			    		}
    						if(baseType == 13) {
    			    			entity.motX = -motX;
    			    			entity.motZ = motZ;
								entity.yaw += 180;
    			    		}
    	    			} else if(pairBaseType == 14) {
    						if(baseType == 11) {
    							entity.motX = motZ;
    			    			entity.motZ = -motX;
								entity.yaw += 270;
    			    		}
    						if(baseType == 12) {
    							entity.motX = -motZ;
    			    			entity.motZ = motX;
								entity.yaw += 90;
    			    		}
    						if(baseType == 14) {
    			    			entity.motX = -motX;
    			    			entity.motZ = motZ;
								entity.yaw += 180;
    			    		}
    	    			}
					}
    			}
    			// The pellet's id, bounced count, position and motion go to all clients as packet
    			// type 12.
    			if(entity instanceof Portal_EntityPellet) {
    				Portal_EntityPellet opt = (Portal_EntityPellet) entity;
    				// Sends the pellet's new position and motion to clients
    				int pelletInts[] = new int[] {entity.id, opt.bounced};
    				float pelletFloats[] = new float[] {
    					(float)entity.locX,
    					(float)entity.locY,
    					(float)entity.locZ,
    					(float)entity.motX,
    					(float)entity.motY,
    					(float)entity.motZ
    				};
    				Packet230ModLoader pelletPacket = new Packet230ModLoader();
    				pelletPacket.packetType = 12;
    				pelletPacket.dataInt = pelletInts;
    				pelletPacket.dataFloat = pelletFloats;
		            ModLoaderMp.SendPacketToAll(mod_PortalGun.getInstance(), pelletPacket);
    				System.out.println(entity.motX);
    				System.out.println(entity.motY);
    				System.out.println(entity.motZ);
    				System.out.println("blah");
    			}
        		// Players record stats through human.a: portal_timesPortaled by 1 and
        		// portal_distancePortaled by the bottom half's distToPair(). An EntityPlayer also gets
        		// its new position and rotation through netServerHandler.a and its motion in a
        		// Packet28EntityVelocity.
        		if(entity instanceof EntityHuman) {
        			EntityHuman human = (EntityHuman) entity;
        			human.a(mod_PortalGun.portal_timesPortaled, 1);
        			human.a(mod_PortalGun.portal_distancePortaled, viaTop ? newPortal.distToPair() : distToPair());
        			if(entity instanceof EntityPlayer) {
        	            EntityPlayer player = (EntityPlayer)entity;
        	            player.netServerHandler.a(player.locX, player.locY, player.locZ, player.yaw, player.pitch);
        	    		player.netServerHandler.sendPacket(new Packet28EntityVelocity(player.id, player.motX, player.motY, player.motZ));
        			}
        		} else if(entity instanceof EntityArrow) {
        			EntityArrow arrow = (EntityArrow) entity;
        			try {
						// Sets the private EntityArrow field at index 5 to false through ModLoader
						// and ignores any failure; shake is then cleared.
						ModLoader.setPrivateValue(EntityArrow.class, arrow, 5, false);
					} catch (Throwable e) {
					}
        			arrow.shake = 0;
        		}
        		// Tells clients to play the exit effect at the entity
        		float exitData[] = new float[3];
        		String exitSound[] = new String[1];
        		exitData[0] = (float) entity.locX;
        		exitData[1] = (float) entity.locY - entity.height;
        		exitData[2] = (float) entity.locZ;
        		exitSound[0] = "portalgun.portal_exit";
        		Packet230ModLoader exitPacket = new Packet230ModLoader();
        		exitPacket.packetType = 13;
        		exitPacket.dataFloat = exitData;
        		exitPacket.dataString = exitSound;
    			ModLoaderMp.SendPacketToAll(mod_PortalGun.getInstance(), exitPacket);
    			world.makeSound(entity, "portalgun.portal_exit", 0.4F, 1.0F);
    		}
    	} else {
    		// An unpaired bottom half tries to pair on contact; the entity is not moved during
    		// this call.
    		if(!isTop) {
    			findPair(world);
    		}
    	}
        // Restores the yaw and pitch saved at the start, so a turret faces the same way after
        // moving.
        if(entity instanceof Portal_EntityTurret) {
    		entity.yaw = f;
            entity.pitch = f1;
        }
        // Cleared on every path that reaches here, whether or not the entity was moved.
        Portal_BlockPortal.JustUsedPortal = false;
    }
    
    /**
     * Builds a portalInfo key from owner, colour and suffix. With swap 1 it uses the other colour:
     * 1 becomes 2 and any other value becomes 1. Owner def and colour 2 give def2X, or def1X when
     * swapped.
     */
    public String getMapString(String suffix, int swap) {
    	int blah = this.colour;
    	if(swap == 1) {
    		if(blah == 1) {
    			blah = 2;
    		} else {
    			blah = 1;
    		}
    	}
        String baseStr = owner + blah;
        baseStr += suffix;
		return baseStr;
	}
    
    public String getMapString(String suffix) {
    	return getMapString(suffix, 0);
    }
    
    /**
     * Scales getDistance to the pair by 100 and rounds it, so 3.456 becomes 346; a result that is
     * not positive becomes 0.
     */
    public int distToPair() {
    	int dist = (int)Math.round((getDistance(pairCoordX, pairCoordY, pairCoordZ) * 100D));
    	return dist > 0 ? dist : 0;
    }
	
	/**
	 * Passes the sum of squared differences from this block's coordinates to i, j, k to
	 * MathHelper.a.
	 */
	public double getDistance(int i, int j, int k) {
        double d = x - i;
        double d1 = y - j;
        double d2 = z - k;
        return MathHelper.a(d * d + d1 * d1 + d2 * d2);
    }

    /**
     * Returns null until setup is true. Otherwise it packs 32 ints and the owner into a packet of
     * type 5, which setupType sends to every client. The ints are the position, spawner state in
     * slots 3 to 13, the pair, dual and checkpoint coordinates, sidePlaced, colour, type, five
     * flags and cHex.
     */
    @Override
	public Packet l() {
    	if(!setup) {
    		return null;
    	}
    	int dataInt[] = new int[32];
        dataInt[0] = x;
        dataInt[1] = y;
        dataInt[2] = z;
        // Without a spawner, slots 3 to 13 keep the 0 of the new array.
        if(onSpawner && teSpawner != null) {
	        dataInt[3] = teSpawner.active ? 1 : 0;
	        dataInt[4] = teSpawner.hasPair ? 1 : 0;
	        dataInt[5] = teSpawner.superior ? 1 : 0;
	        dataInt[6] = teSpawner.canDrop ? 1 : 0;
	        dataInt[7] = teSpawner.portalPlaced ? 1 : 0;
	        dataInt[8] = teSpawner.powered ? 1 : 0;
	        dataInt[9] = teSpawner.colour;
	        dataInt[10] = teSpawner.type;
	        dataInt[11] = teSpawner.pairX;
	        dataInt[12] = teSpawner.pairY;
	        dataInt[13] = teSpawner.pairZ;
        }
        dataInt[14] = this.pairCoordX;
        dataInt[15] = this.pairCoordY;
        dataInt[16] = this.pairCoordZ;
        dataInt[17] = this.dualCoordX;
        dataInt[18] = this.dualCoordY;
        dataInt[19] = this.dualCoordZ;
        dataInt[20] = this.chkX;
        dataInt[21] = this.chkY;
        dataInt[22] = this.chkZ;
        dataInt[23] = this.sidePlaced;
        dataInt[24] = this.colour;
        dataInt[25] = this.type;
        dataInt[26] = this.isTop ? 1 : 0;
        dataInt[27] = this.isDual ? 1 : 0;
        dataInt[28] = this.pairSpawned ? 1 : 0;
        dataInt[29] = this.onSpawner ? 1 : 0;
        dataInt[30] = this.holdChk ? 1 : 0;
        dataInt[31] = this.cHex;
        String dataString[] = new String[1];
        dataString[0] = owner;
        Packet230ModLoader packet = new Packet230ModLoader();
        packet.k = true;
        packet.modId = mod_PortalGun.getInstance().getId();
        packet.packetType = 5;
        packet.dataInt = dataInt;
        packet.dataString = dataString;
        return packet;
    }
	
    /**
     * Saves the fields under their own names. colour, type and the flags are stored as bytes, and
     * powered is not saved. teSpawner is written into a nested compound, which stays empty when
     * there is no spawner.
     */
    @Override
	public void b(NBTTagCompound nbttagcompound)
    {
        super.b(nbttagcompound);
        nbttagcompound.a("pairCoordX", pairCoordX);
        nbttagcompound.a("pairCoordY", pairCoordY);
        nbttagcompound.a("pairCoordZ", pairCoordZ);
        nbttagcompound.a("dualCoordX", dualCoordX);
        nbttagcompound.a("dualCoordY", dualCoordY);
        nbttagcompound.a("dualCoordZ", dualCoordZ);
        nbttagcompound.a("chkX", chkX);
        nbttagcompound.a("chkY", chkY);
        nbttagcompound.a("chkZ", chkZ);
        nbttagcompound.a("sidePlaced", sidePlaced);
        nbttagcompound.a("colour", (byte)colour);
        nbttagcompound.a("type", (byte)type);
        nbttagcompound.a("isTop", (byte)(isTop ? 1 : 0));
        nbttagcompound.a("isDual", (byte)(isDual ? 1 : 0));
        nbttagcompound.a("pairSpawned", (byte)(pairSpawned ? 1 : 0));
        nbttagcompound.a("onSpawner", (byte)(onSpawner ? 1 : 0));
        nbttagcompound.a("holdChk", (byte)(holdChk ? 1 : 0));
        nbttagcompound.a("setup", (byte)(setup ? 1 : 0));
        nbttagcompound.setString("owner", owner);
        nbttagcompound.a("cHex", cHex);
        NBTTagCompound subCompound = new NBTTagCompound();
        if(teSpawner != null) {
        	teSpawner.b(subCompound);
        }
        nbttagcompound.a("teSpawner", subCompound);
    }
    
    /**
     * Loads what b saved and registers this tile entity in the shared list. For a bottom half it
     * also republishes position and cHex in portalInfo, so findPair's fallback and setupType can
     * find it after loading.
     */
    @Override
	public void a(NBTTagCompound nbttagcompound)
    {
        super.a(nbttagcompound);
        mod_PortalGun.portalTileEntities.add(this);
        this.pairCoordX = nbttagcompound.e("pairCoordX");
        this.pairCoordY = nbttagcompound.e("pairCoordY");
        this.pairCoordZ = nbttagcompound.e("pairCoordZ");
        this.dualCoordX = nbttagcompound.e("dualCoordX");
        this.dualCoordY = nbttagcompound.e("dualCoordY");
        this.dualCoordZ = nbttagcompound.e("dualCoordZ");
        this.sidePlaced = nbttagcompound.e("sidePlaced");
        // Masking with 0xff keeps the low eight bits, so colour and type load in the range 0 to
        // 255.
        this.colour = nbttagcompound.c("colour") & 0xff;
        this.type = nbttagcompound.c("type") & 0xff;
        this.isTop = nbttagcompound.c("isTop") == 1;
        this.onSpawner = (nbttagcompound.c("onSpawner") == 1);
        this.isDual = nbttagcompound.c("isDual") == 1;
        this.pairSpawned = nbttagcompound.c("pairSpawned") == 1;
        this.holdChk = nbttagcompound.c("holdChk") == 1;
        this.setup = nbttagcompound.c("setup") == 1;
    	this.owner = nbttagcompound.getString("owner");
    	this.cHex = nbttagcompound.e("cHex");
    	// A new spawner object is always built from the nested compound, so teSpawner is non-null
    	// after loading even when onSpawner is false.
    	this.teSpawner = new Portal_TileEntityPortalSpawner();
        NBTTagCompound nbttagcompound_sub = nbttagcompound.k("teSpawner");
        teSpawner.a(nbttagcompound_sub);
    	if(!this.isTop) {
        	mod_PortalGun.portalInfo.put(getMapString("S"), true);
        	mod_PortalGun.portalInfo.put(getMapString("C"), cHex);
    		mod_PortalGun.portalInfo.put(getMapString("X"), x);
    		mod_PortalGun.portalInfo.put(getMapString("Y"), y);
    		mod_PortalGun.portalInfo.put(getMapString("Z"), z);
        	// Checkpoint coordinates are read back only for bottom halves with holdChk set, and
        	// are then passed to setNewCheckpoint.
        	if(this.holdChk) {
            	this.chkX = nbttagcompound.e("chkX");
            	this.chkY = nbttagcompound.e("chkY");
            	this.chkZ = nbttagcompound.e("chkZ");
            	mod_PortalGun.setNewCheckpoint(this.chkX, this.chkY, this.chkZ, true);
        	}
    	}
    }
    
    /**
     * Returns cHex, as read from portalInfo in setupType or loaded by a.
     */
    public int renderColour() {
		return cHex;
	}
}
