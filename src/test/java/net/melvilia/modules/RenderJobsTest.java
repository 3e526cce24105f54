/*
 * Tests Fullbright, ViewmodelTweaks and Freecam from printed frames and camera lines and from the
 * player's position and inventory. Each test boots, joins a fresh world and leaves after. Settings
 * changed during a test are set back before disabling so later tests start from the same values.
 */
package net.melvilia.modules;

import static net.melvilia.TestClient.run;
import static org.junit.jupiter.api.Assertions.*;

import net.melvilia.Beacon;
import net.melvilia.TestClient;
import net.minecraft.client.Minecraft;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class RenderJobsTest {
    @BeforeEach void join() { TestClient.boot(); run("join renderworld"); }
    @AfterEach void leave() { run("leave"); }

    @Test
    void fullbrightWhitensTheLightmapAndViewmodelMovesTheHand() {
        run("give 0 diamond_sword");
        String normal = run("frame");
        // Baseline: lightmap 0.63 and an untouched hand transform, for comparison with the tweaked
        // frame.
        assertTrue(normal.contains("lightmap 0.63") && normal.contains("hands 1 minecraft:diamond_sword offset 0.00,0.00,0.00 scale 1.00"), normal);

        run("enable Fullbright");
        run("enable ViewmodelTweaks");
        run("set ViewmodelTweaks Offset X 0.5");
        run("set ViewmodelTweaks Scale 0.5");
        String tweaked = run("frame");
        assertTrue(tweaked.contains("lightmap 1.00") && tweaked.contains("offset 0.50,0.00,0.00 scale 0.50"), tweaked);

        run("set Fullbright Gamma false");
        // With Gamma off the lightmap is back to normal even though Fullbright stays enabled.
        assertTrue(run("frame").contains("lightmap 0.63"));
        run("set Fullbright Gamma true");
        run("set ViewmodelTweaks Offset X 0");
        run("set ViewmodelTweaks Scale 1");
        run("disable ViewmodelTweaks");
        run("disable Fullbright");
    }

    @Test
    void freecamFliesTheViewWhileThePlayerStays() {
        var player = Minecraft.getInstance().player;
        run("give 0 fishing_rod");
        run("enable Freecam");
        // Mouse movement turns the free camera, not the player, whose look stays at yaw 0 pitch 0.
        assertTrue(run("move 90 10").contains("[look] yaw 0.0 pitch 0.0"));
        run("key ctrl press");
        // Ctrl with scroll changes Freecam speed instead of the hotbar slot, which stays 0.
        run("scroll 5");
        run("key ctrl release");
        assertEquals(0, player.getInventory().getSelectedSlot());
        run("mouse 1 press");
        assertNull(player.fishing, "clicks in the world are blocked");
        run("key w press");
        run("tick 4");
        run("key w release");
        String frame = run("frame");
        assertFalse(frame.contains("hands"));
        // Speed 1.5 after the scroll: 4 ticks forward at yaw 90 go 6 blocks towards -x.
        assertTrue(run("camera").contains("[camera] -5.50 65.62 0.50 yaw 90.0 pitch 10.0"));
        assertEquals(0.5, player.getX());
        assertEquals(0.5, player.getZ());

        run("disable Freecam");
        // Speed goes back to 1 for later tests; the scroll had raised it to 1.5.
        run("set Freecam Speed 1");
        assertTrue(run("frame").contains("hands"));
        // The camera returns to the player's eyes and facing.
        assertTrue(run("camera").contains("[camera] 0.50 65.62 0.50 yaw 0.0 pitch 0.0"));
        run("key w press");
        run("tick");
        run("key w release");
        // One tick of walking at yaw 0 moves the player towards +z by 0.2, from 0.5 to 0.7.
        assertEquals(0.7, player.getZ(), 1e-9);
        run("mouse 1 press");
        // With Freecam off, a right click casts the rod again.
        assertNotNull(player.fishing);
        run("enable Freecam");
        run("leave");
        assertFalse(Beacon.getInstance().getModuleManager().getByName("Freecam").isEnabled(), "off on leaving the world");
        run("tick"); // the title screen's tick saves it off, as in the game
    }
}
