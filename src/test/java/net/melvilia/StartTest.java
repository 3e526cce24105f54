/*
 * Boots the shared client and records each KeyEvent the event bus publishes. It then opens chat,
 * presses "a" and closes the screen through the console, and expects exactly one event. It also
 * checks that help lists "say" and that the mixin host logged no failures.
 */
package net.melvilia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import net.melvilia.event.KeyEvent;
import org.junit.jupiter.api.Test;

class StartTest {
    @Test
    void bootsAndAKeyOnAScreenReachesTheEventBusThroughScreenMixin() {
        TestClient.boot();
        List<Integer> keys = new ArrayList<>();
        // Each event is packed as key*10+action, so "a" (GLFW key 65) pressed (action 1) gives
        // 651, the single expected value.
        Beacon.getInstance().getEventBus().subscribe(KeyEvent.class, e -> keys.add(e.getKey() * 10 + e.getAction()));

        assertTrue(TestClient.run("screen chat").contains("[screen] ChatScreen"));
        TestClient.run("key a");
        TestClient.run("screen close");

        assertEquals(List.of(65 * 10 + 1), keys);
        assertTrue(TestClient.run("help").contains("say <text>"));
        assertTrue(host.mixin.MixinHostAgent.FAILURES.isEmpty(), () -> "mixin failures: " + host.mixin.MixinHostAgent.FAILURES);
    }
}
