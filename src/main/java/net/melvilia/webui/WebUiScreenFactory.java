/*
 * Builds the HTML UI screen for one document, registered once through WebUiScreens.register.
 */
package net.melvilia.webui;

import net.minecraft.client.gui.screens.Screen;

@FunctionalInterface
public interface WebUiScreenFactory {
    Screen create(WebUiBridge bridge, WebUiResources resources, String document);
}
