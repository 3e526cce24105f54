// Stand-in for the MCEF resource manager of this name: nothing is downloaded. Two host facts can be set for a
// run: -Dhost.mcef.unsupported=true (a system MCEF does not support) and -Dhost.mcef.downloadMillis=N (Chromium
// support is missing and takes N ms to fetch, reporting progress; nothing is fetched).
package net.ccbluex.liquidbounce.mcef;

import java.util.ArrayList;
import java.util.List;

import net.ccbluex.liquidbounce.mcef.listeners.MCEFProgressListener;

public class MCEFDownloadManager {
    private static final long DOWNLOAD_MILLIS = Long.getLong("host.mcef.downloadMillis", 0L);
    private final List<MCEFProgressListener> listeners = new ArrayList<>();

    public boolean isSystemCompatible() { return !Boolean.getBoolean("host.mcef.unsupported"); }
    public boolean requiresDownload() { return DOWNLOAD_MILLIS > 0; }
    public void registerProgressListener(MCEFProgressListener listener) { listeners.add(listener); }
    public void unregisterProgressListener(MCEFProgressListener listener) { listeners.remove(listener); }

    public void downloadJcef() {
        for (int step = 0; step < 10; step++) {
            for (MCEFProgressListener listener : listeners) listener.onProgressUpdate("Downloading", step / 10f);
            try {
                Thread.sleep(DOWNLOAD_MILLIS / 10);
            } catch (InterruptedException interrupted) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        for (MCEFProgressListener listener : listeners) listener.onComplete();
    }
}
