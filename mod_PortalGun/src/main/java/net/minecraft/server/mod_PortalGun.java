/*
 * Runs the server side of a portal gun mod. At class load it reads block and item IDs from a
 * global properties file, then builds the blocks, items, statistics and achievements; the
 * constructor registers them along with recipes, entities, tile entities and render IDs. Gameplay
 * options live in static int fields: they are read from a per-world properties file on the first
 * server tick, sent to clients as packet type 0, and can be changed at run time by the pg console
 * command. Clients and server trade Packet230ModLoader messages whose packetType picks a branch in
 * HandlePacket. Portal state for each owner is kept in the shared portalInfo map and read back
 * through getMapBool and getMapInt.
 */
package net.minecraft.server;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.logging.Logger;

public class mod_PortalGun extends BaseModMp {
	/**
	 * initIDs hands some of these values to the block constructors as their second argument, such
	 * as PortalBlueRound for the portal block, PortalWeightedCube for the cube and PortalFizzler
	 * for the grid. Each starts at 0.
	 */
	public static int PortalBlueBottomID = 0;
	public static int PortalBlueTopID = 0;
	public static int PortalBlueRound = 0;
	public static int PortalOrangeBottomID = 0;
	public static int PortalOrangeTopID = 0;
	public static int PortalOrangeRound = 0;
	public static int PortalWeightedCube = 0;
	public static int PortalCompanionCube = 0;
	public static int PortalSignTick = 0;
	public static int PortalSignCross = 0;
	public static int PortalHEPCSInac = 0;
	public static int PortalHEPCSAc = 0;
	public static int PortalHEPCFInac = 0;
	public static int PortalHEPCFAc = 0;
	public static int PortalHEPTSide = 0;
	public static int PortalHEPTTopAc = 0;
	public static int PortalHEPTTopInac = 0;
	public static int PortalSpawnerID = 0;
	public static int PortalCheckpointID = 0;
	public static int PortalAFPBottom = 0;
	public static int PortalAFPTop = 0;
	public static int PortalAFPBody = 0;
	public static int PortalFizzler = 0;
	public static int PortalSignTickItem = 0;
	public static int PortalCraftLogo = 0;
	public static int PortalTurretDefective = 0;

	/**
	 * Used in every console prefix, in Version() and in the header comment of both properties
	 * files.
	 */
	public static final String version = "1.8.1v4";
	
	/**
	 * Render model IDs that the constructor fills in from ModLoader.getUniqueBlockModelID in
	 * declaration order. They read 0 until an instance has been built.
	 */
	public static int PortalRenderNum;
	public static int PortalRenderGrid;
	public static int PortalRenderHEP;
	public static int PortalRenderSign;
	public static int PortalRenderSpawner;
	public static int PortalRenderCheckpoint;
	public static int PortalRenderAFP;

	/**
	 * Gameplay options, mostly 0/1 switches. Those named in loadProperties are overwritten from
	 * the world file on the first running tick. The ones packed by getWorldPropsAsPacket are what
	 * clients receive. The pg console command can set any of them by field name.
	 */
	public static int gridMode = 1;
	/**
	 * Above 0, packet type 6 hands back guns the player is missing. At exactly 1 it also puts a
	 * KneeReplacement into the first armor slot when that slot is empty.
	 */
	public static int gunRespawn = 0;
	public static int hepMode = 1;
	public static int gunMode = 1;
	public static int swingArm = 0;
	public static int dualPortals = 1;
	public static int throughGlass = 0;
	public static int gridBox = 1;
	public static int turretMode = 1;
	public static int turretShootsGlass = 1;
	public static int turretRange = 50;
	public static int turretDrops = 0;
	public static int turretHurts = 1;
	public static int serenadeRange = 75;
	public static int portalsOverlay = 2;
	public static int autoMergeGuns = 1;
	public static int serenadeWhenSeen = 0;
	/**
	 * A value of 1 sets the difficulty of every loaded world to 0 when the world props load.
	 */
	public static int peaceful = 0;
	public static int diffLevel = -1;
	public static int autoKillAPG = 0;
	public static int differentChance = 10;
	/**
	 * Must be 1 for packet type 6 to teleport a player to a checkpoint. A checkpointMode of 2 then
	 * also moves the world spawn to the checkpoint.
	 */
	public static int enableCheckpoints = 1;
	public static int checkpointMessage = 0;
	public static int checkpointMode = 1;
	public static int checkpointErasesPortals = 0;
	public static int AFPredstone = 0;
	public static int unportalbleMode = 1;
	public static int isRadioInvincible = 0;
	public static int isResetKeyEnabled = 1;
	public static int spawnerPower = 0;
	public static int lockKeyAFP = 0;
	/**
	 * A value of 1 turns the server's allowFlight on when the world props load. A value of 0
	 * leaves it as it was.
	 */
	public static int allowFlight = 1;
	/**
	 * A value of 1 sends console() output through the server's sendMessage; any other value prints
	 * it to standard output.
	 */
	public static int logger = 1;
    /**
     * A value of 1 makes PortalGunTick call foodData.a(20, 1.0f) on every player each tick.
     */
    public static int noHunger = 0;
	/**
	 * Held as a float here but written to the world file and to clients in tenths, so 1.5 travels
	 * as 15.
	 */
	public static float turretExplosionMag = 1.5f;

	// Properties
	public static int portalblockID = 204;
	/**
	 * Block IDs. The global file replaces these defaults before initIDs uses them, because the
	 * static initializer loads it first.
	 */
	public static int portalcubeID = 205;
	public static int portalgridID = 206;
	public static int portalheptID = 207;
	public static int portalhepcID = 208;
	public static int portalsignID = 209;
	public static int portalspawnerID = 210;
	public static int portalcheckpointID = 211;
	public static int portalafpID = 212;
	/**
	 * Record items take these IDs directly instead of drawing from getNewItemID.
	 */
	public static int portalrecordID = 2013;
	public static int portalrecord2ID = 2012;
	public static int portal2recordID = 2011;
	/**
	 * Starting value for getNewItemID, which post-increments it. After initIDs it stands ten above
	 * the value it was loaded with: 13200 becomes 13210.
	 */
	public static int portalbaseitemsID = 13200;

	public static Item PortalGunBlue;
	public static Item PortalGunOrange;
	public static Item PortalGunCore;
	public static Item KneeReplacement;
	public static Item PortalHeelSpring;
	public static Item PortalRecord;
	public static Item PortalRecord2;
	public static Item Portal2Record;
	public static Item PortalFizzlerItem;
	public static Item PortalTurret;
	public static Item PortalAPG;
	public static Item PortalAFPItem;
	public static Item PortalRadio;
	
	public static Block PortalMod;
	public static Block PortalCube;
	public static Block PortalGrid;
	public static Block PortalHEPT;
	public static Block PortalHEPC;
	public static Block PortalSign;
	public static Block PortalSpawner;
	public static Block PortalCheckpoint;
	public static Block PortalAFP;
	
	public static Statistic portal_timesHealed;
	public static Statistic portal_timesPortaled;
	public static Statistic portal_timesAFP;
	public static Statistic portal_timesMEG;
	public static Statistic portal_megAKills;
	public static Statistic portal_megMKills;
	public static Statistic portal_hepAKills;
	public static Statistic portal_hepMKills;
	public static Statistic portal_turretPKills;
	public static Statistic portal_turretAKills;
	public static Statistic portal_turretMKills;
	public static Statistic portal_hepL;
	public static Statistic portal_hepC;
	public static Statistic portal_distancePortaled;

	public static Achievement portal_haveMod;
	public static Achievement portal_getGun;
	public static Achievement portal_clearInventory;
	public static Achievement portal_hepKill;
	public static Achievement portal_getComp;
	public static Achievement portal_smeltCube;
	public static Achievement portal_makeCore;
	public static Achievement portal_affair;
	public static Achievement portal_compHealed;
	public static Achievement portal_tillDeath;
	public static Achievement portal_creeperMEG;
	public static Achievement portal_makeCube;
	public static Achievement portal_altDim;
	public static Achievement portal_portalCraft;
	public static Achievement portal_turretAim;
	public static Achievement portal_turretKilled;
	public static Achievement portal_turretCollided;
	public static Achievement portal_differentTurret;
	public static Achievement portal_wifeSerenade;
	public static Achievement portal_afpDeath;
	public static Achievement portal_fizzleRadio;
	public static Achievement portal_playedSMP;
	/**
	 * Block IDs, read and written as one comma-separated string. The default holds a single 0.
	 */
	public static int[] unportalbleID = { 0 };
	
	// Keys are an owner ("def", "coopA", "coopB" or a player name) followed by
	// the portal number (1 or 2) and S (spawned), X/Y/Z (position) or C (colour).
	public static final Map portalInfo = new HashMap();
	public static List portalTileEntities = new ArrayList();
	/**
	 * setNewCheckpoint sets this flag and chkX, chkY and chkZ together.
	 */
	public static boolean hasCheckpoint = false;
	public static boolean checkForChk = false;
	public static boolean recentChkMsg = true;
	public static int chkX = 0;
	public static int chkY = 0;
	public static int chkZ = 0;
	public static int tempChkX = 0;
	public static int tempChkY = 0;
	public static int tempChkZ = 0;
	private static int keyF = 0;
	private static int keyL = 0;
	private static int keyB = 0;
	private static int keyR = 0;
	private static boolean keysLocked = false;
	private static int tickcounter = 0;
	private static float fallDist = 0f;
	public long clock;
	private static boolean portalgunswapKeyDown = false;
	private static boolean portalgunrebootKeyDown = false;
	private static boolean leftMouseDown = false;
	private static boolean rightMouseDown = false;
	private static boolean playerAlive = true;
	private static boolean foundOne = false;
	/**
	 * Cleared on the first running tick, so PortalGunTick tries loadProperties(false) on that tick
	 * and never again.
	 */
	private static boolean firstrun = true;
	/**
	 * Raised by playerAFPed().
	 */
	public static boolean playerAFPed = false;
	private static World curWorld;

