/*
 * Checks the @ commands typed in chat while the console client is joined to a server for the whole
 * class. Results are read from console output and from the module manager and command registry.
 * The say helper fails any command whose output shows a line sent on to the server.
 */
package net.melvilia.chat;

import static net.melvilia.TestClient.run;
import static org.junit.jupiter.api.Assertions.*;

import java.util.concurrent.atomic.AtomicReference;
import net.melvilia.Beacon;
import net.melvilia.TestClient;
import net.melvilia.webui.WebUiScreens;
import net.minecraft.client.Minecraft;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The {@code @} commands typed in chat: each runs on the client and none reaches the server. */
class ChatCommandsTest {
    @BeforeAll static void join() { TestClient.boot(); run("join commands.example.net"); }
    @AfterAll static void leave() { run("leave"); }

    /**
     * The console prints "[server]" for a line that reached the server, so its absence shows the
     * command stayed on the client. The output is returned for further checks.
     */
    private static String say(String command) {
        String out = run("say " + command);
        assertFalse(out.contains("[server]"), command + " -> " + out);
        return out;
    }

    @Test
    void builtInCommandsRunOnTheClient() throws InterruptedException {
        assertTrue(say("@help").contains("@chatsearch <text>"));
        assertTrue(say("@list").contains("Utility: "));
        assertTrue(say("@toggle ChatCopy").contains("ChatCopy §aenabled"));
        assertTrue(say("@disable chatcopy").contains("ChatCopy §cdisabled"));
        assertTrue(say("@enable ChatCopy").contains("ChatCopy §aenabled"));
        // Max Lines is moved off 1000 so that @reset has something to restore. After the reset
        // ChatCopy is expected disabled and Max Lines back at 1000.
        run("set BetterChat Max Lines 500");
        say("@reset");
        assertFalse(Beacon.getInstance().getModuleManager().getByName("ChatCopy").isEnabled());
        assertEquals(1000, Beacon.getInstance().getModuleManager().getByName("BetterChat").getSettings().stream()
                .filter(s -> s.getName().equals("Max Lines")).findFirst().orElseThrow().get());

        // Three stone in slot 0 give @search a count of 3 to report. With no argument, @search and
        // @chatsearch print usage instead.
        run("give 0 stone 3");
        assertTrue(say("@search stone").contains("Found §e3§7x §bstone"));
        assertTrue(say("@search").contains("Nothing to search for"));
        assertTrue(say("@chatsearch").contains("§e@chatsearch <text>"));
        assertTrue(say("@afknotify bob, alice").contains("Keywords set: bob, alice"));
        // The injected incoming line is what @chatsearch cake must find, reported as one received
        // line.
        run("recv the cake is a lie");
        String found = say("@chatsearch cake");
        assertTrue(found.contains("1 received line(s) with §ecake") && found.contains("§fthe cake is a lie"), found);

        // @gui opens a Beacon screen. The sleep and the tick give the escape time to be handled
        // before the screen is expected to be null.
        say("@gui");
        assertTrue(WebUiScreens.isBeaconScreen(Minecraft.getInstance().screen));
        run("key escape");
        Thread.sleep(250);
        run("tick");
        assertNull(Minecraft.getInstance().screen);
    }

    @Test
    void moduleAndAddonCommandsAndHelpForUnknownOnes() {
        run("give 0 stone 2");
        assertTrue(say("@ItemSearch stone").contains("Found §e2§7x §bstone"), "@<module> <sub> reaches onCommand");

        AtomicReference<String> got = new AtomicReference<>();
        // The handler stores the argument string, so "@ping a b" must deliver "a b", and help then
        // lists the command with its description.
        Beacon.getInstance().getCommandRegistry().register("ping", "Answers pong", got::set);
        say("@ping a b");
        assertEquals("a b", got.get());
        assertTrue(say("@help").contains("@ping§7 - Answers pong"));

        // Unknown commands and unknown module names get a hint rather than being sent.
        assertTrue(say("@nosuch").contains("Unknown command @nosuch. @help lists the commands."));
        assertTrue(say("@enable nosuch").contains("Unknown module 'nosuch'"));
        assertTrue(say("@ChatCopy").contains("ChatCopy: Click a chat line to copy it"), "a module without that command");
    }
}
