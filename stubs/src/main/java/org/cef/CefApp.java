// Stand-in for the JCEF class of this name: there is no Chromium; a turn of its message loop runs the browser
// work (creation, page loads) queued since the last turn.
package org.cef;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class CefApp {
    private static final Queue<Runnable> WORK = new ConcurrentLinkedQueue<>();

    public static void post(Runnable work) {
        WORK.add(work);
    }

    public void N_DoMessageLoopWork() {
        // Work queued while this turn runs waits for the next turn.
        for (int count = WORK.size(); count > 0; count--) WORK.remove().run();
    }
}