	static {
		// Order matters here. loadProperties(true) only sets the ID fields, and it must run before
		// initIDs builds blocks and items from them. initAchs runs last.
		loadProperties(true);
		initIDs();
		initAchs();
	}
	
	/**
	 * Runs after the static initializer, so every block and item it registers already exists.
	 * Recipes come last and refer to items built in initIDs.
	 */
	public mod_PortalGun() {
		// Turns on the in-game tick hook, which is what makes OnTickInGame and therefore
		// PortalGunTick run.
		ModLoader.SetInGameHook(this, true, false);

		ModLoader.RegisterBlock(PortalMod);
		// Only the cube is registered with its own item class, Portal_ItemCube.
		ModLoader.RegisterBlock(PortalCube, Portal_ItemCube.class);
		ModLoader.RegisterBlock(PortalGrid);
		ModLoader.RegisterBlock(PortalHEPT);
		ModLoader.RegisterBlock(PortalHEPC);
		ModLoader.RegisterBlock(PortalSign);
		ModLoader.RegisterBlock(PortalSpawner);
		ModLoader.RegisterBlock(PortalCheckpoint);
		ModLoader.RegisterBlock(PortalAFP);
		// Seeds the spawned flags and colours for the def, coopA and coopB owners before any
		// packet reads them.
		resetPortalInfoMaps();
		
		// Turret, APG and radio get the fixed IDs 60 to 62. The falling cube and the pellet take
		// whatever ModLoader.getUniqueEntityId hands out.
		ModLoader.RegisterEntityID(Portal_EntityTurret.class, "PortalTurret", 60);
		ModLoader.RegisterEntityID(Portal_EntityAPG.class, "PortalAPG", 61);
		ModLoader.RegisterEntityID(Portal_EntityRadio.class, "PortalRadio", 62);
		ModLoader.RegisterEntityID(Portal_EntityFallingCube.class, "PortalCube", ModLoader.getUniqueEntityId());
		ModLoader.RegisterEntityID(Portal_EntityPellet.class, "PortalPellet", ModLoader.getUniqueEntityId());
		// Tracker entry IDs run from 80 to 83, one per class. The middle value is 160 for all
		// four. The last differs: Integer.MAX_VALUE for the pellet, 5 for the bullet and 1 for the
		// others.
		RegEntTracker(Portal_EntityFallingCube.class, 80, 160, 1);
		RegEntTracker(Portal_EntityPellet.class, 81, 160, Integer.MAX_VALUE);
		RegEntTracker(Portal_EntityPortalBall.class, 82, 160, 1);
		RegEntTracker(Portal_EntityBullet.class, 83, 160, 5);
		ModLoader.RegisterTileEntity(Portal_TileEntityHEPC.class, "HEPCatcher");
		ModLoader.RegisterTileEntity(Portal_TileEntityPortal.class, "PortalMod");
		ModLoader.RegisterTileEntity(Portal_TileEntityPortalSpawner.class, "PortalSpawner");
		ModLoader.RegisterTileEntity(Portal_TileEntityAFP.class, "PortalAFP");

		// Smelting chain: a cube gives the first record, and that record gives the second. A
		// turret smelts into a turret with data 2. TakenFromFurnace awards portal_smeltCube when
		// the first record is taken out.
		ModLoader.AddSmelting(PortalCube.id, new ItemStack(PortalRecord, 1));
		ModLoader.AddSmelting(PortalRecord.id, new ItemStack(PortalRecord2, 1));
		ModLoader.AddSmelting(PortalTurret.id, new ItemStack(PortalTurret, 1, 2));
		
		// The boolean argument is true only for the HEP and checkpoint models.
		PortalRenderNum = ModLoader.getUniqueBlockModelID(this, false);
		PortalRenderGrid = ModLoader.getUniqueBlockModelID(this, false);
		PortalRenderHEP = ModLoader.getUniqueBlockModelID(this, true);
		PortalRenderSign = ModLoader.getUniqueBlockModelID(this, false);
		PortalRenderSpawner = ModLoader.getUniqueBlockModelID(this, false);
		PortalRenderCheckpoint = ModLoader.getUniqueBlockModelID(this, true);
		PortalRenderAFP = ModLoader.getUniqueBlockModelID(this, false);
		
		// Crafting!
		ModLoader.AddRecipe(new ItemStack(PortalGunBlue, 1, 0),
				new Object[] { "X##",
				"DC#",
				"#X#",
				Character.valueOf('#'), Item.IRON_INGOT,
				Character.valueOf('X'), Block.OBSIDIAN,
				Character.valueOf('D'), Item.DIAMOND,
				Character.valueOf('C'), new ItemStack(PortalGunCore, 1, 0) });
		// Gun cores come in three data values. Data 0 takes one INK_SACK of data 4 plus one
		// redstone. Data 3 takes two of those dyes plus redstone. Data 4 takes one dye plus two
		// redstone. Core 0 goes into the full blue gun above, core 3 into a blue half gun and core
		// 4 into an orange half gun.
		ModLoader.AddShapelessRecipe(new ItemStack(PortalGunCore, 1, 0), new Object[] {
				new ItemStack(Item.INK_SACK, 1, 4), Item.REDSTONE });
		ModLoader.AddShapelessRecipe(new ItemStack(PortalGunCore, 1, 3), new Object[] {
				new ItemStack(Item.INK_SACK, 1, 4), new ItemStack(Item.INK_SACK, 1, 4),
				Item.REDSTONE });
		ModLoader.AddShapelessRecipe(new ItemStack(PortalGunCore, 1, 4), new Object[] {
				new ItemStack(Item.INK_SACK, 1, 4), Item.REDSTONE,
				Item.REDSTONE });
		// Two copies of the first record craft Portal2Record.
		ModLoader.AddShapelessRecipe(new ItemStack(Portal2Record, 1), new Object[] {
				new ItemStack(PortalRecord, 1), new ItemStack(PortalRecord, 1) });
		// One set of ingredients yields four checkpoint blocks.
		ModLoader.AddShapelessRecipe(new ItemStack(PortalCheckpoint, 4), new Object[] {
				Block.GLASS, Item.PORK,
				Block.YELLOW_FLOWER, Item.REDSTONE });
		// Same shape as the full gun, but core data 3 yields a blue gun with data 1. This is a
		// half gun, which packet type 1 and the shapeless recipe below can merge.
		ModLoader.AddRecipe(new ItemStack(PortalGunBlue, 1, 1),
				new Object[] { "X##",
				"DC#",
				"#X#",
				Character.valueOf('#'), Item.IRON_INGOT,
				Character.valueOf('X'), Block.OBSIDIAN,
				Character.valueOf('D'), Item.DIAMOND,
				Character.valueOf('C'), new ItemStack(PortalGunCore, 1, 3) });
		// Core data 4 yields an orange gun with data 1, the other half.
		ModLoader.AddRecipe(new ItemStack(PortalGunOrange, 1, 1),
				new Object[] { "X##",
				"DC#",
				"#X#",
				Character.valueOf('#'), Item.IRON_INGOT,
				Character.valueOf('X'), Block.OBSIDIAN,
				Character.valueOf('D'), Item.DIAMOND,
				Character.valueOf('C'), new ItemStack(PortalGunCore, 1, 4) });

		// One blue half plus one orange half gives a full blue gun with data 0. Packet type 1 does
		// the same merge inside the inventory.
		ModLoader.AddShapelessRecipe(new ItemStack(PortalGunBlue, 1, 0),
				new Object[] { new ItemStack(PortalGunBlue, 1, 1),
				new ItemStack(PortalGunOrange, 1, 1) });

		// Dyeing a data 0 blue gun picks its owner group. INK_SACK data 12 gives data 2 (coopA),
		// data 11 gives data 3 (coopB), and pork gives data 4, which packet type 4 ties to the
		// player's own name.
		ModLoader.AddShapelessRecipe(new ItemStack(PortalGunBlue, 1, 2),
				new Object[] { new ItemStack(PortalGunBlue, 1, 0),
				new ItemStack(Item.INK_SACK, 1, 12) });
		ModLoader.AddShapelessRecipe(new ItemStack(PortalGunBlue, 1, 3),
				new Object[] { new ItemStack(PortalGunBlue, 1, 0),
				new ItemStack(Item.INK_SACK, 1, 11) });
		ModLoader.AddShapelessRecipe(new ItemStack(PortalGunBlue, 1, 4),
				new Object[] { new ItemStack(PortalGunBlue, 1, 0),
				Item.PORK });
		// The same three variants for an orange data 0 gun. No recipe here makes that gun
		// directly, but packet type 2 turns a blue data 0 gun into one.
		ModLoader.AddShapelessRecipe(new ItemStack(PortalGunOrange, 1, 2),
				new Object[] { new ItemStack(PortalGunOrange, 1, 0),
				new ItemStack(Item.INK_SACK, 1, 12) });
		ModLoader.AddShapelessRecipe(new ItemStack(PortalGunOrange, 1, 3),
				new Object[] { new ItemStack(PortalGunOrange, 1, 0),
				new ItemStack(Item.INK_SACK, 1, 11) });
		ModLoader.AddShapelessRecipe(new ItemStack(PortalGunOrange, 1, 4),
				new Object[] { new ItemStack(PortalGunOrange, 1, 0),
				Item.PORK });

		// Heel spring from iron, a diamond and two obsidian.
		ModLoader.AddRecipe(new ItemStack(PortalHeelSpring, 1),
				new Object[] { "#D#", " X ", " X ",
				Character.valueOf('#'), Item.IRON_INGOT,
				Character.valueOf('X'), Block.OBSIDIAN,
				Character.valueOf('D'), Item.DIAMOND });

		// Two heel springs make a KneeReplacement, and the next recipe splits it back into two
		// springs, so the round trip loses nothing.
		ModLoader.AddRecipe(new ItemStack(KneeReplacement, 1),
				new Object[] { "##", Character.valueOf('#'), PortalHeelSpring });

		ModLoader.AddRecipe(new ItemStack(PortalHeelSpring, 2),
				new Object[] { "#", Character.valueOf('#'), KneeReplacement });

		// Weighted cube with data 0. TakenFromCrafting and OnItemPickup award portal_makeCube for
		// it.
		ModLoader.AddRecipe(new ItemStack(PortalCube, 1, 0),
				new Object[] { "#X#",
				"X X",
				"#X#",
				Character.valueOf('#'), Item.IRON_INGOT,
				Character.valueOf('X'), Block.STONE });
		
		ModLoader.AddRecipe(new ItemStack(PortalFizzlerItem, 1),	// Fizzler Bucket
				new Object[] { "X",
				"O",
				"#",
				Character.valueOf('X'), Block.GLASS,
				Character.valueOf('O'), PortalGunCore,
				Character.valueOf('#'), Item.WATER_BUCKET });

		ModLoader.AddRecipe(new ItemStack(PortalSign, 1),
				new Object[] { "#OX",
				Character.valueOf('X'), Block.GLASS,
				Character.valueOf('O'), Item.REDSTONE,
				Character.valueOf('#'), Item.IRON_INGOT });

		ModLoader.AddRecipe(new ItemStack(PortalHEPT, 1),
				new Object[] { "# #",
				"# #",
				"XOX",
				Character.valueOf('#'), Item.IRON_INGOT,
				Character.valueOf('X'), Item.GOLD_INGOT,
				Character.valueOf('O'), Item.REDSTONE });

		ModLoader.AddRecipe(new ItemStack(PortalHEPC, 1),
				new Object[] { "B B",
				"# #", 
				"XOX",
				Character.valueOf('#'), Item.IRON_INGOT,
				Character.valueOf('B'), Block.OBSIDIAN,
				Character.valueOf('X'), Item.GOLD_INGOT,
				Character.valueOf('O'), Item.REDSTONE });

		ModLoader.AddRecipe(new ItemStack(PortalTurret, 1),		// Sentry Turret
				new Object[] { "###",
				"#R#", 
				"X X",
				Character.valueOf('#'), Item.IRON_INGOT,
				Character.valueOf('X'), Block.OBSIDIAN,
				Character.valueOf('R'), Item.REDSTONE });
		
		// The spawner needs a core of data 0 in the centre slot.
		ModLoader.AddRecipe(new ItemStack(PortalSpawner, 1),
				new Object[] { "# #",
				"#R#", 
				"# #",
				Character.valueOf('#'), Item.IRON_INGOT,
				Character.valueOf('R'), new ItemStack(PortalGunCore, 1, 0) });

		ModLoader.AddRecipe(new ItemStack(PortalAPG, 1),
				new Object[] { " X ",
				" # ", 
				"#R#",
				Character.valueOf('#'), Item.IRON_INGOT,
				Character.valueOf('X'), Block.OBSIDIAN,
				Character.valueOf('R'), Item.REDSTONE });

		ModLoader.AddRecipe(new ItemStack(PortalAFPItem, 1),
				new Object[] { "XGX",
				" ##", 
				Character.valueOf('#'), Item.IRON_INGOT,
				Character.valueOf('X'), Block.OBSIDIAN,
				Character.valueOf('G'), Block.GLASS });

		// Uses the second record, the one smelted from the first.
		ModLoader.AddRecipe(new ItemStack(PortalRadio, 1),	// Portal Radio
				new Object[] { "###",
				"#O#",
				Character.valueOf('#'), Item.IRON_INGOT,
				Character.valueOf('O'), new ItemStack(PortalRecord2, 1) });
	}

