package net.melvilia.webui;

/** Maps a GUI-scaled coordinate onto the browser's pixel surface. */
public final class BrowserViewportScaler {
    private BrowserViewportScaler() {
    }

    public static int scale(double guiPosition, int guiExtent, int pixelExtent) {
        if (guiExtent <= 0) return 0;
        return (int) Math.round(guiPosition * pixelExtent / guiExtent);
    }
}
