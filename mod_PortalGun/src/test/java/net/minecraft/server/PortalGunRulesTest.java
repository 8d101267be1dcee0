/*
 * Checks the rules behind the mod's visible behaviour: how a bad per-world setting is handled, how
 * the pg command parses input and reports back, and how each client packet type is answered. It
 * also covers edge cases of portal placement, pellets, turrets, the radio and faith plates.
 * Settings are loaded by calling the private static loadProperties through reflection, then read
 * back from the file it writes in the world's save folder. Command output is caught by a handler
 * on a private logger. Packets go through send, which passes a Packet230ModLoader carrying the
 * mod's id to ModLoaderMp.HandlePacket on behalf of the fixture's player.
 */
package net.minecraft.server;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.junit.jupiter.api.Nested;
import org.junit.jupiter.api.Test;

/** The rules, branches and error paths beneath what the mod does. */
class PortalGunRulesTest extends HostFixture {

    /**
     * The per-world settings file sits in the folder returned by a() on the world's save handler.
     * PortalGunTest reads the same path.
     */
    File worldProps() {
        return new File(((PlayerNBTManager) world.B).a(), "mod_PortalGun_world.properties");
    }

    /**
     * Writing gridMode=two gives a value that cannot be read as a number. Loading it must keep the
     * field's current value and then rewrite the whole file. Afterwards the file therefore holds
     * the in-memory gridMode instead of "two", plus keys the bad file never had, such as
     * unportalbleID.
     */
    @Test
    void aBadWorldSettingKeepsTheValueAndRewritesTheFile() throws Exception {
        try (FileWriter w = new FileWriter(worldProps())) {
            w.write("gridMode=two\n");
        }
        Method load = mod_PortalGun.class.getDeclaredMethod("loadProperties", boolean.class);
        load.setAccessible(true);
        // The receiver is null because loadProperties is static. false is passed as its single
        // boolean argument.
        load.invoke(null, false);
        Properties saved = new Properties();
        saved.load(new FileInputStream(worldProps()));
        assertEquals(String.valueOf(mod_PortalGun.gridMode), saved.getProperty("gridMode"));
        assertNotNull(saved.getProperty("unportalbleID"));
    }

    @Nested
    class Commands {
        final List<String> said = new ArrayList<String>();
        final Logger log = Logger.getAnonymousLogger();

        /**
         * JUnit builds a new instance for each nested test, so said and the logger start empty
         * every time. Dropping the parent handlers keeps the messages from reaching the console,
         * and Level.ALL lets every message reach the capturing handler.
         */
        Commands() {
            log.setUseParentHandlers(false);
            log.setLevel(Level.ALL);
            log.addHandler(new Handler() {
                public void publish(LogRecord r) { said.add(r.getMessage()); }
                public void flush() { }
                public void close() { }
            });
        }

        @Test
        void onlyTheConsoleMaySetAndOnlyPgLinesAreTaken() {
            // The fourth argument marks whether the line came from the console. A pg line from a
            // player returns false, as does a console line that is not a pg command. A bare pg is
            // accepted and answered with the usage line.
            assertFalse(mod.HandleCommand("pg gridMode 0", "Steve", log, false));
            assertFalse(mod.HandleCommand("say hi", "CONSOLE", log, true));
            assertTrue(mod.HandleCommand("pg", "CONSOLE", log, true));
            assertTrue(said.get(0).contains("pg <varname> <value>"));
        }

        @Test
        void unknownFieldsAndNonNumbersAreRefused() {
            int mode = mod_PortalGun.hepMode;
            // An unknown setting name still counts as handled and returns true, but logs "No such
            // field". A value that is not a number returns false and leaves hepMode unchanged. The
            // two messages must appear in that order.
            assertTrue(mod.HandleCommand("pg noSuchSetting 1", "CONSOLE", log, true));
            assertFalse(mod.HandleCommand("pg hepMode high", "CONSOLE", log, true));
            assertEquals(mode, mod_PortalGun.hepMode);
            assertEquals("No such field", said.get(0));
            assertEquals("Value needs to be a number!", said.get(1));
        }

