/*
 * Tests BetterTab against the vanilla tab list with 90 added players plus the player, Steve. One
 * test boots, joins, holds tab and compares rows in the printed frames, then restores every
 * setting it changed, releases tab and leaves. Rows are found by matching whole frame lines with
 * the rows helper.
 */
package net.melvilia.modules;

import static net.melvilia.TestClient.run;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import net.melvilia.TestClient;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.MutableComponent;
import org.junit.jupiter.api.Test;

class TabListJobTest {
    private static List<String> rows(String frame, String regex) {
        // Keeps only frame lines that match the whole pattern, in frame order.
        return frame.lines().filter(l -> l.matches(regex)).toList();
    }

    @Test
    void betterTabListsPastEightySortedWithTagsPingAndSummary() {
        TestClient.boot();
        run("join play.example.net");
        run("players 90");
        run("key tab press");
        String vanilla = run("frame");
        // The vanilla list stops at 80 of the 91 entries.
        assertEquals(80, rows(vanilla, ".*sprite .*icon/ping_\\d").size());

        run("enable BetterTab");
        run("set BetterTab Show Gamemode true");
        run("set BetterTab Sort Mode LATENCY");
        String frame = run("frame");
        List<String> pings = rows(frame, "  text \\d+,\\d+ \\d+ms");
        // Every one of the 91 entries gets a ping row.
        assertEquals(91, pings.size());
        // Starting at -1 lets any first ping pass the order check.
        int last = -1;
        for (String ping : pings) {
            Matcher m = Pattern.compile("(\\d+)ms").matcher(ping);
            assertTrue(m.find());
            assertTrue(Integer.parseInt(m.group(1)) >= last, "sorted by latency");
            last = Integer.parseInt(m.group(1));
        }
        // Show Gamemode tags each name: Steve as [S], Player1 as [C].
        assertTrue(frame.contains(" Steve [S]"), frame);
        assertTrue(frame.contains(" Player1 [C]"));
        // The summary row sits at y 1 and counts all 91 players.
        assertTrue(Pattern.compile("text \\d+,1 91 players · avg \\d+ ms").matcher(frame).find());
        var self = Minecraft.getInstance().getConnection().getPlayerInfo("Steve");
        assertEquals(0xFA821E, ((MutableComponent) Minecraft.getInstance().gui.getTabList().getNameForDisplay(self)).getColor());
        // The wide ping column widens that column only: rows stay 9 apart.
        run("set BetterTab Wide Ping Column true");
        List<String> wide = rows(run("frame"), "  text \\d+,\\d+ \\d+ms");
        // Splitting "  text 4,12 30ms" on commas and spaces gives an empty first part, so index 3
        // is the y value; neighbouring rows must differ by 9.
        assertEquals(9, Integer.parseInt(wide.get(1).split("[, ]+")[3]) - Integer.parseInt(wide.get(0).split("[, ]+")[3]), wide.get(1));
        run("set BetterTab Wide Ping Column false");
        run("set BetterTab Tab List Size 85");
        // Tab List Size caps the rows, here at 85 of 91.
        assertEquals(85, rows(run("frame"), "  text \\d+,\\d+ \\d+ms").size());

        run("set BetterTab Tab List Size 100");
        run("set BetterTab Sort Mode VANILLA");
        run("set BetterTab Show Gamemode false");
        run("disable BetterTab");
        run("key tab release");
        run("leave");
    }
}
