// Stand-in for the MCEF browser of this name: no Chromium and no texture. Its "texture" is ready once a page
// has loaded; size, focus and input are recorded.
package net.ccbluex.liquidbounce.mcef.cef;

import org.cef.CefClient;
import org.cef.browser.CefBrowser;

public class MCEFBrowser extends CefBrowser {
    private int width;
    private int height;
    private boolean focused;
    private boolean textureReady;

    public MCEFBrowser(CefClient client, String url, int width, int height) {
        super(client, url);
        resize(width, height);
    }

    @Override
    public void loaded(String url, int status) {
        super.loaded(url, status);
        textureReady = true;
    }

    /**
     * Only the size is stored, while MCEF's browser also tells Chromium of the new size and
     * resizes its texture.
     */
    public void resize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void clear() { textureReady = false; }
    public boolean isTextureReady() { return textureReady; }
    public void setFocus(boolean focused) { this.focused = focused; }
    public boolean isFocused() { return focused; }
    public int width() { return width; }
    public int height() { return height; }

    /**
     * Input is only recorded, while MCEF's browser forwards these events to Chromium.
     */
    public void sendMouseMove(int x, int y) { record("mouse move " + x + "," + y); }
    public void sendMousePress(int x, int y, int button) { record("mouse press " + x + "," + y + " button " + button); }
    public void sendMouseRelease(int x, int y, int button) { record("mouse release " + x + "," + y + " button " + button); }
    public void sendMouseWheel(int x, int y, double amount) { record("mouse wheel " + x + "," + y + " " + amount); }
    public void sendKeyPress(int key, long scanCode, int modifiers) { record("key press " + key); }
    public void sendKeyRelease(int key, long scanCode, int modifiers) { record("key release " + key); }
    public void sendKeyTyped(char character, int modifiers) { record("key typed " + character); }
}
