package net.melvilia.chat;

import static net.melvilia.TestClient.run;
import static org.junit.jupiter.api.Assertions.*;

import net.melvilia.TestClient;
import net.minecraft.client.Minecraft;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The chat screen: command autocomplete in the chat overlay browser, and ChatCopy's click. */
class ChatScreenTest {
    @BeforeAll
    static void join() throws InterruptedException {
        TestClient.boot();
        for (int i = 0; i < 300 && !run("ui-status").contains("Ready"); i++) Thread.sleep(10);
        run("join screen.example.net");
    }

    @AfterAll static void leave() { run("leave"); }

    /** Draws a frame and returns the overlay scripts run since the last call. */
    private static String overlay() {
        run("frame");
        return run("browser");
    }

    @Test
    void typingACommandSuggestsMovesCompletesAndHides() {
        run("screen chat @tog");
        run("frame");
        run("tick");
        assertTrue(overlay().contains("update({\"suggestions\":[\"@toggle \",\"@toggle ItemOrganizer\",\"@toggle LagNotifier\""));
        run("key down");
        run("key down");
        run("key up");
        assertTrue(overlay().contains("\"selected\":1});"));
        run("key tab");
        assertTrue(run("frame").contains("@toggle ItemOrganizer _"));
        for (int i = 0; i < 22; i++) run("key backspace");
        run("type hi");
        assertTrue(overlay().contains("window.beaconChatAutocomplete.hide();"), "no longer a command");
        run("screen close");
        // A suggestion that already ends in a space gets no second one.
        run("screen chat @tog");
        run("frame");
        run("key tab");
        assertTrue(run("frame").contains("@toggle _"));
        run("screen close");
    }

    @Test
    void aClickOnAChatLineCopiesIt() {
        run("enable ChatCopy");
        run("recv copy §ame please");
        run("screen chat");
        // The stand-in lays the newest line out 49 pixels above the bottom, 9 high.
        int y = Minecraft.getInstance().getWindow().getGuiScaledHeight() - 45;
        assertTrue(run("click 10 " + y).contains("[clipboard] copy me please"));
        run("screen close");
        run("disable ChatCopy");
        run("recv not copied");
        run("screen chat");
        assertFalse(run("click 10 " + y).contains("[clipboard]"));
        run("screen close");
    }
}