	/**
	 * Builds every block and item from the ID fields. Items after the records take consecutive IDs
	 * from getNewItemID in the order written, so moving a line changes which ID an item gets. With
	 * the default base of 13200, the blue gun is 13200 and the radio 13209.
	 */
	private static void initIDs() {
		console("Initializing blocks and items.");
		// Each block's second constructor argument is one of the index fields declared at the top
		// of the class.
		PortalMod = (new Portal_BlockPortal(portalblockID, PortalBlueRound)).a(0.75F).c(100.0F).a("PortalMod");
		PortalCube = new Portal_BlockCube(portalcubeID, PortalWeightedCube);
		PortalGrid = (new Portal_BlockGrid(portalgridID, PortalFizzler)).a(0.625F).c(100.0F).a("PortalGrid");
		PortalHEPT = (new Portal_BlockHEPT(portalheptID, PortalHEPTSide)).a(0.75F).c(2.0F).a("PortalHEPT").a(Block.i);
		PortalHEPC = (new Portal_BlockHEPC(portalhepcID, PortalHEPCSInac)).a(0.75F).c(2.0F).a("PortalHEPC").a(Block.i);
		PortalSign = (new Portal_BlockSign(portalsignID, PortalSignCross)).a(0.5F).c(0.5F).a("PortalSign").a(Block.i);
		PortalSpawner = (new Portal_BlockPortalSpawner(portalspawnerID, PortalSpawnerID)).c(0.2F).a("PortalSpawner").a(Block.i);
		PortalCheckpoint = (new Portal_BlockCheckpoint(portalcheckpointID, PortalCheckpointID)).c(0.5F).a("PortalCheckpoint").a(Block.h);
		PortalAFP = (new Portal_BlockAFP(portalafpID, PortalAFPBottom)).c(0.5F).a("PortalAFP").a(Block.i);

		// Records use their own configured IDs and a sound name, not the item counter.
		PortalRecord = (new ItemRecord(portalrecordID, "portalgun.stillalive")).b(0).a("record");
		PortalRecord2 = (new ItemRecord(portalrecord2ID, "portalgun.radioloop")).b(0).a("record");
		Portal2Record = (new ItemRecord(portal2recordID, "portalgun.wantyougone")).b(0).a("record");
		PortalGunBlue = (new Portal_ItemPortalGunBlue(getNewItemID())).b(0).g().a("PortalGunBlue");
		PortalGunOrange = (new Portal_ItemPortalGunOrange(getNewItemID())).b(0).g().a("PortalGunOrange");
		PortalGunCore = (new Portal_ItemPortalGunCore(getNewItemID())).b(0).g().a("PortalGunCore");
		// This ItemArmor is what PortalGunTick and packet type 6 look for in armor[0].
		KneeReplacement = (new ItemArmor(getNewItemID(), 999, ModLoader.AddArmor("kneereplacement"), 3)).b(0).g().a("KneeReplacement");
		PortalHeelSpring = (new Portal_ItemHeelSpring(getNewItemID())).b(0).g().a("HeelSpring");
		PortalFizzlerItem = (new Portal_ItemGrid(getNewItemID())).b(0).g().a("FizzlerBucket");
		PortalTurret = (new Portal_ItemTurret(getNewItemID())).b(0).g().a("SentryTurret");
		PortalAPG = (new Portal_ItemAPG(getNewItemID())).b(0).g().a("PortalAPG");
		PortalAFPItem = (new Portal_ItemAFP(getNewItemID())).b(0).g().a("PortalAFPItem");
		PortalRadio = (new Portal_ItemRadio(getNewItemID())).b(0).g().a("PortalRadio");
	}