        @Test
        void theUnportableListIsShownAndSetFromACommaList() {
            int[] before = mod_PortalGun.unportalbleID;
            try {
                // The value is read as a comma list, and the space after the comma is tolerated.
                // Naming the field with no value reports it back with entries joined by ", ".
                assertTrue(mod.HandleCommand("pg unportalbleID 20, 49", "CONSOLE", log, true));
                assertArrayEquals(new int[] {20, 49}, mod_PortalGun.unportalbleID);
                mod.HandleCommand("pg unportalbleID", "CONSOLE", log, true);
                assertEquals("unportalbleID is currently set to 20, 49", said.get(said.size() - 1));
            } finally {
                mod_PortalGun.unportalbleID = before;
            }
        }

        @Test
        void opsAreToldOfAChange() {
            // The op entry is lower case while the player logged in as Steve. The test therefore
            // expects the op check to ignore case when relaying the change message to that player.
            server.serverConfigurationManager.ops.add("steve");
            int range = mod_PortalGun.serenadeRange;
            try {
                server.command("pg serenadeRange 12");
                assertTrue(player.messages.get(0).contains("PG: Setting serenadeRange to 12"));
            } finally {
                mod_PortalGun.serenadeRange = range;
                server.serverConfigurationManager.ops.clear();
            }
        }

        @Test
        void commandInfoNamesTheCommand() {
            final List<String> lines = new ArrayList<String>();
            mod.GetCommandInfo(new ICommandListener() {
                public void sendMessage(String s) { lines.add(s); }
                public String getName() { return "CONSOLE"; }
            });
            assertTrue(lines.get(0).contains("pg <varname> <value>"));
        }
    }

    @Nested
    class Packets {
        /**
         * Two half guns (data 1) in slots 3 and 5 merge under packet type 1. Slot 3 is emptied and
         * slot 5 becomes a full gun with data 0. Packet type 2 then swaps the held full blue gun
         * for an orange one and keeps its data of 4.
         */
        @Test
        void twoHalfGunsMergeIntoOneAndTheGunColourSwaps() {
            player.inventory.items[3] = new ItemStack(mod_PortalGun.PortalGunBlue, 1, 1);
            player.inventory.items[5] = new ItemStack(mod_PortalGun.PortalGunOrange, 1, 1);
            send(1, 3, 5);
            assertNull(player.inventory.items[3]);
            assertEquals(0, player.inventory.items[5].getData());
            player.inventory.items[0] = new ItemStack(mod_PortalGun.PortalGunBlue, 1, 4);
            send(2);
            assertEquals(mod_PortalGun.PortalGunOrange.id, player.inventory.items[0].id);
            assertEquals(4, player.inventory.items[0].getData());
        }

        @Test
        void aHalfGunCannotSwapAndBadMergeSlotsAreIgnored() {
            // A half gun held in slot 0 must stay blue under a swap. A merge naming slot 99, which
            // lies past the inventory, must leave slot 0 untouched rather than fail.
            player.inventory.items[0] = new ItemStack(mod_PortalGun.PortalGunBlue, 1, 1);
            send(2);
            assertEquals(mod_PortalGun.PortalGunBlue.id, player.inventory.items[0].id);
            send(1, 0, 99);
            assertNotNull(player.inventory.items[0]);
        }

        @Test
        void resetRemovesTheHeldGunsPortals() {
            // The last gun fired here is the orange one, yet packet type 4 must clear the blue
            // portal at z 5, both of its cells, as well as the orange portal at z -5.
            firePairAtTwoWalls();
            send(4);
            assertEquals(0, id(0, 64, 5));
            assertEquals(0, id(0, 65, 5));
            assertEquals(0, id(0, 64, -5));
        }

        @Test
        void respawnGivesGunsBackAndHealPacketHeals() {
            int respawn = mod_PortalGun.gunRespawn;
            mod_PortalGun.gunRespawn = 1;
            try {
                // With gunRespawn 1, this type 6 packet must hand out a gun with data 0 in slot 0
                // and one with data 3 in slot 1, and put the knee replacement in armor[0]. Sending
                // it again must not push extra copies into slot 2.
                send(6, 0, 0, 0, 0, 1, 0, 1, 0);
                assertEquals(0, player.inventory.items[0].getData());
                assertEquals(3, player.inventory.items[1].getData());
                assertEquals(mod_PortalGun.KneeReplacement.id, player.inventory.armor[0].id);
                send(6, 0, 0, 0, 0, 1, 0, 1, 0);
                assertNull(player.inventory.items[2]);
            } finally {
                mod_PortalGun.gunRespawn = respawn;
            }
            player.health = 5;
            // Packet type 5 heals by exactly one point, from 5 to 6.
            send(5);
            assertEquals(6, player.health);
        }

