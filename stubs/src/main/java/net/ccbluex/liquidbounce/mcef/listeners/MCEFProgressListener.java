// Stand-in for the MCEF interface of this name: told how fetching Chromium support goes.
package net.ccbluex.liquidbounce.mcef.listeners;

public interface MCEFProgressListener {
    void onProgressUpdate(String task, float progress);

    void onFileProgress(String file, long received, long total, boolean done);

    void onFileStart(String file);

    void onFileEnd(String file);

    void onComplete();
}