	/**
	 * Statistics take the IDs 13000 to 13013 and achievements take IDs from 520 upward. Each
	 * achievement names its parent, so a parent must be created before its children.
	 * portal_haveMod is the root, since its parent is null.
	 */
	private static void initAchs() {
		console("Adding statistics and achievements.");
		portal_distancePortaled = (new CounterStatistic(13006, "Distance by Portal", Statistic.k)).e().d();
		portal_timesPortaled = (new CounterStatistic(13005, "Times entered a Portal")).d();
		portal_timesHealed = (new CounterStatistic(13000, "Times healed by Companion Cube")).d();
		portal_timesAFP = (new CounterStatistic(13013, "Times launched by an AFP")).d();
		portal_timesMEG = (new CounterStatistic(13007, "Times affected by a MEG")).d();
		portal_hepL = (new CounterStatistic(13008, "HEPs launched")).d();
		portal_hepC = (new CounterStatistic(13009, "HEPs caught")).d();
		portal_megAKills = (new CounterStatistic(13001, "Animals killed by MEG")).d();
		portal_megMKills = (new CounterStatistic(13002, "Monsters killed by MEG")).d();
		portal_hepAKills = (new CounterStatistic(13003, "Animals killed by HEP")).d();
		portal_hepMKills = (new CounterStatistic(13004, "Monsters killed by HEP")).d();
		portal_turretPKills = (new CounterStatistic(13010, "Times killed by Sentry Turret")).d();
		portal_turretAKills = (new CounterStatistic(13011, "Animals killed by Sentry Turret")).d();
		portal_turretMKills = (new CounterStatistic(13012, "Monsters killed by Sentry Turret")).d();

		// With both offsets at zero, each achievement sits at the column and row written. Changing
		// an offset shifts the whole tree: colOffset 2 moves portal_haveMod from column 7 to
		// column 9.
		int colOffset = 0;
		int rowOffset = 0;
		portal_haveMod = (new Achievement(520, "portal_haveMod", 7 + colOffset, 6 + rowOffset,
				Block.NOTE_BLOCK, null)).b().c();
		portal_makeCore = (new Achievement(526, "portal_makeCore", 6 + colOffset, 5 + rowOffset,
				Block.NOTE_BLOCK, portal_haveMod)).c();
		portal_turretAim = (new Achievement(534, "portal_turretAim", 7 + colOffset, 8 + rowOffset,
				Block.NOTE_BLOCK, portal_haveMod)).c();
		portal_fizzleRadio = (new Achievement(540, "portal_fizzleRadio", 5 + colOffset, 6 + rowOffset,
				Block.NOTE_BLOCK, portal_haveMod)).c();
		portal_turretKilled = (new Achievement(535, "portal_turretKilled", 7 + colOffset, 9 + rowOffset,
				Block.NOTE_BLOCK, portal_turretAim)).c();
		portal_turretCollided = (new Achievement(536, "portal_turretCollided", 5 + colOffset,
				9 + rowOffset, Block.NOTE_BLOCK, portal_turretKilled)).c();
		portal_differentTurret = (new Achievement(537, "portal_differentTurret", 4 + colOffset,
				8 + rowOffset, Block.NOTE_BLOCK, portal_turretAim)).c();
		portal_wifeSerenade = (new Achievement(538, "portal_wifeSerenade", 2 + colOffset, 8 + rowOffset,
				Block.NOTE_BLOCK, portal_differentTurret)).c();
		portal_getGun = (new Achievement(521, "portal_getGun", 7 + colOffset, 4 + rowOffset,
				Block.NOTE_BLOCK, portal_makeCore)).c();
		portal_afpDeath = (new Achievement(539, "portal_afpDeath", 7 + colOffset, 2 + rowOffset,
				Block.NOTE_BLOCK, portal_getGun)).c();
		portal_altDim = (new Achievement(532, "portal_altDim", 9 + colOffset, 3 + rowOffset,
				Block.NOTE_BLOCK, portal_getGun)).c();
		portal_playedSMP = (new Achievement(542, "portal_playedSMP", 10 + colOffset, 3 + rowOffset,
				Block.NOTE_BLOCK, portal_getGun)).c();
		portal_clearInventory = (new Achievement(522, "portal_clearInventory", 5 + colOffset,
				3 + rowOffset, Block.NOTE_BLOCK, portal_makeCore)).c();
		portal_creeperMEG = (new Achievement(530, "portal_creeperMEG", 4 + colOffset, 5 + rowOffset,
				Block.NOTE_BLOCK, portal_clearInventory)).c();
		portal_hepKill = (new Achievement(523, "portal_hepKill", 6 + colOffset, 7 + rowOffset,
				Block.NOTE_BLOCK, portal_haveMod)).c();
		portal_makeCube = (new Achievement(531, "portal_makeCube", 8 + colOffset, 7 + rowOffset,
				Block.NOTE_BLOCK, portal_haveMod)).c();
		portal_portalCraft = (new Achievement(533, "portal_portalCraft", 9 + colOffset, 6 + rowOffset,
				Block.NOTE_BLOCK, portal_makeCube)).c();
		portal_getComp = (new Achievement(524, "portal_getComp", 9 + colOffset, 8 + rowOffset,
				Block.NOTE_BLOCK, portal_makeCube)).b().c();
		// Only portal_tillDeath, portal_compHealed and portal_smeltCube use an icon other than the
		// note block.
		portal_tillDeath = (new Achievement(529, "portal_tillDeath", 8 + colOffset, 10 + rowOffset,
				Item.DIAMOND, portal_getComp)).c();
		portal_compHealed = (new Achievement(527, "portal_compHealed", 10 + colOffset, 9 + rowOffset,
				Item.APPLE, portal_getComp)).c();
		portal_affair = (new Achievement(528, "portal_affair", 11 + colOffset, 6 + rowOffset,
				Block.NOTE_BLOCK, portal_compHealed)).c();
		portal_smeltCube = (new Achievement(525, "portal_smeltCube", 8 + colOffset, 5 + rowOffset,
				Block.FIRE, portal_affair)).c();
	}

	/**
	 * Returns the current base and then increments it. With the default, the first call returns
	 * 13200 and the next returns 13201.
	 */
	private static int getNewItemID() {
		return portalbaseitemsID++;
	}
	
	/**
	 * Checks only the crafted stack's id, so halves and dyed guns of either colour all award
	 * portal_getGun, and a crafted cube of any data awards portal_makeCube.
	 */
	public void TakenFromCrafting(EntityHuman e, ItemStack iS) {
		if (iS != null) {
			if (iS.id == PortalGunBlue.id || iS.id == PortalGunOrange.id)
				e.a(portal_getGun);
			else if (iS.id == PortalGunCore.id)
				e.a(portal_makeCore);
			else if (iS.id == PortalCube.id)
				e.a(portal_makeCube);
		}
	}

	public void TakenFromFurnace(EntityHuman e, ItemStack is) {
		if (is != null && is.id == PortalRecord.id)
			e.a(portal_smeltCube);
	}

	/**
	 * Unlike crafting, a picked-up cube is judged by its data: 0 gives portal_makeCube, 1 gives
	 * portal_getComp, and any other value gives nothing.
	 */
	public void OnItemPickup(EntityHuman e, ItemStack i) {
		if (i != null) {
			if (i.id == PortalGunBlue.id || i.id == PortalGunOrange.id)
                e.a(portal_getGun);
			else if (i.id == PortalCube.id) {
				if (i.getData() == 0)
                    e.a(portal_makeCube);
				else if (i.getData() == 1)
                    e.a(portal_getComp);
			} 
		}
	}

    /**
     * Registers the entry ID first, then passes the other two values to RegisterEntityTracker for
     * the same class.
     */
    public static void RegEntTracker(Class class1, int i, int j, int k) {
    	ModLoaderMp.RegisterEntityTrackerEntry(class1, i);
        ModLoaderMp.RegisterEntityTracker(class1, j, k);
    }

    /**
     * Only the S and C keys are written, so positions for these owners read as 0 through getMapInt
     * until something stores them. The map is not cleared, so entries under player names stay in
     * place.
     */
    public void resetPortalInfoMaps() {
		portalInfo.put("def1S", false); //Default portals
		portalInfo.put("def2S", false);
		portalInfo.put("def1C", 361215);
		portalInfo.put("def2C", 16756742);
		portalInfo.put("coopA1S", false); //Default coop
		portalInfo.put("coopA2S", false);
		portalInfo.put("coopA1C", 5482192);
		portalInfo.put("coopA2C", 4064209);
		portalInfo.put("coopB1S", false);
		portalInfo.put("coopB2S", false);
		portalInfo.put("coopB1C", 16373344);
		portalInfo.put("coopB2C", 8394260);
	}

	/**
	 * Values are stored as objects and read back by parsing their toString text. A missing key
	 * hits the caught NullPointerException and gives false. Boolean.TRUE or the text "TRUE" gives
	 * true, while an Integer 1 gives false.
	 */
	public static boolean getMapBool(String key) {
		try {
			return new Boolean(portalInfo.get(key).toString()).booleanValue();
		} catch (NullPointerException e) {
			return false;
		}
	}

	/**
	 * A missing key gives 0. A present value whose text is not a whole number, such as a Boolean,
	 * throws NumberFormatException to the caller.
	 */
	public static int getMapInt(String key) {
		try {
			return Integer.parseInt(portalInfo.get(key).toString());
		} catch (NullPointerException e) {
			return 0;
		}
	}

	/**
	 * Stores the position and marks a checkpoint as set.
	 */
	public static void setNewCheckpoint(int i, int j, int k, boolean flag) {
		hasCheckpoint = true;
		chkX = i;
		chkY = j;
		chkZ = k;
	}

    /**
     * Raises the shared playerAFPed flag.
     */
    public static void playerAFPed() {
		playerAFPed = true;
    }

	public static void restoreKeys(MinecraftServer minecraftserver) {
	}

    /**
     * Sends the option packet first, then the positions of the shared portals and of this player's
     * own pair.
     */
    public void HandleLogin(EntityPlayer entityplayer) {
    	console("Sending World props to "+entityplayer.name);
		ModLoaderMp.SendPacketTo(this, entityplayer, getWorldPropsAsPacket());
		ModLoaderMp.SendPacketTo(this, entityplayer, updatePortalsStatus(entityplayer.name));
	}
    
	/**
	 * Packet type 0 holds 27 ints in a fixed order, and the receiving side reads them by index, so
	 * inserting an option shifts every later index. The explosion magnitude goes out in tenths:
	 * 1.5 becomes 15.
	 */
	public static Packet230ModLoader getWorldPropsAsPacket() {
		int[] i = new int[] {
				differentChance, gridMode, hepMode, dualPortals,
				throughGlass, gridBox, turretMode, turretShootsGlass,
				turretRange, turretDrops, turretHurts, serenadeRange,
				portalsOverlay, serenadeWhenSeen, autoKillAPG, enableCheckpoints,
				checkpointMessage, checkpointMode, checkpointErasesPortals, AFPredstone,
				unportalbleMode, isRadioInvincible, isResetKeyEnabled, spawnerPower,
				lockKeyAFP, (int) (turretExplosionMag * 10), noHunger
		};
		// Joins unportalbleID with ", " into the single string slot: {0} gives "0", and {3, 20}
		// gives "3, 20".
		StringBuilder builder = new StringBuilder();
		for (int j = 0; j < unportalbleID.length; j++) {
			builder.append(unportalbleID[j]);
			if (j != unportalbleID.length - 1)
				builder.append(", ");
		}
		String[] s = new String[] {builder.toString()};
		Packet230ModLoader packet = new Packet230ModLoader();
		packet.packetType = 0;
		packet.dataInt = i;
		packet.dataString = s;
		return packet;
	}
    
