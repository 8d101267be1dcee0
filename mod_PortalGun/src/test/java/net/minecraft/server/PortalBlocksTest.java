/*
 * Exercises the blocks, items and entities the mod adds by placing them with use, driving the
 * world with tick, then checking block ids, block data, tile-entity fields and spawned entities.
 * Every test starts from a fresh world whose stone floor lies at y 63 from -8 to 8, so anything
 * placed on the floor lands at y 64. Power always comes from POWER, which updates its six
 * neighbours when placed. A test that changes a static setting on mod_PortalGun saves it first and
 * restores it in finally, because freshWorld does not reset those fields and they would carry into
 * later tests.
 */
package net.minecraft.server;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/** What the blocks and entities the mod adds to the world do. */
class PortalBlocksTest extends HostFixture {

    /**
     * Using the spawner on side 2 of the wall block at z 6 puts it on the face toward the origin,
     * at z 5. The test expects it to fill y 64 and y 65 there.
     */
    @Test
    void poweredSpawnerOnAWallPlacesItsPortal() {
        fill(-3, 64, 6, 3, 68, 6, Block.STONE.id);
        use(Item.byId[mod_PortalGun.PortalSpawner.id], 0, 0, 65, 6, 2);
        tick(2);
        assertEquals(mod_PortalGun.PortalSpawner.id, id(0, 65, 5));
        assertEquals(mod_PortalGun.PortalSpawner.id, id(0, 64, 5));
        // POWER goes behind the wall at z 7. It touches only the wall block, so the spawner at z 5
        // can see the power only through that block. After three ticks its upper cell must hold a
        // portal whose tile entity is flagged as sitting on a spawner.
        world.setTypeId(0, 65, 7, POWER.id);
        tick(3);
        assertEquals(mod_PortalGun.PortalMod.id, id(0, 65, 5));
        Portal_TileEntityPortal portal = (Portal_TileEntityPortal) world.getTileEntity(0, 65, 5);
        assertTrue(portal.onSpawner);
    }

    /**
     * The sign is placed on the wall's z 5 face with data 2. Powering the wall from behind must
     * change that data to 6 with no tick in between, so the change has to come from the neighbour
     * updates that placing POWER triggers.
     */
    @Test
    void signOnAWallLightsWhenTheWallIsPowered() {
        fill(-3, 64, 6, 3, 68, 6, Block.STONE.id);
        use(Item.byId[mod_PortalGun.PortalSign.id], 0, 0, 65, 6, 2);
        assertEquals(2, world.getData(0, 65, 5));
        world.setTypeId(0, 65, 7, POWER.id);
        assertEquals(6, world.getData(0, 65, 5));
    }

    @Test
    void companionCubeItemPlacesABlockThatFallsAsAnEntityAndLands() {
        // Moves the player to (5.5, 5.5), off the x 0, z 0 column where the cube is placed and
        // later falls.
        player.setPosition(5.5D, 65.62D, 5.5D);
        use(Item.byId[mod_PortalGun.PortalCube.id], 1, 0, 63, 0, 1);
        assertEquals(mod_PortalGun.PortalCube.id, id(0, 64, 0));
        // A second cube with data 1 is set straight into the air at y 70 above the first cube.
        // Within three ticks it must have become a falling-cube entity. After 40 more ticks it
        // must rest on the first cube at y 65, still carrying data 1 as block data.
        world.setTypeId(0, 70, 0, mod_PortalGun.PortalCube.id);
        world.setData(0, 70, 0, 1);
        tick(3);
        assertNotNull(find(Portal_EntityFallingCube.class));
        tick(40);
        assertEquals(mod_PortalGun.PortalCube.id, id(0, 65, 0));
        assertEquals(1, world.getData(0, 65, 0));
    }

    /**
     * With gridMode 1 a grid block removes both items and the portals of a player who crosses it.
     * The withGridModeZero test in PortalGunRulesTest checks the opposite setting.
     */
    @Test
    void fizzlerRemovesItemsThatPassAndPortalsOfAPlayerWalkingThrough() {
        int mode = mod_PortalGun.gridMode;
        mod_PortalGun.gridMode = 1;
        try {
            fill(-3, 64, 6, 3, 68, 6, Block.STONE.id);
            fire(mod_PortalGun.PortalGunBlue, 0, 0.0F, 0.0F);
            assertEquals(mod_PortalGun.PortalMod.id, id(0, 64, 5));
            assertTrue(use(mod_PortalGun.PortalFizzlerItem, 0, 0, 63, 2, 1));
            assertEquals(mod_PortalGun.PortalGrid.id, id(0, 64, 2));
            EntityItem item = new EntityItem(world, 0.5D, 64.2D, 2.5D, new ItemStack(Item.APPLE, 1));
            world.addEntity(item);
            player.setPosition(0.5D, 65.62D, 1.5D);
            // Starting at z 1.5 and moving 0.4 per tick, the player is at about z 1.9 and then z
            // 2.3. The player therefore enters the grid cell from z 2 to 3 within the two ticks,
            // while the apple already sits inside it at z 2.5.
            player.motZ = 0.4D;
            tick(2);
            assertTrue(item.dead);
            assertEquals(0, id(0, 64, 5));
        } finally {
            mod_PortalGun.gridMode = mode;
        }
    }