        @Test
        void cubeAndTileEntityQueriesAreAnswered() {
            Portal_EntityFallingCube cube = new Portal_EntityFallingCube(world, 2, 70, 2, mod_PortalGun.PortalCube.id);
            cube.metadata = 1;
            world.addEntity(cube);
            // Replies use a different type from the request. A cube query (type 7 with the entity
            // id) is answered by type 8 carrying the metadata in dataInt[1]. A block query (type 8
            // with coordinates) is answered by type 3. Type 9 only records the playedSMP
            // statistic.
            send(7, cube.id);
            assertEquals(1, lastSent(8).dataInt[1]);
            world.setTypeIdAndData(3, 64, 3, mod_PortalGun.PortalHEPC.id, 2);
            send(8, 3, 64, 3);
            assertEquals(3, lastSent(3).dataInt[3]);
            send(9);
            assertTrue(player.stats.containsKey(mod_PortalGun.portal_playedSMP));
        }
    }

    @Test
    void aThirdPortalOfAColourReplacesTheFarOldOne() {
        // The walls sit at z 8 and z -8, so the two blue portals land at z 7 and z -7. Firing blue
        // a second time from z -4.5 must clear the first portal's cell and leave only the new one.
        fill(-8, 64, 8, 8, 68, 8, Block.STONE.id);
        fill(-8, 64, -8, 8, 68, -8, Block.STONE.id);
        fire(mod_PortalGun.PortalGunBlue, 0, 0.0F, 0.0F);
        player.setPosition(0.5D, 65.62D, -4.5D);
        fire(mod_PortalGun.PortalGunBlue, 0, 180.0F, 0.0F);
        assertEquals(0, id(0, 64, 7));
        assertEquals(mod_PortalGun.PortalMod.id, id(0, 64, -7));
    }

    @Test
    void aPortalOnAnUnportableBlockIsRefused() {
        // With only obsidian in unportalbleID, a shot at an obsidian wall must leave the portal
        // cell at z 5 empty.
        fill(-3, 64, 6, 3, 68, 6, Block.OBSIDIAN.id);
        int[] before = mod_PortalGun.unportalbleID;
        mod_PortalGun.unportalbleID = new int[] {Block.OBSIDIAN.id};
        try {
            fire(mod_PortalGun.PortalGunBlue, 0, 0.0F, 0.0F);
            assertEquals(0, id(0, 64, 5));
        } finally {
            mod_PortalGun.unportalbleID = before;
        }
    }

    /**
     * This is the same walk through a grid as the fizzler test in PortalBlocksTest, but with
     * gridMode 0 the blue portal at z 5 must survive.
     */
    @Test
    void withGridModeZeroAPlayerKeepsPortalsThroughTheGrid() {
        int mode = mod_PortalGun.gridMode;
        mod_PortalGun.gridMode = 0;
        try {
            fill(-3, 64, 6, 3, 68, 6, Block.STONE.id);
            fire(mod_PortalGun.PortalGunBlue, 0, 0.0F, 0.0F);
            world.setTypeIdAndData(0, 64, 2, mod_PortalGun.PortalGrid.id, 1);
            player.setPosition(0.5D, 65.62D, 1.5D);
            player.motZ = 0.4D;
            tick(2);
            assertEquals(mod_PortalGun.PortalMod.id, id(0, 64, 5));
        } finally {
            mod_PortalGun.gridMode = mode;
        }
    }

    @Test
    void aPelletHittingAPlayerHurtsAndCounts() {
        // The pellet starts at z -2 and moves 0.2751 per tick along +z, about 3.3 blocks over the
        // 12 ticks. It must hit the player within that time, die, lower health below 20 and record
        // the hepKill statistic.
        Portal_EntityPellet pellet = new Portal_EntityPellet(world, 0, 64, -4, 0.0D, 0.0D, 0.2751D);
        pellet.setPositionRotation(0.5D, 65.0D, -2.0D, 0.0F, 0.0F);
        world.addEntity(pellet);
        tick(12);
        assertTrue(pellet.dead);
        assertTrue(player.health < 20);
        assertTrue(player.stats.containsKey(mod_PortalGun.portal_hepKill));
    }