	/**
	 * Packet type 6 packs 32 ints as eight groups of four: the spawned flag as 1 or 0, then X, Y
	 * and Z. The groups run def 1 and 2, coopA 1 and 2, coopB 1 and 2, then the named owner's 1
	 * and 2. Unset keys read as 0, so an owner with no stored portals fills the last eight slots
	 * with zeros. The owner name goes in dataString.
	 */
	public static Packet230ModLoader updatePortalsStatus(String s) {
    	int[] i = new int[] {
    			getMapBool("def1S") ? 1 : 0, getMapInt("def1X"), getMapInt("def1Y"), getMapInt("def1Z"),
    			getMapBool("def2S") ? 1 : 0, getMapInt("def2X"), getMapInt("def2Y"), getMapInt("def2Z"),
				getMapBool("coopA1S") ? 1 : 0, getMapInt("coopA1X"), getMapInt("coopA1Y"), getMapInt("coopA1Z"),
				getMapBool("coopA2S") ? 1 : 0, getMapInt("coopA2X"), getMapInt("coopA2Y"), getMapInt("coopA2Z"),
				getMapBool("coopB1S") ? 1 : 0, getMapInt("coopB1X"), getMapInt("coopB1Y"), getMapInt("coopB1Z"),
				getMapBool("coopB2S") ? 1 : 0, getMapInt("coopB2X"), getMapInt("coopB2Y"), getMapInt("coopB2Z"),
    			getMapBool(s+"1S") ? 1 : 0, getMapInt(s+"1X"), getMapInt(s+"1Y"), getMapInt(s+"1Z"),
    			getMapBool(s+"2S") ? 1 : 0, getMapInt(s+"2X"), getMapInt(s+"2Y"), getMapInt(s+"2Z")
    	};
    	String[] str = new String[] {s};
		Packet230ModLoader packet = new Packet230ModLoader();
		packet.packetType = 6;
		packet.dataInt = i;
		packet.dataString = str;
		return packet;
	}

    /**
     * Fetches the instance ModLoaderMp keeps for this class, used as the sender of replies.
     */
    public static BaseModMp getInstance() {
        return ModLoaderMp.GetModInstance(mod_PortalGun.class);
    }