    @Test
    void launcherFiresAPelletThatTheCatcherCatches() {
        player.setPosition(5.5D, 65.62D, 5.5D);
        world.setTypeId(0, 64, 1, Block.STONE.id);
        // Side 2 of the stone at z 1 puts the launcher at (0, 64, 0) with data 2. The catcher sits
        // five blocks away along -z, and POWER at x 1 touches the launcher directly.
        use(Item.byId[mod_PortalGun.PortalHEPT.id], 0, 0, 64, 1, 2);
        assertEquals(2, world.getData(0, 64, 0));
        world.setTypeIdAndData(0, 64, -5, mod_PortalGun.PortalHEPC.id, 3);
        world.setTypeId(1, 64, 0, POWER.id);
        tick(60);
        // After 60 ticks the catcher's data must have gone from 3 to 9 and it must record the
        // launcher's cell as the pellet's origin. The block behind it at z -6 must also read as
        // indirectly powered.
        assertEquals(9, world.getData(0, 64, -5));
        Portal_TileEntityHEPC catcher = (Portal_TileEntityHEPC) world.getTileEntity(0, 64, -5);
        assertArrayEquals(new int[] {0, 64, 0}, new int[] {catcher.hepOriginX, catcher.hepOriginY, catcher.hepOriginZ});
        assertTrue(world.isBlockIndirectlyPowered(0, 64, -6));
    }

    @Test
    void turretPlacedFacingThePlayerFiresBullets() {
        int chance = mod_PortalGun.differentChance;
        mod_PortalGun.differentChance = -1;
        try {
            // The player stands at z 5.5 and the turret is placed at (0, 64, 0), so a bullet
            // heading for the player must have positive motZ.
            player.setPosition(0.5D, 65.62D, 5.5D);
            player.yaw = 180.0F;
            use(mod_PortalGun.PortalTurret, 0, 0, 63, 0, 1);
            assertNotNull(find(Portal_EntityTurret.class));
            tick(1);
            assertTrue(find(Portal_EntityBullet.class).motZ > 0.0D);
            assertTrue(player.stats.containsKey(mod_PortalGun.portal_turretAim));
        } finally {
            mod_PortalGun.differentChance = chance;
        }
    }

    /**
     * Slot 0 is used as the held slot. Clicking the holder takes the blue gun out of it entirely.
     * Replacing the floor block at x 1 next to the holder's floor block with POWER must make the
     * holder fire a portal ball within 25 ticks.
     */
    @Test
    void gunHolderTakesAGunAndFiresItWhenItsFloorIsPowered() {
        use(mod_PortalGun.PortalAPG, 0, 0, 63, 0, 1);
        Portal_EntityAPG apg = find(Portal_EntityAPG.class);
        assertNotNull(apg);
        player.inventory.items[0] = new ItemStack(mod_PortalGun.PortalGunBlue, 1, 0);
        assertTrue(apg.b(player));
        assertNull(player.inventory.items[0]);
        world.setTypeId(1, 63, 0, POWER.id);
        tick(25);
        assertNotNull(find(Portal_EntityPortalBall.class));
    }

    @Test
    void radioIsPlacedAndSwitchedByAClick() {
        // The on state is read before the click, so the check holds whichever state the radio
        // starts in. The only requirement is that a click with a pickaxe flips it.
        assertTrue(use(mod_PortalGun.PortalRadio, 0, 0, 63, 0, 1));
        Portal_EntityRadio radio = find(Portal_EntityRadio.class);
        boolean on = radio.getOn();
        player.inventory.items[0] = new ItemStack(PICKAXE, 1);
        assertTrue(radio.b(player));
        assertNotEquals(on, radio.getOn());
    }

    @Test
    void faithPlateLaunchesWhoStandsOnIt() {
        player.yaw = 0.0F;
        assertTrue(use(mod_PortalGun.PortalAFPItem, 0, 0, 63, 0, 1));
        assertEquals(mod_PortalGun.PortalAFP.id, id(0, 64, 0));
        // The player starts at y 65.62, so the highest point over ten ticks must rise more than
        // 1.38 above that start.
        player.setPosition(0.5D, 65.62D, 0.5D);
        double top = 0;
        for (int t = 0; t < 10; t++) {
            tick(1);
            top = Math.max(top, player.locY);
        }
        assertTrue(top > 67.0D, "highest " + top);
    }

    @Test
    void kneeReplacementStopsFallDamageEachTick() {
        // armor[0] is the slot the knee replacement occupies. One tick after starting 16 blocks
        // above the floor, fallDistance must already be below zero.
        player.inventory.armor[0] = new ItemStack(mod_PortalGun.KneeReplacement, 1);
        player.setPosition(0.5D, 80.0D, 0.5D);
        tick(1);
        assertTrue(player.fallDistance < 0);
    }

    @Test
    void touchingACheckpointMakesItTheRespawnPoint() {
        mod_PortalGun.hasCheckpoint = false;
        // The checkpoint lands on the floor at (3, 64, 3). Standing on it for one tick must set
        // hasCheckpoint and record x 3.
        use(Item.byId[mod_PortalGun.PortalCheckpoint.id], 0, 3, 63, 3, 1);
        assertEquals(mod_PortalGun.PortalCheckpoint.id, id(3, 64, 3));
        player.setPosition(3.5D, 65.62D, 3.5D);
        tick(1);
        assertTrue(mod_PortalGun.hasCheckpoint);
        assertEquals(3, mod_PortalGun.chkX);
        player.setPosition(-5.5D, 65.62D, -5.5D);
        // Packet type 6 with a leading 1 followed by the checkpoint's coordinates must move the
        // player back from (-5.5, -5.5) to the block centre x 3 + 0.5 = 3.5 and to y 64 + 1 = 65.
        send(6, 1, 3, 64, 3, 0, 0, 0, 0);
        assertEquals(3.5D, player.locX);
        assertEquals(65.0D, player.locY);
    }
}