    @Test
    void aKnockbackPelletPushesAlongItsOwnDirection() {
        int mode = mod_PortalGun.hepMode;
        // hepMode 3 is the mode under which the pellet is expected to push the player along its
        // own -z travel, to a motZ below -0.1. The loop stops ticking as soon as the pellet dies,
        // so the push is read right after the hit.
        mod_PortalGun.hepMode = 3;
        try {
            Portal_EntityPellet pellet = new Portal_EntityPellet(world, 0, 64, 4, 0.0D, 0.0D, -0.2751D);
            pellet.setPositionRotation(0.5D, 65.0D, 3.0D, 0.0F, 0.0F);
            world.addEntity(pellet);
            for (int t = 0; t < 12 && !pellet.dead; t++) tick(1);
            assertTrue(player.motZ < -0.1D, "motZ " + player.motZ);
        } finally {
            mod_PortalGun.hepMode = mode;
        }
    }

    @Test
    void anInvincibleRadioBreaksOnlyUnderAPickaxeAndDropsItself() {
        int invincible = mod_PortalGun.isRadioInvincible;
        // With isRadioInvincible 1, damage dealt while holding an apple must leave the radio
        // alive. The same damage while holding a pickaxe must kill it and drop the radio item.
        mod_PortalGun.isRadioInvincible = 1;
        try {
            use(mod_PortalGun.PortalRadio, 0, 0, 63, 0, 1);
            Portal_EntityRadio radio = find(Portal_EntityRadio.class);
            player.inventory.items[0] = new ItemStack(Item.APPLE, 1);
            radio.a(DamageSource.a(player, player), 1);
            assertFalse(radio.dead);
            player.inventory.items[0] = new ItemStack(PICKAXE, 1);
            radio.a(DamageSource.a(player, player), 1);
            assertTrue(radio.dead);
            assertEquals(mod_PortalGun.PortalRadio.id, find(EntityItem.class).itemStack.id);
        } finally {
            mod_PortalGun.isRadioInvincible = invincible;
        }
    }

    @Test
    void aTurretDoesNotFireAtWhatIsBehindAWall() {
        // Two stone blocks at z -1, at y 64 and y 65, stand between the turret at z -3.5 and the
        // player. No bullet may appear while they are there. Removing them must produce a bullet
        // within one tick.
        Portal_EntityTurret turret = new Portal_EntityTurret(world, 0.5D, 64.0D, -3.5D, 2, false, false);
        world.addEntity(turret);
        world.setTypeId(0, 65, -1, Block.STONE.id);
        world.setTypeId(0, 64, -1, Block.STONE.id);
        tick(4);
        assertNull(find(Portal_EntityBullet.class));
        world.setTypeId(0, 65, -1, 0);
        world.setTypeId(0, 64, -1, 0);
        tick(1);
        assertNotNull(find(Portal_EntityBullet.class));
    }

    @Test
    void aDefectiveTurretNeverFires() {
        // The final true argument is the only difference from the turret above, and with it no
        // bullet may appear.
        world.addEntity(new Portal_EntityTurret(world, 0.5D, 64.0D, -3.5D, 2, false, true));
        tick(4);
        assertNull(find(Portal_EntityBullet.class));
    }

    @Test
    void withRedstoneModeAnUnpoweredFaithPlateDoesNotLaunch() {
        // With AFPredstone 1 and no power, the player must stay below y 66, less than 0.38 above
        // the 65.62 start.
        int redstone = mod_PortalGun.AFPredstone;
        mod_PortalGun.AFPredstone = 1;
        try {
            player.yaw = 0.0F;
            use(mod_PortalGun.PortalAFPItem, 0, 0, 63, 0, 1);
            player.setPosition(0.5D, 65.62D, 0.5D);
            tick(10);
            assertTrue(player.locY < 66.0D);
        } finally {
            mod_PortalGun.AFPredstone = redstone;
        }
    }

    /**
     * Yaw 90 and side 5 on the wall column at x -2 put the plate at (-1, 65, 0), facing away from
     * the wall. POWER at x -3 touches only the wall block, so the plate must count power that
     * reaches it through the block it is mounted on.
     */
    @Test
    void aWallFaithPlateFacingWestTakesPowerFromBehindItsWall() {
        fill(-2, 64, 0, -2, 66, 0, Block.STONE.id);
        player.yaw = 90.0F;
        use(mod_PortalGun.PortalAFPItem, 0, -2, 65, 0, 5);
        world.setTypeId(-3, 65, 0, POWER.id);
        assertTrue(((Portal_TileEntityAFP) world.getTileEntity(-1, 65, 0)).isPowered(-1, 65, 0));
    }
}