    /**
     * Dispatches on packetType. Branches that read dataInt use fixed indexes and, apart from type
     * 1, do not check its length first. The held stack is read once before the switch, so every
     * branch sees what was in hand when the packet arrived.
     */
    public void HandlePacket(Packet230ModLoader packet230modloader, EntityPlayer entityplayer) {
		ItemStack holding = entityplayer.inventory.getItemInHand();
		switch (packet230modloader.packetType) {
		// Type 0 carries the client's two portal colours in dataInt[0] and dataInt[1]. They are
		// stored under the player's name, then pushed into each portal tile entity that player
		// owns, across all worlds.
		case 0:
			console("World props sent to "+entityplayer.name+" successfully");
			portalInfo.put(entityplayer.name+"1C", packet230modloader.dataInt[0]);
			portalInfo.put(entityplayer.name+"2C", packet230modloader.dataInt[1]);
			
			for (int gw = 0; gw < ModLoader.getMinecraftServerInstance().worlds.size(); gw++) {
				for (int g2 = 0; g2 < ((WorldServer) ModLoader.getMinecraftServerInstance().worlds.get(gw)).h.size(); g2++) {
					TileEntity tently = (TileEntity) ((WorldServer) ModLoader.getMinecraftServerInstance().worlds.get(gw)).h.get(g2);
					// Tile entities whose m() returns true are skipped.
					if (tently != null && tently instanceof Portal_TileEntityPortal && (!tently.m())) {
						Portal_TileEntityPortal portent = (Portal_TileEntityPortal) tently;
						if (portent.owner.equals(entityplayer.name)) {
							// Colour 1 takes the first colour and any other colour value takes the
							// second. notify is then called at the portal's position.
							if (portent.colour == 1)
								portent.cHex = packet230modloader.dataInt[0];
							else
								portent.cHex = packet230modloader.dataInt[1];
							((WorldServer) ModLoader.getMinecraftServerInstance().worlds.get(gw)).notify(portent.x, portent.y, portent.z);
						}
					}
				}
			}
			return;
		// Type 1 merges two half guns. Both slot indexes must be in range and different, and both
		// stacks must be data 1 guns with different ids. For example, slots 2 and 5 holding a blue
		// and an orange half leave slot 2 empty and put a full blue data 0 gun in slot 5.
		case 1:
			int[] mergeSlots = packet230modloader.dataInt;
			ItemStack[] mergeItems = entityplayer.inventory.items;
			if (mergeSlots != null && mergeSlots.length >= 2
					&& isInventorySlot(mergeItems, mergeSlots[0]) && isInventorySlot(mergeItems, mergeSlots[1])
					&& mergeSlots[0] != mergeSlots[1]) {
				ItemStack mergeFirst = mergeItems[mergeSlots[0]];
				ItemStack mergeSecond = mergeItems[mergeSlots[1]];
				if (isHalfGun(mergeFirst) && isHalfGun(mergeSecond) && mergeFirst.id != mergeSecond.id) {
					mergeItems[mergeSlots[0]] = null;
					mergeItems[mergeSlots[1]] = new ItemStack(PortalGunBlue, 1, 0);
				}
			}
			break;
		// Type 2 swaps the held gun's colour while keeping its data, by replacing the stack in the
		// hand slot. Half guns (data 1) are left alone.
		case 2:
			if (holding != null) {
				if ((holding.id == PortalGunBlue.id || holding.id == PortalGunOrange.id) && holding.getData() != 1) {
					if (holding.id == PortalGunBlue.id) {
						entityplayer.inventory.items[entityplayer.inventory.itemInHandIndex] = new ItemStack(PortalGunOrange, 1, holding.getData());
						break;
					}
					if (holding.id == PortalGunOrange.id)
						entityplayer.inventory.items[entityplayer.inventory.itemInHandIndex] = new ItemStack(PortalGunBlue, 1, holding.getData());
				}
			}
			break;

		// Type 3 fires in the player's dimension. A blue gun spawns a portal ball with colour 1
		// and an orange gun one with colour 2; the held stack goes to the ball.
		case 3:
			if (holding != null) {
				if (holding.id == PortalGunBlue.id) {
					ModLoader.getMinecraftServerInstance().getWorldServer(entityplayer.dimension).addEntity(new Portal_EntityPortalBall(ModLoader.getMinecraftServerInstance().getWorldServer(entityplayer.dimension), entityplayer, 1, holding));
					break;
				}
				if (holding.id == PortalGunOrange.id)
					ModLoader.getMinecraftServerInstance().getWorldServer(entityplayer.dimension).addEntity(new Portal_EntityPortalBall(ModLoader.getMinecraftServerInstance().getWorldServer(entityplayer.dimension), entityplayer, 2, holding));
			}
			break;
		// Type 4 closes the portals of the held gun's owner group: data 0 is def, 2 is coopA, 3 is
		// coopB and 4 is the player's name. Half guns do nothing. A block is cleared only where
		// the portal block still stands, and a spawned pair's partner is closed too.
		case 4:
			if (holding != null) {
				if ((holding.id == PortalGunBlue.id || holding.id == PortalGunOrange.id) && holding.getData() != 1) {
					for (int g = 0; g < ModLoader.getMinecraftServerInstance().getWorldServer(entityplayer.dimension).h.size(); g++) {
						TileEntity etently = (TileEntity) ModLoader.getMinecraftServerInstance().getWorldServer(entityplayer.dimension).h.get(g);
						if (etently instanceof Portal_TileEntityPortal) {
							Portal_TileEntityPortal portalten = (Portal_TileEntityPortal) etently;
							if (((holding.getData() == 0) && (portalten.owner.equals("def")))
									|| ((holding.getData() == 2) && (portalten.owner.equals("coopA")))
									|| ((holding.getData() == 3) && (portalten.owner.equals("coopB")))
									|| ((holding.getData() == 4) && (portalten.owner.equals(entityplayer.name)))) {
								ModLoader.getMinecraftServerInstance().getWorldServer(entityplayer.dimension).makeSound(portalten.x + 0.5F, portalten.y + 0.5F, portalten.z + 0.5F, "portalgun.portal_close", 0.4F, 1.0F);
								if (ModLoader.getMinecraftServerInstance().getWorldServer(entityplayer.dimension).getTypeId(portalten.x, portalten.y, portalten.z) == PortalMod.id)
									ModLoader.getMinecraftServerInstance().getWorldServer(entityplayer.dimension).setTypeId(portalten.x, portalten.y, portalten.z, 0);
								if (portalten.pairSpawned) {
									ModLoader.getMinecraftServerInstance().getWorldServer(entityplayer.dimension).makeSound(portalten.pairCoordX + 0.5F, portalten.pairCoordY + 0.5F, portalten.pairCoordZ + 0.5F, "portalgun.portal_close", 0.4F, 1.0F);
									if (ModLoader.getMinecraftServerInstance().getWorldServer(entityplayer.dimension).getTypeId(portalten.pairCoordX, portalten.pairCoordY, portalten.pairCoordZ) == PortalMod.id)
										ModLoader.getMinecraftServerInstance().getWorldServer(entityplayer.dimension).setTypeId(portalten.pairCoordX, portalten.pairCoordY, portalten.pairCoordZ, 0);
								}
							}
						}
					}

					for (int g = 0; g < ModLoader.getMinecraftServerInstance().getWorldServer(entityplayer.dimension).h.size(); g++) {
						TileEntity etently = (TileEntity) ModLoader.getMinecraftServerInstance().getWorldServer(entityplayer.dimension).h.get(g);
						if (etently instanceof Portal_TileEntityPortal) {
							Portal_TileEntityPortal portalten = (Portal_TileEntityPortal) etently;
							if (((holding.getData() == 0) && (portalten.owner.equals("def")))
									|| ((holding.getData() == 2) && (portalten.owner.equals("coopA")))
									|| ((holding.getData() == 3) && (portalten.owner.equals("coopB")))
									|| ((holding.getData() == 4) && (portalten.owner.equals(entityplayer.name)))) {
								ModLoader.getMinecraftServerInstance().getWorldServer(entityplayer.dimension).makeSound(portalten.x + 0.5F, portalten.y + 0.5F, portalten.z + 0.5F, "portalgun.portal_close", 0.4F, 1.0F);
								if (ModLoader.getMinecraftServerInstance().getWorldServer(entityplayer.dimension).getTypeId(portalten.x, portalten.y, portalten.z) == PortalMod.id)
									ModLoader.getMinecraftServerInstance().getWorldServer(entityplayer.dimension).setTypeId(portalten.x, portalten.y, portalten.z, 0);
								if (portalten.pairSpawned) {
									ModLoader.getMinecraftServerInstance().getWorldServer(entityplayer.dimension).makeSound(portalten.pairCoordX + 0.5F, portalten.pairCoordY + 0.5F, portalten.pairCoordZ + 0.5F, "portalgun.portal_close", 0.4F, 1.0F);
									if (ModLoader.getMinecraftServerInstance().getWorldServer(entityplayer.dimension).getTypeId(portalten.pairCoordX, portalten.pairCoordY, portalten.pairCoordZ) == PortalMod.id)
										ModLoader.getMinecraftServerInstance().getWorldServer(entityplayer.dimension).setTypeId(portalten.pairCoordX, portalten.pairCoordY, portalten.pairCoordZ, 0);
								}
							}
						}
					}

					// Maps the gun's data to the owner key used in portalInfo. Data 0 and 1 both
					// map to def, and 4 keeps the player's name.
					String ownr = entityplayer.name;
					if (holding.getData() == 0 || holding.getData() == 1)
						ownr = "def";
					else if (holding.getData() == 2)
						ownr = "coopA";
					else if (holding.getData() == 3)
						ownr = "coopB";

					// This step works from the positions stored in portalInfo. Unset positions
					// read as 0, 0, 0, so it acts only where a portal block actually sits at the
					// stored spot. A dual portal's second block is cleared along with it.
					if ((getMapBool(ownr + "1S")) || (getMapBool(ownr + "2S"))) {
					    if (ModLoader.getMinecraftServerInstance().getWorldServer(entityplayer.dimension).getTypeId(getMapInt(ownr + "1X"), getMapInt(ownr + "1Y"), getMapInt(ownr + "1Z")) == PortalMod.id) {
							Portal_TileEntityPortal pmptemp = (Portal_TileEntityPortal) ModLoader.getMinecraftServerInstance().getWorldServer(entityplayer.dimension).getTileEntity(getMapInt(ownr + "1X"), getMapInt(ownr + "1Y"), getMapInt(ownr + "1Z"));
							if (pmptemp.isDual) {
							    ModLoader.getMinecraftServerInstance().getWorldServer(entityplayer.dimension).setTypeId(pmptemp.dualCoordX, pmptemp.dualCoordY, pmptemp.dualCoordZ, 0);
						    }
						  
							ModLoader.getMinecraftServerInstance().getWorldServer(entityplayer.dimension).makeSound(pmptemp.x + 0.5F, pmptemp.y + 0.5F, pmptemp.z + 0.5F, "portalgun.portal_close", 0.4F, 1.0F);
							ModLoader.getMinecraftServerInstance().getWorldServer(entityplayer.dimension).setTypeId(pmptemp.x, pmptemp.y, pmptemp.z, 0);
						}
						if (ModLoader.getMinecraftServerInstance().getWorldServer(entityplayer.dimension).getTypeId(getMapInt(ownr + "2X"), getMapInt(ownr + "2Y"), getMapInt(ownr + "2Z")) == PortalMod.id) {
							Portal_TileEntityPortal pmptemp = (Portal_TileEntityPortal) ModLoader.getMinecraftServerInstance().getWorldServer(entityplayer.dimension).getTileEntity(getMapInt(ownr + "2X"), getMapInt(ownr + "2Y"), getMapInt(ownr + "2Z"));
							if (pmptemp.isDual) {
							    ModLoader.getMinecraftServerInstance().getWorldServer(entityplayer.dimension).setTypeId(pmptemp.dualCoordX, pmptemp.dualCoordY, pmptemp.dualCoordZ, 0);
						    }
						  
							ModLoader.getMinecraftServerInstance().getWorldServer(entityplayer.dimension).makeSound(pmptemp.x + 0.5F, pmptemp.y + 0.5F, pmptemp.z + 0.5F, "portalgun.portal_close", 0.4F, 1.0F);
							ModLoader.getMinecraftServerInstance().getWorldServer(entityplayer.dimension).setTypeId(pmptemp.x, pmptemp.y, pmptemp.z, 0);
						}
					}
				}
			}
			break;
		// Type 5 reads nothing from the packet.
		case 5:
			entityplayer.c(1);
			break;
		// Type 6 reads dataInt[0] to dataInt[3] as a checkpoint flag and position. When gunRespawn
		// is above 0, it also reads dataInt[4] to dataInt[7] as requests for guns with data 0, 2,
		// 3 and 4. A gun is handed out only if the main inventory holds none with that data.
		case 6:
			if (gunRespawn > 0) {
				ItemStack newItemStack = null;
				if (packet230modloader.dataInt[4] == 1 && !hasGun(entityplayer, 0)) {
					newItemStack = new ItemStack(PortalGunBlue, 1, 0); //Normal dual portal gun.
					entityplayer.inventory.pickup(newItemStack);
				}
				if (packet230modloader.dataInt[5] == 1 && !hasGun(entityplayer, 2)) {
					newItemStack = new ItemStack(PortalGunBlue, 1, 2);
					entityplayer.inventory.pickup(newItemStack);
				}
				if (packet230modloader.dataInt[6] == 1 && !hasGun(entityplayer, 3)) {
					newItemStack = new ItemStack(PortalGunBlue, 1, 3);
					entityplayer.inventory.pickup(newItemStack);
				}
				if (packet230modloader.dataInt[7] == 1 && !hasGun(entityplayer, 4)) {
					newItemStack = new ItemStack(PortalGunBlue, 1, 4);
					entityplayer.inventory.pickup(newItemStack);
				}

				if (gunRespawn == 1) {
					ItemStack armorStack = new ItemStack(KneeReplacement, 1);
					if (entityplayer.inventory.armor[0] == null)
						entityplayer.inventory.armor[0] = armorStack;
				}
			}
			// The teleport lands on the centre of the block above the checkpoint, keeping the
			// player's yaw and pitch: a checkpoint at 10, 64, -3 sends the player to 10.5, 65.0,
			// -2.5. If the block there is not a checkpoint, nothing happens.
			if (packet230modloader.dataInt[0] == 1) {
				if (enableCheckpoints == 1 && ModLoader.getMinecraftServerInstance().getWorldServer(entityplayer.dimension).getTypeId(packet230modloader.dataInt[1], packet230modloader.dataInt[2], packet230modloader.dataInt[3]) == PortalCheckpoint.id) {
					entityplayer.netServerHandler.a((packet230modloader.dataInt[1] + 0.5d), (packet230modloader.dataInt[2] + 1.0d), (packet230modloader.dataInt[3] + 0.5d), entityplayer.yaw, entityplayer.pitch);
					if (checkpointMode == 2) {
						WorldData worlddata = ModLoader.getMinecraftServerInstance().getWorldServer(entityplayer.dimension).worldData;
						// setSpawn is called only when c(), d() or e() differs from the checkpoint
						// position.
						if (worlddata.c() != packet230modloader.dataInt[1] || worlddata.d() != packet230modloader.dataInt[2] || worlddata.e() != packet230modloader.dataInt[3]) {
							worlddata.setSpawn(packet230modloader.dataInt[1], packet230modloader.dataInt[2], packet230modloader.dataInt[3]);
						}
					}
				}
			}
			break;
		// Type 7 asks for a falling cube's metadata by entity ID. The reply is type 8, holding the
		// ID and the metadata. Other entity types get no reply.
		case 7:
			Entity eCheck = ModLoader.getMinecraftServerInstance().getWorldServer(entityplayer.dimension).getEntity(packet230modloader.dataInt[0]);
			if (eCheck instanceof Portal_EntityFallingCube) {
				Portal_EntityFallingCube eFC = (Portal_EntityFallingCube) eCheck;
				int[] tempData = new int[] { packet230modloader.dataInt[0], eFC.metadata };
				Packet230ModLoader newPacket = new Packet230ModLoader();
				newPacket.packetType = 8;
				newPacket.dataInt = tempData;
				ModLoaderMp.SendPacketTo(getInstance(), entityplayer, newPacket);
			}
			break;
		// Type 8 names a block position. If a tile entity there returns a non-null l(), that
		// object is sent back as the reply.
		case 8:
			TileEntity checkTentity = ModLoader.getMinecraftServerInstance().getWorldServer(entityplayer.dimension).getTileEntity(packet230modloader.dataInt[0], packet230modloader.dataInt[1], packet230modloader.dataInt[2]);
			if (checkTentity != null && checkTentity.l() != null)
				ModLoaderMp.SendPacketTo(getInstance(), entityplayer, (Packet230ModLoader) checkTentity.l());
			break;
		// Type 9 only grants the multiplayer achievement.
		case 9:
		    entityplayer.a(portal_playedSMP);
		    break;
		}
	}

