package net.minecraft.server;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;

import org.junit.jupiter.api.Test;

/** What the mod does when the host loads it, logs a player in and passes it packets and commands. */
class PortalGunTest extends HostFixture {

    @Test
    void loadReadsSettingsAndRegistersEverything() {
        assertTrue(new File("mod_PortalGun.properties").exists());
        // The per-world settings file sits in the folder given by the world's PlayerNBTManager, so
        // this cast fails if the fixture's world uses another manager.
        assertTrue(new File(((PlayerNBTManager) world.B).a(), "mod_PortalGun_world.properties").exists());
        assertTrue(ModLoader.blocks.contains(mod_PortalGun.PortalMod));
        assertTrue(ModLoader.blocks.contains(mod_PortalGun.PortalAFP));
        assertEquals(Portal_EntityTurret.class, ModLoader.entityIds.get(60));
        assertEquals(Portal_TileEntityPortal.class, ModLoader.tileEntities.get("PortalMod"));
        // Smelting a cube is expected to yield a record, looked up by the cube's id.
        assertEquals(mod_PortalGun.PortalRecord.id, ModLoader.smelting.get(mod_PortalGun.PortalCube.id).id);
        assertTrue(Item.byId[mod_PortalGun.PortalCube.id] instanceof Portal_ItemCube);
        assertNotNull(mod_PortalGun.portal_smeltCube);
    }

    @Test
    void commandShowsAndSetsASettingSavesItAndTellsPlayers() throws Exception {
        int before = mod_PortalGun.turretRange;
        try {
            assertTrue(server.command("pg turretExplosionMag"));
            assertTrue(server.command("pg turretRange 30"));
            assertEquals(30, mod_PortalGun.turretRange);
            // Index 8 of the int data in the last packet sent to player 0 carries the new range,
            // showing that the change reaches players.
            assertEquals(30, lastSent(0).dataInt[8]);
            Properties saved = new Properties();
            saved.load(new FileInputStream(new File(((PlayerNBTManager) world.B).a(), "mod_PortalGun_world.properties")));
            assertEquals("30", saved.getProperty("turretRange"));
        } finally {
            // The setting is static and would otherwise carry over into later tests.
            mod_PortalGun.turretRange = before;
        }
    }

    @Test
    void loginSendsWorldPropertiesAndPortalStatus() {
        server.serverConfigurationManager.login("Alex");
        // Alex is expected second in the player list.
        EntityPlayer alex = (EntityPlayer) server.serverConfigurationManager.players.get(1);
        // The first two packets to Alex must come in this order: type 0 with the world settings,
        // then type 6 with a portal status naming him.
        Packet230ModLoader props = (Packet230ModLoader) alex.netServerHandler.sent.get(0);
        Packet230ModLoader status = (Packet230ModLoader) alex.netServerHandler.sent.get(1);
        assertEquals(0, props.packetType);
        assertEquals(mod_PortalGun.gridMode, props.dataInt[1]);
        assertEquals(6, status.packetType);
        assertEquals("Alex", status.dataString[0]);
    }

    @Test
    void firingBlueThenOrangeMakesALinkedPairAndWalkingInTeleports() {
        firePairAtTwoWalls();
        // The blue portal fills two stacked blocks, y 64 and 65, at z 5; for orange only the block
        // at y 64, z -5 is checked.
        assertEquals(mod_PortalGun.PortalMod.id, id(0, 65, 5));
        assertEquals(mod_PortalGun.PortalMod.id, id(0, 64, 5));
        assertEquals(mod_PortalGun.PortalMod.id, id(0, 64, -5));
        Portal_TileEntityPortal blue = (Portal_TileEntityPortal) world.getTileEntity(0, 64, 5);
        assertEquals(1, blue.colour);
        assertTrue(blue.pairSpawned);
        assertEquals(-5, blue.pairCoordZ);

        player.setPosition(0.5D, 65.62D, 4.5D);
        // Walks the player toward the blue portal at z 5 at 0.2 blocks per tick. The loop ends
        // once the teleport puts it below z 0, or after ten ticks.
        for (int t = 0; t < 10 && player.locZ > 0; t++) {
            player.motZ = 0.2D;
            tick(1);
        }
        assertTrue(player.locZ < -3.0D, "player at z " + player.locZ);
        // One trip through the portal adds exactly one to the times-portaled statistic.
        assertEquals(Integer.valueOf(1), player.stats.get(mod_PortalGun.portal_timesPortaled));
    }
}
