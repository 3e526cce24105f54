/*
 * Tests chat in both directions through the console: "say" sends a line and shows "[server]" when
 * it goes out, "recv" injects an incoming line, and history reads the chat component's message
 * list. The client and the server join are shared by the class, so each test disables the modules
 * it enabled before it ends.
 */
package net.melvilia.chat;

import static net.melvilia.TestClient.run;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import net.melvilia.TestClient;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.chat.GuiMessage;
import net.minecraft.network.chat.MutableComponent;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Outgoing chat through Beacon's ALLOW_CHAT/MODIFY_CHAT, incoming chat through ChatComponentMixin. */
class ChatFlowTest {
    @BeforeAll static void join() { TestClient.boot(); run("join flow.example.net"); }
    @AfterAll static void leave() { run("leave"); }

    private static List<GuiMessage> history() { return Minecraft.getInstance().gui.getChat().getMessages(); }

    @Test
    void coordinatesAreBlockedAndTheTransformsApplyToWhatIsSent() {
        run("enable BetterChat");
        // The three numbers look like coordinates, so with Coordinates Protection on the line is
        // held back with a warning and nothing is sent.
        String blocked = run("say meet at 120 64 -300");
        assertTrue(blocked.contains("Coordinates detected. Disable Coordinates Protection"), blocked);
        assertFalse(blocked.contains("[server]"));
        run("enable ChatEmotes");
        // The sent text comes out capitalised with :heart: replaced, and incoming players' lines
        // get the emote too.
        assertTrue(run("say see you :heart:").contains("[server] See you ❤"));
        assertTrue(run("recv Steve: see you :heart:").contains("Steve: see you ❤"), "players' lines are replaced");
        // With the protection off the same line goes out. The protection is switched back on so
        // later tests start from it.
        run("set BetterChat Coordinates Protection false");
        assertTrue(run("say meet at 120 64 -300").contains("[server] Meet at 120 64 -300"));
        run("set BetterChat Coordinates Protection true");
        run("disable ChatEmotes");
        run("disable BetterChat");
    }

    @Test
    void aCancelledChatMessageEventStopsTheSend() {
        run("enable TextFieldProtect");
        // A lone word followed by a password-like token is cancelled. A slash command, or a
        // sentence longer than a password, is sent.
        String stopped = run("say login hunter2");
        assertTrue(stopped.contains("looks like a password") && !stopped.contains("[server]"), stopped);
        assertTrue(run("say /login hunter2").contains("[server] /login hunter2"));
        assertTrue(run("say login now please, friends").contains("[server] login now please, friends"), "more than a password");
        run("disable TextFieldProtect");
    }

    @Test
    void betterChatSanitizesStampsAndFoldsRepeats() {
        run("enable BetterChat");
        // The pattern expects the §k code and the zero-width space removed and a grey [hh:mm]
        // stamp put before the text.
        assertTrue(run("recv §kxx§r hi\u200b there").matches("(?s).*\\[chat] §8\\[\\d\\d:\\d\\d]§r xx§r hi there\n.*"));
        // An identical repeat replaces the earlier line with a counter, (2) then (3), so the
        // history holds one copy.
        assertTrue(run("recv §kxx§r hi there").contains("§r xx§r hi there (2)"));
        assertTrue(run("recv §kxx§r hi there").contains("§r xx§r hi there (3)"));
        assertEquals(1, history().stream().filter(m -> m.content().getString().contains("hi there")).count());

        // Past 120 lines the history exceeds the usual 100 only while BetterChat is on. Once it is
        // off, the next incoming line trims the history back to 100.
        for (int i = 0; i < 120; i++) run("recv line " + i);
        assertTrue(history().size() > 120, "infinite history keeps more than 100 lines");
        run("disable BetterChat");
        run("recv one more");
        assertEquals(100, history().size());
    }

    @Test
    void compactMessagesFoldsRepeatsWithAColouredCounter() {
        run("enable CompactMessages");
        run("recv spam");
        run("recv spam");
        assertTrue(run("recv spam").contains("[chat] spam ×3"));
        // get(0) is the newest message. Its last sibling is the ×3 counter, which must carry the
        // colour 0xFFAAAAAA.
        List<?> parts = ((MutableComponent) history().get(0).content()).getSiblings();
        assertEquals(0xFFAAAAAA, ((MutableComponent) parts.get(parts.size() - 1)).getColor());
        assertEquals(1, history().stream().filter(m -> m.content().getString().startsWith("spam")).count());
        run("disable CompactMessages");
    }
}