	/**
	 * True only for a non-null array and an index from 0 to length minus 1.
	 */
	private static boolean isInventorySlot(ItemStack[] items, int slot) {
		return items != null && slot >= 0 && slot < items.length;
	}

	private static boolean isHalfGun(ItemStack stack) {
		return isGun(stack, 1);
	}

	/**
	 * Matches blue or orange guns with exactly this data value. A null stack never matches.
	 */
	private static boolean isGun(ItemStack stack, int data) {
		return stack != null && (stack.id == PortalGunBlue.id || stack.id == PortalGunOrange.id) && stack.getData() == data;
	}

	/**
	 * Scans the main inventory only, so a gun in an armor slot is not counted.
	 */
	private static boolean hasGun(EntityPlayer entityplayer, int data) {
		for (ItemStack stack : entityplayer.inventory.items)
			if (isGun(stack, data))
				return true;
		return false;
	}

	/**
	 * Adds the pg usage line to the server's command help.
	 */
	public void GetCommandInfo(ICommandListener i) {
		i.sendMessage("   pg <varname> <value>      changes a option from the props.");
	}

	/**
	 * Acts only on console input. Any text starting with pg in any case, such as PG or pgx, is
	 * taken. The second word is looked up as a declared field of this class. With no value, the
	 * current value is logged. Otherwise the field is set, the world file is rewritten and the new
	 * options go to every player.
	 */
	public boolean HandleCommand(String s, String user, Logger logger, boolean isConsole) {
		if (!isConsole)
			return false;
		if (!s.toLowerCase().startsWith("pg"))
			return false;
		String args[] = s.split(" ");
		if (args.length < 2) {
			logger.finest("   pg <varname> <value>      changes a option from the props.");
			return true;
		}
		String field = args[1];
		try {
			// An unknown name throws NoSuchFieldException, which lands in the outer catch; the
			// method still returns true.
			Field f = getClass().getDeclaredField(field);
			if (args.length == 2) {
				try {
					if (field.startsWith("unportalbleID")) {
						StringBuilder build = new StringBuilder();
						for (int i = 0; i < unportalbleID.length; i++) {
							build.append(unportalbleID[i]);
							if (i != unportalbleID.length - 1)
								build.append(", ");
						}
						logger.finest(field + " is currently set to "
								+ build.toString());
						return true;
					}
					logger.finest(field + " is currently set to " + f.get(null));
				} catch (IllegalAccessException ex) {
					logger.finest("No access is allowed.");
				}
				return true;
			}
			String s2 = args[2];
			// For unportalbleID, the remaining words are joined with no separator and split on
			// commas. "pg unportalbleID 3, 20" becomes "3,20" and then the IDs 3 and 20, while "3
			// 20" becomes the single ID 320.
			if (field.startsWith("unportalbleID")) { //String values
				StringBuilder build = new StringBuilder();
				for (int i = 2; i < args.length; i++) {
					build.append(args[i]);
				}
				s2 = build.toString();
				String[] idArray = build.toString().split(", *");
				int[] ids = new int[idArray.length];
				for(int i = 0; i < idArray.length; i++) {
					try {
						ids[i] = Integer.parseInt(idArray[i]);
					} catch (NumberFormatException nfe) {
						logger.finest("Value needs to be a number!");
						return false;
					}
				}
				unportalbleID = ids;
				
			} else {
				try {
					try {
					    // Any other field is set as an int from the trimmed third word; later
					    // words are ignored.
					    f.setInt(null, Integer.parseInt(s2.trim()));	
					} catch (NumberFormatException nfe) {
						logger.finest("Value needs to be a number!");
						return false;
					}
				} catch (IllegalAccessException ex) {
					logger.finest("Fail to set field.");
					return false;
				}
			}
			// Reached only after a value has been stored, so ops are told of the change before it
			// is saved and broadcast.
			sendNoticeToOps(user, "PG: Setting " + field + " to " + s2);
			saveNewProps(false);
			console("Sending new props to all players");
			ModLoaderMp.SendPacketToAll(this, getWorldPropsAsPacket());
		} catch (NoSuchFieldException ex) {
			logger.finest("No such field");
		}
		return true;
	}

	/**
	 * Prefixes the sender's name and wraps the text in parentheses after a fixed prefix for
	 * serverConfigurationManager.j. The text is also passed to the server's sendMessage.
	 */
	private void sendNoticeToOps(String sender, String s1) {
		s1 = sender + ": " + s1;
		ModLoader.getMinecraftServerInstance().serverConfigurationManager.j("\247" + '7' + "(" + s1 + ")");
		ModLoader.getMinecraftServerInstance().sendMessage(s1);
	}

    /**
     * Runs on each tick the hook set in the constructor delivers.
     */
    public void OnTickInGame(MinecraftServer minecraftserver){
    	PortalGunTick(minecraftserver);
    }

	/**
	 * World props load on the first running tick rather than at class load, because getWorldDir
	 * reads the server's first world.
	 */
	public void PortalGunTick(MinecraftServer minecraftserver) {
		if (MinecraftServer.isRunning(minecraftserver)) {
			if (firstrun) {
				firstrun = false;
				loadProperties(false);
			}

			for (int i = 0; i < ModLoader.getMinecraftServerInstance().serverConfigurationManager.players.size(); i++) {
				EntityPlayer entityplayer = (EntityPlayer) ModLoader.getMinecraftServerInstance().serverConfigurationManager.players.get(i);
				ItemStack boots = entityplayer.inventory.armor[0];
				if (boots != null) {
					// While off the ground, a player with KneeReplacement in armor[0] has
					// fallDistance set to -250 on every tick. Whatever fall built up since the
					// last tick is thrown away.
					if (boots.id == KneeReplacement.id && !entityplayer.onGround) {
	    				entityplayer.fallDistance = -250;
	    			}
	            }

				if (noHunger == 1) {
    				entityplayer.foodData.a(20, 1.0f);
				}
			}
		}
	}

	/**
	 * With massLoad true, reads the block and item IDs from mod_PortalGun.properties in the
	 * working directory. With false, reads the options from mod_PortalGun_world.properties in the
	 * world directory, and returns at once if that directory does not exist. A missing file is
	 * written out from the current values instead of read. Any exception, including a missing key
	 * (trim on null) or a non-number, logs an error and rewrites that file from the current
	 * values. Keys parsed before the failure keep their new values and later ones their old.
	 */
	private static void loadProperties(boolean massLoad) {
		Properties properties = new Properties();
		try {
			if (massLoad == false && !getWorldDir().exists())
				return;
			if (massLoad) {
				if (!new File("mod_PortalGun.properties").exists()) {
					saveNewProps(true);
					return;
				}
				FileInputStream in = new FileInputStream(new File("mod_PortalGun.properties"));
				properties.load(in);
				in.close();
			} else {
				File worlddir = getWorldDir();
				if (!new File(worlddir, "mod_PortalGun_world.properties").exists()) {
					saveNewProps(false);
					return;
				}
				FileInputStream in = new FileInputStream(new File(worlddir, "mod_PortalGun_world.properties"));
				properties.load(in);
				in.close();
			}
			if (massLoad) {
				portalblockID = Integer.parseInt(properties.getProperty("portalblockID").trim());
				portalcubeID = Integer.parseInt(properties.getProperty("portalcubeID").trim());
				portalgridID = Integer.parseInt(properties.getProperty("portalgridID").trim());
				portalheptID = Integer.parseInt(properties.getProperty("portalheptID").trim());
				portalhepcID = Integer.parseInt(properties.getProperty("portalhepcID").trim());
				portalsignID = Integer.parseInt(properties.getProperty("portalsignID").trim());
				portalspawnerID = Integer.parseInt(properties.getProperty("portalspawnerID").trim());
				portalcheckpointID = Integer.parseInt(properties.getProperty("portalcheckpointID").trim());
				portalafpID = Integer.parseInt(properties.getProperty("portalafpID").trim());
				portalbaseitemsID = Integer.parseInt(properties.getProperty("portalbaseitemsID").trim());
				portalrecordID = Integer.parseInt(properties.getProperty("portalrecordID").trim());
				portal2recordID = Integer.parseInt(properties.getProperty("portal2recordID").trim());
				portalrecord2ID = Integer.parseInt(properties.getProperty("portalrecord2ID").trim());
			}
			else {
				gridMode = Integer.parseInt(properties.getProperty("gridMode").trim());
				hepMode = Integer.parseInt(properties.getProperty("hepMode").trim());
				gunRespawn = Integer.parseInt(properties.getProperty("gunRespawn").trim());
				dualPortals = Integer.parseInt(properties.getProperty("dualPortals").trim());
				throughGlass = Integer.parseInt(properties.getProperty("throughGlass").trim());
				gridBox = Integer.parseInt(properties.getProperty("gridBox").trim());
				turretMode = Integer.parseInt(properties.getProperty("turretMode").trim());
				turretShootsGlass = Integer.parseInt(properties.getProperty("turretShootsGlass").trim());
				turretRange = Integer.parseInt(properties.getProperty("turretRange").trim());
				turretDrops = Integer.parseInt(properties.getProperty("turretDrops").trim());
				turretHurts = Integer.parseInt(properties.getProperty("turretHurts").trim());
				serenadeRange = Integer.parseInt(properties.getProperty("serenadeRange").trim());
				autoMergeGuns = Integer.parseInt(properties.getProperty("autoMergeGuns").trim());
				portalsOverlay = Integer.parseInt(properties.getProperty("portalsOverlay").trim());
				serenadeWhenSeen = Integer.parseInt(properties.getProperty("serenadeWhenSeen").trim());
				autoKillAPG = Integer.parseInt(properties.getProperty("autoKillAPG").trim());
				enableCheckpoints = Integer.parseInt(properties.getProperty("enableCheckpoints").trim());
				checkpointMessage = Integer.parseInt(properties.getProperty("checkpointMessage").trim());
				checkpointMode = Integer.parseInt(properties.getProperty("checkpointMode").trim());
				checkpointErasesPortals = Integer.parseInt(properties.getProperty("checkpointErasesPortals").trim());
				AFPredstone = Integer.parseInt(properties.getProperty("AFPredstone").trim());
				unportalbleMode = Integer.parseInt(properties.getProperty("unportalbleMode").trim());
				isRadioInvincible = Integer.parseInt(properties.getProperty("isRadioInvincible").trim());
				isResetKeyEnabled = Integer.parseInt(properties.getProperty("isResetKeyEnabled").trim());
				spawnerPower = Integer.parseInt(properties.getProperty("spawnerPower").trim());
				lockKeyAFP = Integer.parseInt(properties.getProperty("lockKeyAFP").trim());
				noHunger = Integer.parseInt(properties.getProperty("noHunger").trim());
				allowFlight = Integer.parseInt(properties.getProperty("allowFlight").trim());
				// Only switches flight on; a value of 0 never switches it off here.
				if (allowFlight == 1)
					ModLoader.getMinecraftServerInstance().allowFlight = true;
				logger = Integer.parseInt(properties.getProperty("logger").trim());
				differentChance = Integer.parseInt(properties.getProperty("differentChance").trim());
				peaceful = Integer.parseInt(properties.getProperty("peaceful").trim());
				if (peaceful == 1) {
					for (int gw = 0; gw < ModLoader.getMinecraftServerInstance().worlds.size(); gw++) {
						((WorldServer) ModLoader.getMinecraftServerInstance().worlds.get(gw)).difficulty = 0;
					}
				}

				// The cast applies to the parsed int before the division, so "15" gives 1.5 and
				// "17" gives 1.7, with no integer truncation.
				turretExplosionMag = (float) Integer.parseInt(properties.getProperty("turretExplosionMag").trim()) / 10;
				//Get unportaleblocks and carefully feed them into an array
				String[] tempArray = properties.getProperty("unportalbleID").split(", *");
				int[] tempIDs = new int[tempArray.length];
				// The split uses a comma followed by any spaces, so "3, 20" and "3,20" both give 3
				// and 20. A space without a comma leaves a piece that fails to parse, which sends
				// the whole load to the catch.
				for(int i = 0; i < tempArray.length; i++) {
					tempIDs[i] = Integer.parseInt(tempArray[i]);
				}
				unportalbleID = tempIDs;
			}
			if (massLoad)
				console("Loaded IDs from config");
			else
				console("Loaded local properties");
		} catch (Exception e) {
			if (massLoad) {
				console("Error loading IDs");
				saveNewProps(true);
			} else {
				console("Error loading local properties.");
				saveNewProps(false);
			}
			e.printStackTrace();
		}
	}

