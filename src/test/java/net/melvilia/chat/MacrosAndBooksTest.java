/*
 * Tests CommandMacros through chat, keys, mouse buttons and the web UI bridge, and BookTools
 * through @bookcopy and @bookpaste. Macros persist, so each test removes or clears what it added,
 * and a new CommandMacros instance is used to read back what a restart would load.
 */
package net.melvilia.chat;

import static net.melvilia.TestClient.run;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import net.melvilia.Beacon;
import net.melvilia.TestClient;
import net.melvilia.modules.utility.CommandMacros;
import net.minecraft.client.Minecraft;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** CommandMacros (@macro, keys, mouse buttons, the UI's macros.replaceAll, restarts) and BookTools. */
class MacrosAndBooksTest {
    @BeforeAll static void join() { TestClient.boot(); run("join macros.example.net"); }
    @AfterAll static void leave() { run("leave"); }

    @Test
    void atMacroDefinesAKeyOrButtonSendsItStepsApartAndItSurvivesARestart() {
        // Two messages, 5 ticks apart, bound to G. The bind reply echoes the key, the delay and
        // both messages.
        run("say @macro add greet hello there");
        run("say @macro add greet /spawn");
        run("say @macro delay greet 5");
        assertTrue(run("say @macro bind greet g").contains("greet§7 [G, 5 ticks apart]: §fhello there§7 | §f/spawn"));
        assertFalse(run("key g").contains("[server]"), "module off");

        run("enable CommandMacros");
        run("screen chat");
        // While a screen is open the key belongs to the screen, so the macro does not fire.
        assertFalse(run("key g").contains("[server]"), "a screen open: the key is the screen's");
        run("screen close");
        // The press sends the first message at once. Four ticks send nothing and the fifth sends
        // /spawn, matching the 5-tick delay.
        String pressed = run("key g");
        assertTrue(pressed.contains("[server] hello there") && !pressed.contains("/spawn"), pressed);
        assertFalse(run("tick 4").contains("[server]"));
        assertTrue(run("tick").contains("[server] /spawn"));

        run("say @macro add side gg");
        run("say @macro bind side mouse3");
        // A macro bound to mouse3 fires on a press of mouse button 3.
        assertTrue(run("mouse 3 press").contains("[server] gg"));
        assertTrue(run("say @macro list").contains("side§7 [mouse3, 0 ticks apart]: §fgg"));
        run("say @macro remove side");
        assertFalse(run("say @macro list").contains("side"));
        // A new CommandMacros reads the stored macros back, as the next start would.
        assertEquals(List.of("hello there", "/spawn"), new CommandMacros().macros().get(0).messages, "read back as at the next start");

        run("say @macro remove greet");
        run("disable CommandMacros");
    }

    @Test
    void replaceAllReplacesTheMacrosAndRejectsADuplicateName() {
        var bridge = Beacon.getInstance().getWebUiBridge();
        // replaceAll answers JSON with ok true. The names "b" and "B" count as duplicates, so the
        // whole list is refused and macro "a" is kept.
        assertTrue(bridge.dispatchJson("{\"type\":\"macros.replaceAll\",\"macros\":[{\"name\":\"a\",\"messages\":[\"x\"]}]}").contains("\"ok\":true"));
        String refused = bridge.dispatchJson("{\"type\":\"macros.replaceAll\",\"macros\":[{\"name\":\"b\"},{\"name\":\"B\"}]}");
        assertTrue(refused.contains("Invalid or duplicate macro definition"), refused);
        assertEquals("a", new CommandMacros().macros().get(0).name);
        // An empty list clears the macros for later tests.
        bridge.dispatchJson("{\"type\":\"macros.replaceAll\",\"macros\":[]}");
    }

    @Test
    void bookCopyAndBookPaste() {
        // "|" splits the console book into two pages, which @bookcopy puts on the clipboard joined
        // by a newline.
        run("book written first page | second page");
        assertTrue(run("say @bookcopy").contains("[clipboard] first page\nsecond page"));
        run("book writable old page");
        // Pasting appends a page to the writable book in hand and sends an edit-book packet for
        // slot 0.
        assertTrue(run("say @bookpaste my text").contains("[server] ServerboundEditBookPacket[slot=0, pages=[old page, my text]"));
        assertEquals(List.of("old page", "my text"), Minecraft.getInstance().player.getMainHandItem().pages);
        run("give 0 stone");
        // Holding stone instead of a book gives each command its own refusal.
        assertTrue(run("say @bookpaste x").contains("Hold a book and quill"));
        assertTrue(run("say @bookcopy").contains("Hold a book to copy it."));
    }
}