	/**
	 * Writes either the ID set or the option set, matching the two halves of loadProperties, with
	 * every value as a decimal string. The explosion magnitude is written in tenths and
	 * unportalbleID as the same ", "-joined list, so loadProperties can read both back.
	 */
	private static void saveNewProps(boolean massSave) {
		Properties properties = new Properties();
		File file = null;
		StringBuilder build = new StringBuilder();
		if (massSave) {
			file = new File("mod_PortalGun.properties");
			console("Saving properties");
		} else {
			file = new File(getWorldDir(), "mod_PortalGun_world.properties");
			console("Saving local properties");
		}

		for (int i = 0; i < unportalbleID.length; i++) {
			build.append(unportalbleID[i]);
			if (i != unportalbleID.length - 1)
				build.append(", ");
		}
		
		if (massSave) {
			properties.setProperty("portalblockID", (new Integer(portalblockID)).toString());
			properties.setProperty("portalcubeID", (new Integer(portalcubeID)).toString());
			properties.setProperty("portalgridID", (new Integer(portalgridID)).toString());
			properties.setProperty("portalheptID", (new Integer(portalheptID)).toString());
			properties.setProperty("portalhepcID", (new Integer(portalhepcID)).toString());
			properties.setProperty("portalsignID", (new Integer(portalsignID)).toString());
			properties.setProperty("portalspawnerID", (new Integer(portalspawnerID)).toString());
			properties.setProperty("portalcheckpointID", (new Integer(portalcheckpointID)).toString());
			properties.setProperty("portalafpID", (new Integer(portalafpID)).toString());
			properties.setProperty("portalbaseitemsID", (new Integer(portalbaseitemsID)).toString());
			properties.setProperty("portalrecordID", (new Integer(portalrecordID)).toString());
			properties.setProperty("portal2recordID", (new Integer(portal2recordID)).toString());
			properties.setProperty("portalrecord2ID", (new Integer(portalrecord2ID)).toString());
		} 
		else {
			properties.setProperty("worldOverride", "1");
			properties.setProperty("peaceful", (new Integer(peaceful)).toString());
			properties.setProperty("gunRespawn", (new Integer(gunRespawn)).toString());
			properties.setProperty("autoMergeGuns", (new Integer(autoMergeGuns)).toString());
			properties.setProperty("allowFlight", (new Integer(allowFlight)).toString());
			properties.setProperty("logger", (new Integer(logger)).toString());
			properties.setProperty("differentChance", (new Integer(differentChance)).toString());
			properties.setProperty("gridMode", (new Integer(gridMode)).toString());
			properties.setProperty("hepMode", (new Integer(hepMode)).toString());
			properties.setProperty("dualPortals", (new Integer(dualPortals)).toString());
			properties.setProperty("throughGlass", (new Integer(throughGlass)).toString());
			properties.setProperty("gridBox", (new Integer(gridBox)).toString());
			properties.setProperty("turretMode", (new Integer(turretMode)).toString());
			properties.setProperty("turretShootsGlass", (new Integer(turretShootsGlass)).toString());
			properties.setProperty("turretRange", (new Integer(turretRange)).toString());
			properties.setProperty("turretDrops", (new Integer(turretDrops)).toString());
			properties.setProperty("turretHurts", (new Integer(turretHurts)).toString());
			properties.setProperty("serenadeRange", (new Integer(serenadeRange)).toString());
			properties.setProperty("portalsOverlay", (new Integer(portalsOverlay)).toString());
			properties.setProperty("serenadeWhenSeen", (new Integer(serenadeWhenSeen)).toString());
			properties.setProperty("autoKillAPG", (new Integer(autoKillAPG)).toString());
			properties.setProperty("enableCheckpoints", (new Integer(enableCheckpoints)).toString());
			properties.setProperty("checkpointMessage", (new Integer(checkpointMessage)).toString());
			properties.setProperty("checkpointMode", (new Integer(checkpointMode)).toString());
			properties.setProperty("checkpointErasesPortals", (new Integer(checkpointErasesPortals)).toString());
			properties.setProperty("AFPredstone", (new Integer(AFPredstone)).toString());
			properties.setProperty("unportalbleMode", (new Integer(unportalbleMode)).toString());
			properties.setProperty("isRadioInvincible", (new Integer(isRadioInvincible)).toString());
			properties.setProperty("isResetKeyEnabled", (new Integer(isResetKeyEnabled)).toString());
			properties.setProperty("spawnerPower", (new Integer(spawnerPower)).toString());
			properties.setProperty("lockKeyAFP", (new Integer(lockKeyAFP)).toString());
			properties.setProperty("noHunger", (new Integer(noHunger)).toString());

			properties.setProperty("turretExplosionMag", (new Integer((int) (turretExplosionMag * 10))).toString());
			properties.setProperty("unportalbleID", build.toString());
		}
		// Nothing is written when the path is a directory. Errors while writing are logged and the
		// method returns normally.
		if (file != null && !file.isDirectory()) {
			try {
				if (!file.exists())
					file.createNewFile();
				FileOutputStream out = new FileOutputStream(file);
				if (massSave)
					properties.store(out, "Portal Gun " + version + " - Global Settings");
				else
					properties.store(out, "Portal Gun " + version + " - World-specific Settings");
				out.close();
			} catch (Exception e) {
				if(massSave)
					console("Error saving properties.");
				else
					console("Error saving local properties.");
				e.printStackTrace();
			}
		}
	}

	/**
	 * Returns the a() directory of world 0's B when that is a PlayerNBTManager. Otherwise it
	 * returns an empty path, for which exists() reports false, so loadProperties(false) returns
	 * without loading.
	 */
	private static File getWorldDir() {
		IDataManager idatamanager = ((WorldServer) ModLoader.getMinecraftServerInstance().worlds.get(0)).B;
		if (idatamanager instanceof PlayerNBTManager)
			return ((PlayerNBTManager) idatamanager).a();
		else
			return new File("");
	}

	/**
	 * Hands the version constant to ModLoader.
	 */
	public String Version() {
		return version;
	}

	/**
	 * Each message gets the mod name and version as a prefix before being routed by the logger
	 * option.
	 */
	public static void console(String s) {
		s = "[Portal Gun " + version + "] " + s;
		if (logger == 1)
			ModLoader.getMinecraftServerInstance().sendMessage(s);
		else
			System.out.println(s);
	}
	
	/**
	 * Turns the value into text and goes through console(String), so the same prefix and routing
	 * apply.
	 */
	public static void console(int i) {
		console(new Integer(i).toString());
	}

	/**
	 * Same path as the int overload, printing true or false.
	 */
	public static void console(boolean bool) {
		console(new Boolean(bool).toString());
	}

	public static void console(float f) {
		console(new Float(f).toString());
	}

	public static void console(double d) {
		console(new Double(d).toString());
	}

}
